/*
 * Runs SaveAccountTask on Dispatchers.Main.immediate and waits for its Boolean result. It shows a
 * short toast only when that result is true.
 */
package app.evbefen.ui3

import android.content.Context
import android.widget.Toast
import app.evbefen.common.AppContext
import app.evbefen.i18n.Translator
import app.evbefen.viewmodels.AccountViewModel
import app.evbefen.recovery.SaveAccountTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Saves the account and shows a toast when saving succeeded. */
class SaveToastCoroutine(val `$state`: AccountViewModel, val `$context`: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val saved = withContext(Dispatchers.Main.immediate, SaveAccountTask(`$state`))
        if (saved) {
            val appContext = AppContext.context
            // Without an AppContext.context, the untranslated "Saved" is shown.
            val message = if (appContext != null) Translator.translate(appContext, "Saved") else "Saved"
            // The toast uses `$context`, not AppContext.context. Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(`$context`, message, 0).show()
        }
    }
}
