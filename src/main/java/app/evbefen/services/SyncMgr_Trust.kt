/*
 * Ties SyncMgr to trust state: checks whether the server's data_plain copy of a file can be read
 * with the account key, gates uploads through TrustMgr, and launches follow-up push and sync work
 * on one shared scope. The refetch scheduler uses a process-wide atomic flag, so at most one
 * delayed full sync is pending at a time.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val TRUST_TAG = "SyncMgrTrust"
/**
 * Triggers that arrive during this delay are absorbed by the run already pending.
 */
private const val TRUST_REFETCH_MIN_INTERVAL_MS = 5_000L

/** 單飛閘：同一時間只排入一次信任 refetch。 */
private val trustRefetchScheduled = AtomicBoolean(false)

/**
 * The SupervisorJob keeps one failed launch from cancelling the scope's other jobs.
 */
private val trustScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

/**
 * 查伺服器 data_plain 副本 pEnc。
 * 無 slot→null；能以 AK 解回明文→null；解不回明文→回傳 pEnc 本身。
 */
internal suspend fun SyncMgr.fetchServerPlain(fid: String): ByteArray? {
    val resp = API.post("file_list", mapOf("inc_encrypted" to true)).getOrNull() as? Map<*, *> ?: return null
    val list = resp["list"] as? List<*> ?: return null
    val item = list.firstOrNull { (it as Map<*, *>)["id"] == fid } as Map<*, *>? ?: return null
    val pEnc = item["data_plain"] as? ByteArray ?: return null
    // An empty slot is treated like a missing item.
    if (pEnc.isEmpty()) return null                             // 無 slot
    // 解不回明文 → 回傳 pEnc
    return if (CryptoMgr.decPlainWithAK(pEnc) != null) null else pEnc
}

/**
 * 上傳閘：依信任狀態與是否持有帳戶金鑰，判定此檔是否阻斷上傳。
 */
internal fun SyncMgr.isUploadBlockedByTrust(file: LocalFile): Boolean =
    TrustMgr.isUploadBlocked(file, CryptoMgr.hasAccountKey())

/**
 * 信任確認後重新推送待上傳項目，並同步。
 */
internal fun SyncMgr.kickAfterTrustConfirm() {
    // If the push throws, syncAll is skipped and only a warning is logged.
    trustScope.launch {
        try {
            // 1) 推送待上傳項目
            pushPendingNow()
            // 2) 同步
            syncAll()
        } catch (e: Exception) {
            Logger.warning(
                "[SyncMgr] 確認後推送／同步失敗：${e.message}",
                TRUST_TAG,
            )
        }
    }
}

/**
 * 信任變更後自動重新 fetch。
 * 僅當 TrustMgr.needsRefetch 為真才啟動。
 *
 * 單飛 + 節流：併發觸發只排一次（CAS 閘），延遲 5 秒後執行。
 */
internal fun SyncMgr.scheduleTrustRefetchIfNeeded() {
    if (!TrustMgr.needsRefetch) return
    // Only the caller that flips the flag from false to true launches a run. Every other caller
    // returns until the flag is cleared.
    if (!trustRefetchScheduled.compareAndSet(false, true)) return
    trustScope.launch {
        // 節流
        delay(TRUST_REFETCH_MIN_INTERVAL_MS)
        // The flag is cleared before the sync, so a trigger during the full sync schedules a fresh
        // delayed run.
        trustRefetchScheduled.set(false)
        // needsRefetch is read again because it may have become false during the delay.
        if (!TrustMgr.needsRefetch) return@launch
        try {
            // 完整同步
            syncAll(true)
        } catch (e: Exception) {
            Logger.warning(
                "[SyncMgr] 信任 refetch 完整同步失敗：${e.message}",
                TRUST_TAG,
            )
        }
    }
}
