/*
 * Restores one trashed file through a file_delete call with del_type restore. Only when that call
 * succeeds does it mark any local copy active and drop the file from the owner's trash list,
 * returning whether it succeeded.
 */
package app.evbefen.viewmodels

import app.evbefen.services.API
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger

internal class RestoreTrashedFileCoroutine(
    private val fileId: String,
    private val owner: TrashViewModel
) {
    suspend fun run(): Boolean {
        Logger.info("[TrashVM] 還原檔案: $fileId", "TrashVM")
        val error =
            API.post("file_delete", mapOf("del_type" to "restore", "ids" to listOf(fileId)))
                .exceptionOrNull()
        if (error != null) {
            Logger.error("[TrashVM] 還原失敗: $error", "TrashVM")
            return false
        }

        val restored = LocalFileMgr.getFile(fileId)
        // A file absent locally is skipped, but the list is still filtered.
        if (restored != null) {
            restored.status = "active"
            LocalFileMgr.save(restored)
        }

        owner.items.value = owner.items.value.filter { it.id != fileId }

        Logger.success("[TrashVM] 檔案已還原: $fileId", "TrashVM")
        return true
    }
}
