package app.evbefen.ui.logs

import android.content.Context
import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import app.evbefen.services.LogEntry
import url.StringResources

/** A log row's tap: copies that entry to the clipboard and says so. */
class RowClickAction(
    private val clipboard: ClipboardManager,
    private val entry: LogEntry,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        clipboard.setText(AnnotatedString(entry.toString()))
        Toast.makeText(context, StringResources.localize(context, "Copied"), Toast.LENGTH_SHORT).show()
    }
}
