package app.evbefen.services

import app.evbefen.models.APListDiff

// WS連線後遠端事件 / Remote events from WebSocket connection
sealed class WsEvent {
    // 2FA條目變更 / 2FA entries changed
    data class TwoFAsChanged(val changes: LocalFileMgr.TypeChanges) : WsEvent()
    // 密碼條目變更 / Password entries changed
    data class PswdsChanged(val changes: LocalFileMgr.TypeChanges) : WsEvent()
    // 筆記條目變更 / Note entries changed
    data class NotesChanged(val changes: LocalFileMgr.TypeChanges) : WsEvent()
    // 解密隊列更新 / Decryption queue updated
    object DecQueueUpdated : WsEvent()
    // 關閉恢復畫面 / Dismiss recovery views
    object DismissRecoveryViews : WsEvent()
    // 收到分享 / Share received
    object ShareReceived : WsEvent()
    // 分享權限更新 / Share permission updated
    data class SharePermUpdated(val ids: List<String>, val newPerm: String) : WsEvent()
    // 分享被撤銷 / Share revoked
    data class ShareRevoked(val ids: List<String>) : WsEvent()
    // AP清單更新 / AP list updated
    data class ApListUpdated(val diff: APListDiff) : WsEvent()
    // 同步開始 / 結束 / 被略過 (WsMgr.syncAndConnect) / Sync started, finished, skipped
    object SyncStarted : WsEvent()
    object SyncCompleted : WsEvent()
    object SyncThrottled : WsEvent()
}
