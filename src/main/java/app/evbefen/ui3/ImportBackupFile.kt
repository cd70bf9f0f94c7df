/*
 * Copies the content at a URI into a temporary cache file in 8 KiB chunks, then parses that file
 * as a backup package. It returns null when the stream can't be opened or the data grows past the
 * size limit. The temporary file is deleted on every path: on the early returns, after parsing,
 * and before any failure is rethrown.
 */
package app.evbefen.ui3

import android.content.Context
import android.net.Uri
import app.evbefen.services.BkupMgr
import app.evbefen.services.BkupPkg
import app.evbefen.viewmodels.BackupViewModel2
import java.io.File
import java.io.FileOutputStream

internal suspend fun ImportBackupFile(
    context: Context,
    uri: Uri,
    repository: BackupViewModel2
): BkupPkg? {
    val tempFile = File.createTempFile("evbefen_import_", ".bk.gz", context.cacheDir)
    return try {
        val inputStream = context.contentResolver.openInputStream(uri)
        if (inputStream == null) {
            tempFile.delete()
            return null
        } else {
            inputStream.use { input ->
                FileOutputStream(tempFile).use { output ->
                    val buffer = ByteArray(8192)
                    var totalBytes = 0L
                    while (true) {
                        val bytesRead = input.read(buffer)
                        if (bytesRead < 0) break
                        // The limit is checked before the write, so a chunk that crosses it is
                        // never written; for example, a read that brings the total to 67,108,865
                        // bytes stops the copy.
                        totalBytes += bytesRead
                        // Refuse anything larger than 64 MiB.
                        if (totalBytes > 67108864) {
                            tempFile.delete()
                            return null
                        }
                        output.write(buffer, 0, bytesRead)
                    }
                }
            }
            try {
                // Parsing starts only after both streams have been closed by use, so the whole
                // file is already on disk.
                BkupMgr.parseBkup(tempFile)
            } finally {
                tempFile.delete()
            }
        }
    } catch (e: Throwable) {
        tempFile.delete()
        throw e
    }
}
