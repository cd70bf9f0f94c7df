/*
 * After app authorization, runs a full sync and then fetches the app list, storing it as LocalAp
 * entries tied to safeId. Both stages are gated by canSend, so an ended job or a changed session
 * drops the results. Errors are only logged.
 */
package app.evbefen.services

import app.evbefen.models.Ap
import app.evbefen.models.LocalAp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** App 驗證後同步資料並更新 App 清單；失敗僅記錄。 */
internal suspend fun CoroutineScope.refreshAfterAppAuthorization(
    isSessionCurr: () -> Boolean,
    safeId: String,
) {
    // 可送條件：所屬 Job 仍活躍且 session 未變
    val canSend = CanSendCheck(coroutineContext[Job], isSessionCurr)
    if (!canSend()) return
    try {
        SyncMgr.syncAll()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.warning("[SyncMgr] App 驗證後執行 syncAll 失敗：${e.message}", "SyncMgr")
    }
    if (!canSend()) return
    // The same canSend is passed as the request guard and is checked again in both callbacks.
    API.post(
        "app_list",
        emptyMap(),
        guard = canSend,
    ).onSuccess { d ->
        if (canSend()) {
            (d["list"] as? List<*>)?.let { raw_list ->
                val aps = Ap.fromAPIList(raw_list)
                // A null parse result rejects the whole list; the stored devices and the list
                // version stay untouched.
                if (aps == null) {
                    Logger.warning("[SyncMgr] 拒絕格式錯誤的 app_list，保留本機裝置", "SyncMgr")
                } else {
                    LocalFileMgr.saveAllAps(aps.map { LocalAp.fromAp(it, safeId) })
                    (d["list_ver"] as? String)?.let { LocalFileMgr.setListVer("device", it) }
                }
            }
        }
    }.onFailure { e -> if (canSend()) Logger.warning("[SyncMgr] App 驗證後執行 app_list 失敗：$e", "SyncMgr") }
}
