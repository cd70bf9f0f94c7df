package actions

import android.content.Context
import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import app.evbefen.services.LogEntry
import url.StringResources

/**
 * A log row's tap (body 4 of this lambda group): copies the entry's text to [clipboard] and says
 * so, as the rows of the logs screen do.
 */
class EntryActionLambda(
    private val clipboard: ClipboardManager,
    private val entry: LogEntry,
    private val context: Context,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        check(kind == 4) { "EntryActionLambda has no body $kind" }
        clipboard.setText(AnnotatedString(entry.toString()))
        Toast.makeText(context, StringResources.localize(context, "Copied"), Toast.LENGTH_SHORT).show()
    }
}

package actions

import android.content.Context
import app.evbefen.services.LogEntry
import app.evbefen.ui.logs.RowClickAction

/** A log row's tap in the log list (copies that entry; [group] is the compiled lambda group's index). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun EntryActionLambda(clipboard: g1.j0_2, entry: LogEntry, context: Context, group: Int) =
    RowClickAction(clipboard, entry, context)
