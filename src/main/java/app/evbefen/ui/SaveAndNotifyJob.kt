/*
 * Runs the edit view model's save task on the IO dispatcher. Only when the task reports success
 * does it show a short "Saved" toast, localized when an application context is available, and pop
 * the back stack.
 */
package app.evbefen.ui

import android.content.Context
import android.widget.Toast
import androidx.navigation.NavController
import app.evbefen.i18n.Translations
import app.evbefen.ui6.AppContextHolder
import app.evbefen.viewmodels.PswdEditViewModel
import app.evbefen.viewmodels.SaveItemTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Coroutine: save the item, then Toast + navigate back. */
class SaveAndNotifyJob(
    private val repository: PswdEditViewModel,
    private val context: Context,
    private val viewModel: NavController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // withContext suspends until SaveItemTask returns, then resumes on the caller's
        // dispatcher. The toast and the navigation below therefore run there rather than on IO.
        val saved = withContext(Dispatchers.IO, SaveItemTask(repository))
        if (saved) {
            val appContext = AppContextHolder.appContext
            val message = if (appContext != null) Translations.translate(appContext, "Saved") else "Saved"
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            // Navigation happens only after the toast is queued, and only on success; a failed
            // save leaves the user on the edit screen.
            viewModel.popBackStack()
        }
    }
}
