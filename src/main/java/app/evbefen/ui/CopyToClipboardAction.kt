package app.evbefen.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.evbefen.i18n.Translations
import app.evbefen.ui6.AppContextHolder
import app.evbefen.services.ClipboardMgr
import kotlin.jvm.internal.Lambda

/**
 * Simple () -> Unit callback action: copies the current text to the clipboard
 * and shows a "Copied" Toast.
 */
class CopyToClipboardAction(
    private val context: Context,
    private val text: MutableState<String>,
    private val kind: Int,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Reads the state when clicked, so the latest text is copied, not the text at construction
        // time.
        ClipboardMgr.copy(text.value)
        val appContext = AppContextHolder.appContext
        // Without a held app context the message stays the untranslated "Copied".
        val message = if (appContext != null) Translations.translate(appContext, "Copied") else "Copied"
        // Toast uses the captured context; only the translation uses the app context.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
