/*
 * Empties a TrashStore's trash on the IO dispatcher, then shows a short toast if emptyTrashJob
 * reports success.
 */
package app.evbefen.ui

import android.content.Context
import android.widget.Toast
import screens.AppContextHolder
import app.evbefen.strings.localize
import app.evbefen.viewmodels.TrashStore
import app.evbefen.viewmodels.emptyTrashJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun emptyTrashAction(store: TrashStore, context: Context) {
    // withContext suspends until the job finishes, so the toast runs afterwards in the caller's
    // context.
    val emptied = withContext(Dispatchers.IO) { emptyTrashJob(store) }
    if (emptied) {
        // Localize only when the application context is already available
        val appContext = AppContextHolder.context
        val message = if (appContext != null) localize(appContext, "Trash emptied") else "Trash emptied"
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
