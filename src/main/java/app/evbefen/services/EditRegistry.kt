package app.evbefen.services

import java.util.concurrent.ConcurrentHashMap

/**
 * 編輯中檔案的 Service 級註冊表（跨螢幕生命週期）。
 *
 * sync 用此檢查「正在被某編輯器編輯的檔案」並即時推送遠端更新。
 *
 * 使用 [ConcurrentHashMap] 確保多執行緒安全。
 */
object EditRegistry {

    private val editors = ConcurrentHashMap<String, (RemoteUpdate) -> Unit>()

    fun register(fileId: String, onRemoteUpdate: (RemoteUpdate) -> Unit) {
        // There is one callback per file id, and registering again replaces the earlier callback.
        editors[fileId] = onRemoteUpdate
    }

    fun unregister(fileId: String) {
        editors.remove(fileId)
    }

    /**
     * 通知編輯器有遠端更新。
     *
     * 以 [TrustMgr.mergeAllowed] 檢查 [update] 附帶的信任判決；
     * **未通過時不通知**，避免未驗證資料被編輯器視為合法 baseline。
     *
     * @param fileId 檔案 ID
     * @param update 遠端更新資料（包含 trustVerdict）
     */
    fun notify(fileId: String, update: RemoteUpdate) {
        // The verdict is checked before the lookup, so a rejected update is logged even when no
        // editor is registered for the id.
        if (!TrustMgr.mergeAllowed(update.trustVerdict, fileId)) {
            Logger.warning("[EditRegistry] 遠端更新未通過信任裁決，不通知編輯器 id=$fileId", TAG)
            return
        }
        editors[fileId]?.invoke(update)
    }

    /** 取得正在編輯中的檔案 ID 列表（快照） */
    fun getEditingFileIds(): List<String> {
        return editors.keys().toList()
    }

    /**
     * 檔案是否正在被編輯中。
     */
    fun isEditing(fileId: String): Boolean {
        return editors.containsKey(fileId)
    }

    private const val TAG = "EditRegistry"
}
