/*
 * Permanently deletes one file. It sends a file_delete request with a single-id list, then removes
 * the file locally and from the shown list, but only if the request succeeded.
 */
package app.evbefen.viewmodels

import app.evbefen.services.API
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger

/**
 * 永久刪除單一檔案。
 *
 * @param fileId 要永久刪除的檔案 ID
 */
class PermanentDeleteFile(
    val fileId: String,
    private val owner: FileItemsViewModel,
) {

    suspend operator fun invoke(): Boolean {
        Logger.info(
            "[TrashVM] 永久刪除檔案: $fileId",
            "TrashVM",
        )

        val params = mapOf("del_type" to "permanent", "ids" to listOf(fileId))
        val result = API.post(
            "file_delete",
            params,
        )
        // On failure, local data and the list are left untouched and false is returned.
        val exception = result.exceptionOrNull()
        if (exception == null) {
            // 繼續執行主流程
        } else {
            Logger.error("[TrashVM] 永久刪除失敗: $exception", "TrashVM")
            return false
        }

        LocalFileMgr.permanentDel(fileId)

        // 從 UI 列表移除
        val current = owner.items.value.filter { it.id != fileId }
        // Every entry with this id is dropped. An id that is not in the list leaves it unchanged.
        owner.items.value = current

        Logger.success("[TrashVM] 檔案已永久刪除: $fileId", "TrashVM")
        return true
    }
}
