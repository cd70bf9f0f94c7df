/*
 * Mirrors SyncMgr reload events into the owner's directLoad cache, keyed by "pswd_" plus the file
 * id. For a changed item, the password is read again; if one is found, it is cached and a change
 * is announced. A deleted item is removed from the cache and announced.
 */
package app.evbefen.viewmodels

import app.evbefen.services.SyncMgr
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.ReloadEventsCollector(owner: SyncViewModel) {
    SyncMgr.reloadEvents.collect { event ->
        when (event) {
            is ReloadEvent.ItemChanged -> {
                val itemKey = "pswd_${event.fileId}"
                val password = owner.AppRefs.localFileMgr.getPassword(event.fileId)
                if (password != null) {
                    owner.directLoad[itemKey] = password
                    // 通知本機快取已更新
                    owner.onExternalCacheChanged(itemKey)
                } else {
                    // A changed item with no stored password is dropped from the cache and logged,
                    // but no change notification is sent.
                    owner.directLoad.remove(itemKey)
                    owner.onLog("[syncViewModel] 收到 WS 事件但快取無資料：$itemKey", android.util.Log.WARN, owner.tagSync)
                }
            }
            is ReloadEvent.ItemDeleted -> {
                val itemKey = "pswd_${event.fileId}"
                owner.directLoad.remove(itemKey)
                owner.onExternalCacheChanged(itemKey)
            }
        }
    }
}
