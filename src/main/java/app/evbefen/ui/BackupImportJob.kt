package app.evbefen.ui

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.evbefen.services.BkupPkg
import app.evbefen.viewmodels.BackupHandler
import screens.AppContextHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import strings.StringResolver

suspend fun BackupImportJob(
   context: Context,
   uri: Uri,
   repository: BackupHandler,
   pkgState: MutableState<BkupPkg?>
) {
   // Any exception while reading, other than cancellation, becomes null, so a bad or unreadable file only shows a toast and
   // pkgState keeps its old value.
   val pkg = runCatching {
      withContext(Dispatchers.IO) { readBackupFile(context, uri, repository) }
   }.onFailure { if (it is CancellationException) throw it }.getOrNull()

   if (pkg == null) {
      val ctx = AppContextHolder.appContext
      // Falls back to the untranslated text when no app context is held.
      val msg = if (ctx != null) StringResolver.resolve(ctx, "Invalid backup file") else "Invalid backup file"
      Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
   } else {
      pkgState.value = pkg
   }
}
