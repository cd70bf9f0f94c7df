/*
 * Restores a trashed entry by its trashId on the IO dispatcher, then, back on the caller's
 * dispatcher, shows a short toast only when the restore reports success; a failure shows nothing.
 */
package app.evbefen.ui

import android.content.Context
import android.widget.Toast
import app.evbefen.viewmodels.RestoreTrashedNoteJob
import app.evbefen.viewmodels.TrashEntry
import app.evbefen.viewmodels.TrashStore
import screens.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import strings.StringResolver

suspend fun RestoreItemJob(
   viewModel: TrashStore,
   entry: TrashEntry,
   context: Context
) {
   val ok = withContext(Dispatchers.IO) { RestoreTrashedNoteJob(entry.trashId, viewModel) }
   if (ok) {
      val ctx = AppContextHolder.appContext
      // With no app context held, the untranslated text is shown.
      val msg = if (ctx != null) StringResolver.resolve(ctx, "Item restored") else "Item restored"
      Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
   }
}
