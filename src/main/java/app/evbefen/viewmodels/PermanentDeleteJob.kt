/*
 * Permanently deletes one trashed file by asking the server first, then removing the local copy,
 * then dropping the entry from the shared trash store; any failure stops the sequence and returns
 * false.
 */
package app.evbefen.viewmodels

import app.evbefen.services.API
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.PendingRemoteWins

class PermanentDeleteJob(
    private val fileId: String,
    private val store: TrashStore,
) {
    suspend fun run(): Boolean {
        Logger.info("[TrashVM] 永久刪除檔案: $fileId", tag = "TrashVM")

        val params = mapOf("del_type" to "permanent", "ids" to listOf(fileId))

        // A server failure returns before anything local changes.
        val result = API.post("file_delete", params)
        val error = result.exceptionOrNull()
        if (error != null) {
            Logger.error("[TrashVM] 永久刪除失敗: $error", tag = "TrashVM")
            return false
        }
        // Remote deletion succeeded; local removal failure schedules a resync
        if (!LocalFileMgr.permanentDel(fileId)) {
            Logger.error("[TrashVM] 本機永久刪除失敗", tag = "TrashVM")
            PendingRemoteWins.scheduleSnapshot()
            return false
        }
        // This drops every entry with this id and assigns a new list rather than changing the old
        // one in place.
        val newList = store.entries.value.filter { it.id != fileId }
        store.entries.value = newList
        Logger.success("[TrashVM] 檔案已永久刪除: $fileId", tag = "TrashVM")
        return true
    }
}
