/*
 * Extension functions on SyncMgr tie sync work to trust state. One fetches the server file list
 * and picks out a file's plaintext payload. Another asks TrustMgr whether an upload is blocked,
 * given whether an account key exists. Two more launch background push/sync work on a shared
 * main-dispatcher scope. The refetch scheduler and its coroutine share an AtomicBoolean, so only
 * one delayed full sync waits at a time.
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
 * SupervisorJob keeps one failed launch from cancelling the other jobs started on this scope.
 */
private val trustScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
// Trust refetch の再スケジュール抑止。
// AtomicBoolean でアトミックに check-then-set し、並行呼び出しで
// スケジュールが二重発火するのを防ぐ。待機終了後に false に戻す。
private const val TRUST_REFETCH_MIN_INTERVAL_MS = 5000L
private val trustRefetchScheduled = AtomicBoolean(false)

internal suspend fun SyncMgr.fetchServerPlain(id: String): ByteArray? {
    val data = API.post(
        path = "file_list",
        params = mapOf("inc_encrypted" to true),
    ).getOrNull() ?: return null
    @Suppress("UNCHECKED_CAST")
    val cs = data["list"] as? List<Map<String, Any?>> ?: return null
    val existing = cs.find { it["id"] == id } ?: return null
    val plain = existing["data_plain"] as? ByteArray ?: return null
    if (plain.isEmpty()) return null
    // A payload that decPlainWithAK can decrypt yields null, so only a non-empty plaintext it
    // rejects is returned.
    if (CryptoMgr.decPlainWithAK(plain) != null) return null
    return plain
}

internal fun SyncMgr.isUploadBlockedByTrust(file: LocalFile): Boolean {
    return TrustMgr.isUploadBlocked(file, CryptoMgr.hasAccountKey())
}

/**
 * push + sync をバックグラウンドで実行。失敗はログのみ。
 */
internal fun SyncMgr.kickAfterTrustConfirm() {
    trustScope.launch {
        try {
            pushPendingNow()
            syncAll()
        } catch (e: Exception) {
            Logger.error("[SyncMgr] 確認後推送／同步失敗：${e.message}", TRUST_TAG)
        }
    }
}

/**
 * needsRefetch が立っている場合、[TRUST_REFETCH_MIN_INTERVAL_MS] ミリ秒後に完整 sync を呼び直す。
 * 進行中なら no-op。
 *
 * 【再スケジュール抑止】
 * `trustRefetchScheduled` で同時に 1 本だけに制限。
 */
internal fun SyncMgr.scheduleTrustRefetchIfNeeded() {
    if (!TrustMgr.needsRefetch) return
    if (!trustRefetchScheduled.compareAndSet(false, true)) return
    trustScope.launch {
        delay(TRUST_REFETCH_MIN_INTERVAL_MS)
        // The flag is cleared before the needsRefetch re-check, so a call arriving during syncAll
        // can schedule the next attempt.
        trustRefetchScheduled.set(false)
        if (!TrustMgr.needsRefetch) return@launch
        try {
            syncAll(force = true)
        } catch (e: Exception) {
            Logger.error("[SyncMgr] 信任 refetch 完整同步失敗：${e.message}", TRUST_TAG)
        }
    }
}
