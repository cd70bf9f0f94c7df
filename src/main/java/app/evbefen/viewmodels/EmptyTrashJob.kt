package app.evbefen.viewmodels

import app.evbefen.services.API
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.PendingRemoteWins

/**
 * EmptyTrashJob — 永久刪除所有回收站項目（本機 + 遠端）。
 *
 * 流程：
 *  1. 將 trash items 全部 id 收集（若為空直接 return true）；
 *  2. `API.post("file_delete", { del_type: "permanent", ids })`，失敗則 return false；
 *  3. `LocalFileMgr.del(ids)` 清本機；失敗則 `PendingRemoteWins.scheduleSnapshot()` + return false；
 *  4. 清空 entries；log success → return true。
 */
class EmptyTrashJob(private val owner: TrashStore) {

    suspend operator fun invoke(): Boolean {
        val ids = owner.entries.value.map { it.id }
        // An empty trash makes no API call and counts as success.
        if (ids.isEmpty()) return true
        Logger.info("[TrashVM] 清空回收站: ${ids.size} 個項目", "TrashVM")
        // 單次呼叫清空所有項目
        API.post(
            "file_delete", mapOf(
                "del_type" to "permanent",
                "ids" to ids,
            )
        ).onFailure {
            Logger.error("[TrashVM] 清空回收站失敗: $it", "TrashVM")
            return false
        }
        // 清空本機
        if (!LocalFileMgr.del(ids)) {
            Logger.error("[TrashVM] 本機清空回收站失敗", "TrashVM")
            PendingRemoteWins.scheduleSnapshot()
            return false
        }
        // Cleared only after both the remote and the local delete succeed.
        owner.entries.value = emptyList()
        Logger.success("[TrashVM] 回收站已清空", "TrashVM")
        return true
    }
}
