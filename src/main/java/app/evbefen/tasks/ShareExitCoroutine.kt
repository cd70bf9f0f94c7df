/*
 * Leaves a share or deletes a note as a suspend function object. A shared item calls
 * ShareMgr.exitShare(shareId); a null or unshared item calls repository.deleteNote(). Only a true
 * result brings a toast and navigator.o().
 */
package app.evbefen.tasks

import C5.w
import H2.NoteDetailViewModel
import I2.Localizer
import android.content.Context
import android.widget.Toast
import app.evbefen.models.NoteItem
import app.evbefen.services.ShareMgr
import j2.E_2
import app.evbefen.ui6.AppContextHolder
import j2.*

class ShareExitCoroutine(

    val item: NoteItem?,
    val shareId: String,
    val repository: NoteDetailViewModel,
    val context: Context,
    val navigator: E_2

    ): suspend (w) -> Unit {

    override suspend fun invoke(scope: w) {

        // Shared notes are left, own notes are deleted
        val success: Boolean = if (item != null && item.isShared) {
            ShareMgr.exitShare(shareId)
        } else {
            repository.deleteNote()
        }

        if (success) {
            val deletedMessage =
                if (item != null && item.isShared) "Share exited" else "Deleted"
            val appContext = AppContextHolder.context
            // Without AppContextHolder.context the untranslated text is shown; the 0 below is
            // Toast.LENGTH_SHORT.
            val localizedMessage = if (appContext != null) Localizer.translate(appContext, deletedMessage) else deletedMessage
            Toast.makeText(context, localizedMessage, 0).show()
            navigator.o()
        }
    }
}
