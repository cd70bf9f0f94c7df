/*
 * Permanently deletes every item in the trash list. It sends all ids in one file_delete request.
 * Only if that succeeds does it delete each file locally and clear the list.
 */
package app.evbefen.viewmodels

import app.evbefen.services.API
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger

/**
 * 清空回收站所有檔案（permanent 刪除）。
 */
class EmptyTrashAction(private val owner: FileItemsViewModel) {

    suspend operator fun invoke(): Boolean {
        val currentItems = owner.items.value
        val fileIds = currentItems.map { it.id }

        // An empty list returns true without any server call.
        if (fileIds.isEmpty()) return true

        Logger.info(
            "[TrashVM] 清空回收站: ${fileIds.size} 個項目",
            "TrashVM",
        )

        val params = mapOf("del_type" to "permanent", "ids" to fileIds)
        val result = API.post(
            "file_delete",
            params,
        )
        // If the request fails, the local files and the list stay as they were and false is
        // returned.
        val exception = result.exceptionOrNull()
        if (exception == null) {
            // 繼續執行主流程
        } else {
            Logger.error("[TrashVM] 清空回收站失敗: $exception", "TrashVM")
            return false
        }

        // 清理本地檔案
        for (fileId in fileIds) {
            LocalFileMgr.permanentDel(fileId)
        }

        // 清空 UI 列表
        owner.items.value = emptyList()

        Logger.success("[TrashVM] 回收站已清空", "TrashVM")
        return true
    }
}
