/*
 * Handles the deny action from a request notification by reading the request id, timestamp and
 * safe id extras and passing a DENY DecReqNotifIntent to DecReqRecovery on a background coroutine.
 * goAsync keeps the broadcast open while that runs. A failure is logged and reported to DecReqMgr,
 * and the broadcast is finished in every case.
 */
package app.evbefen.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.evbefen.models.DecReqNotifAction
import app.evbefen.models.DecReqNotifIntent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class DecReqNotifReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "DecReqNotifReceiver"

        /**
         * The scope sits in the companion, so it outlives each receiver instance; SupervisorJob
         * stops one failed launch from cancelling the others.
         */
        private val receiverScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        const val ACTION_DENY = "app.evbefen.DEC_REQ_DENY"

        const val EXTRA_REQ_ID = "req_id"
        const val EXTRA_REQ_TS = "req_ts"
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_DENY) return

        val reqId = intent.getStringExtra(EXTRA_REQ_ID)
        // -1 marks a missing timestamp extra.
        val reqTs = intent.getLongExtra(EXTRA_REQ_TS, -1L)
        val safeId = intent.getStringExtra("safe_id")

        val pendingResult = goAsync()
        receiverScope.launch {
            try {
                DecReqRecovery.runNotifIntent(
                    DecReqNotifIntent(DecReqNotifAction.DENY, safeId, reqId, reqTs),
                )
            } catch (e: CancellationException) {
                // Rethrown so that cancellation is not logged or reported as a failed decision.
                throw e
            } catch (e: Exception) {
                Logger.error("[$TAG] 處理解密請求操作失敗：${e.message}", TAG)
                DecReqMgr.notifyDecisionFailed()
            } finally {
                // Without this call, the async broadcast started by goAsync would never be
                // released.
                pendingResult.finish()
            }
        }
    }

}
