/*
 * Imports a backup from a URI on the IO dispatcher. It then either stores the parsed package in
 * pkgState or, when nothing usable came back, shows a short translated "Invalid backup file"
 * toast.
 */
package app.evbefen.ui3

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.evbefen.services.BkupPkg
import app.evbefen.ui6.AppContextHolder
import app.evbefen.viewmodels.BackupViewModel2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import url.StringResources

private suspend fun ImportBackupHandler(
    context: Context,
    uri: Uri,
    repository: BackupViewModel2,
    pkgState: MutableState<BkupPkg?>
) {
    // Any throwable, from reading or parsing, other than cancellation is treated the same as an
    // unreadable file.
    val kPS = try {
        withContext(Dispatchers.IO) {
            ImportBackupFile(context, uri, repository)
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so that a cancelled scope stops the import instead of showing
        // the error toast.
        if (e is kotlinx.coroutines.CancellationException) throw e
        null
    }
    if (kPS == null) {
        val appContext = AppContextHolder.appContext
        val item = Toast.makeText(
            context,
            if (appContext != null) StringResources.translate(appContext, "Invalid backup file") else "Invalid backup file",
            0
        )
        item.show()
    } else {
        pkgState.value = kPS
    }
}
