/*
 * Runs a background recovery after an inbound file-key rejection. It refetches the aps list, saves
 * it locally, then forces a full sync. Each step first re-checks the captured sync-validity
 * function, so a stale round stops early. The policy's begin and finish bracket each launched
 * attempt, and the finally block makes sure finish runs.
 */
package app.evbefen.services

import kotlinx.coroutines.SupervisorJob

import app.evbefen.models.LocalAp
import app.evbefen.viewmodels.ApsViewModel

import java.io.IOException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * FileKeyInboundGate 以 UNKNOWN_SENDER 拒絕時的背景補救：重新拉取寄件者裝置清單並
 * 寫入本機，再觸發一次強制全量 sync。
 * 用獨立 scope；以 [InboundFileKeyRetryPolicy] 去抖、防止重入。
 */
object InboundFileKeyRetry {

    private const val RETRY_TAG = "InboundFileKeyRetry"

    private const val NANOS_PER_MS = 1_000_000L

    /** 重試去抖/重入狀態（以 monotonic clock 驅動）。 */
    private val policy = InboundFileKeyRetryPolicy()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * 排程一次補救重試。
     *
     * [InboundFileKeyRetryPolicy] 不允許時直接略過；
     * 任何非取消例外被吞掉只記 Logger。
     */
    fun schedule(id: String, envelope: ByteArray) {
        // Monotonic milliseconds for the policy, for example 5_000_000_000 ns becomes 5000 ms.
        val stampMs = System.nanoTime() / NANOS_PER_MS
        // When begin refuses, nothing is launched and finish is not called.
        if (!policy.begin(id, envelope, stampMs)) return

        scope.launch {
            try {
                // 取得 sync 任務及「本輪仍有效」的判定
                val captured = SyncMgr._captureSyncTask()

                val safeId = CryptoMgr.getSafeId()
                // An early return here still reaches finally, which releases the policy.
                if (safeId == null || !captured.invoke()) return@launch

                // 補拉 ap 清單，仍有效時整份寫入本機
                val outcome = ApsViewModel().listAps(captured)
                // A failed fetch skips saving but still falls through to the sync check.
                outcome.onSuccess { freshAps ->
                    if (captured.invoke()) {
                        val saved = LocalFileMgr.saveAllAps(
                            freshAps.map { LocalAp.fromAp(it, safeId) }
                        )
                        if (!saved) {
                            // The thrown error is caught and logged below, which also skips the
                            // forced sync.
                            throw IOException("寄件者裝置清單儲存失敗")
                        }
                    }
                }

                if (captured.invoke()) {
                    SyncMgr.syncAll(isFullSync = true)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation propagates instead of being logged as a failure.
                throw e
            } catch (e: Exception) {
                Logger.warning(
                    "[InboundFileKeyRetry] 補救失敗：${e.message}", RETRY_TAG
                )
            } finally {
                // 即使協程被取消也要釋出 policy，避免卡死後續重試
                policy.finish()
            }
        }
    }
}
