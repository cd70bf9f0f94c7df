/*
 * Leaves a shared note or deletes an own one; only on success does it show a toast and pop the
 * back stack. run suspends, so call it from a coroutine; a null noteItem counts as unshared.
 */
package app.evbefen.editor

import android.content.Context
import androidx.navigation.NavHostController
import app.evbefen.i18n.StringResolver
import app.evbefen.models.NoteItem
import app.evbefen.services.ShareMgr
import app.evbefen.viewmodels.NoteDetailViewModel

class ExitShareAction(
    private val noteItem: NoteItem?,
    private val noteId: String,
    private val actions: NoteDetailViewModel,
    private val appContext: Context,
    private val onFinish: NavHostController,
) {
    suspend fun run() {
        val success = if (noteItem?.isShared() == true) {
            ShareMgr.exitShare(noteId)
        } else {
            actions.deleteNote()
        }
        if (success) {
            val label = if (noteItem?.isShared() == true) "Share exited" else "Deleted"
            val locale = AppContextHolder.context
            // With no context from AppContextHolder, the English label is shown unchanged.
            val localized = if (locale != null) StringResolver.resolve(locale, label) else label
            android.widget.Toast.makeText(appContext, localized, android.widget.Toast.LENGTH_SHORT).show()
            onFinish.popBackStack()
        }
    }
}
