package app.evbefen.viewmodels

import app.evbefen.services.API
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.PendingRemoteWins

/**
 * Restore a single trashed file on the server, update its local metadata and
 * the in-memory entries list. If the server call succeeds but the local-state
 * write fails, a pending-remote snapshot is scheduled. Returns `true` on success.
 */
open class RestoreTrashedNoteJob(private val trashId: String, private val owner: TrashStore) {
    open suspend fun run(): Boolean {
        val tid = trashId
        Logger.info("[TrashVM] 還原檔案: $tid", "TrashVM")
        val body = mapOf("del_type" to "restore", "ids" to listOf(tid))
        val resp = API.post("file_delete", body)
        val err = resp.exceptionOrNull()
        // Any server error leaves local metadata and the entries list untouched.
        return if (err == null) {
            // Server restore succeeded; clear the trash markers in local metadata.
            val existingFile = LocalFileMgr.getFile(tid)
            // With no local file the restore counts as successful and the entry is still removed.
            var localOk = true
            if (existingFile != null) {
                localOk = LocalFileMgr.updateChecked(existingFile) { m ->
                    m.remove("del_type")
                    m.remove("del_at")
                }
                // The server has already restored the file, so local failure schedules a snapshot
                // and keeps the entry listed.
                if (!localOk) {
                    Logger.error("[TrashVM] 復原狀態儲存失敗", "TrashVM")
                    PendingRemoteWins.scheduleSnapshot()
                }
            }
            if (localOk) {
                // Removes every entry with this id, and only once local state matches the server.
                owner.entriesState.value =
                    owner.entriesState.value.filter { it.id != tid }
                Logger.success("[TrashVM] 檔案已還原: $tid", "TrashVM")
                true
            } else {
                false
            }
        } else {
            Logger.error("[TrashVM] 還原失敗: $err", "TrashVM")
            false
        }
    }
}
