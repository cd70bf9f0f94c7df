/*
 * Loads a password entry from the local file store into the edit view model, filling its title,
 * URL and item, then decides whether to sync from the server. syncedState stays true for the whole
 * run and is reset in finally, whether the load succeeds, returns early or fails. A missing file
 * and any exception are both reported to the user on the Main dispatcher.
 */
package app.evbefen.viewmodels

import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.MsgPack
import app.evbefen.services.WsMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 從本機或伺服器載入密碼資料 */
private suspend fun PswdLoadJob(vm: PswdEditViewModel) {
    vm.syncedState.value = true
    try {
        val fileId = vm.fileId
        val localFile = LocalFileMgr.getFile(fileId)
        val logTag = vm.logTag
        if (localFile == null) {
            Logger.warning("[PswdEditVM] 找不到檔案：$fileId", logTag)
            withContext(Dispatchers.Main) {
                vm.missingPasswordNotice()
            }
            return
        }
        val parsed = MsgPack.unpack(localFile.dataPlain) as? Map<*, *>
        // The long key wins over the short one, and a missing or non-string value gives an empty
        // string.
        val title = (parsed?.get("title") as? String) ?: (parsed?.get("t") as? String) ?: ""
        val url = (parsed?.get("url") as? String) ?: (parsed?.get("u") as? String) ?: ""
        vm.titleState.value = title
        vm.urlState.value = url
        vm.item = localFile.toPswdItem()
        var cloudSaved = false
        // A file without both a file key and encrypted data skips the snapshot and goes straight
        // to the server sync with cloudSaved false.
        if (localFile.dataFilekey != null && localFile.dataEnc != null) {
            Logger.info("[PswdEditVM] 從本機載入加密資料", logTag)
            cloudSaved = vm.saveSnapshot()
            vm.newState.value = cloudSaved
            // Only a successful snapshot with a connected WebSocket avoids the API sync; otherwise
            // the local version is passed on.
            if (cloudSaved && WsMgr.isConnected()) {
                Logger.info("[PswdEditVM] WS 已連線，跳過 API 同步", logTag)
                return
            }
        }
        vm.syncFromServer(fileId, localFile.ver, cloudSaved)
    } catch (e: Exception) {
        Logger.error("[PswdEditVM] 載入資料失敗：${e.message}", vm.logTag)
        withContext(Dispatchers.Main) {
            vm.showLoadErrorJob(e)
        }
    } finally {
        vm.syncedState.value = false
    }
}
