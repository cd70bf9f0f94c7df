package app.evbefen

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.evbefen.appstate.approveDecReq
import app.evbefen.services.CryptoMgr
import app.evbefen.services.DecReqMgr
import kotlinx.coroutines.launch

/**
 * Opened by the Approve action of a decryption-request notification (extras `req_id`, `req_ts`):
 * answers the pending request and closes; on failure [approveDecReq] opens the review in
 * [MainActivity].
 */
class DecReqApproveActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val safeId = intent.getStringExtra("safe_id") ?: CryptoMgr.safeId ?: ""
        val reqId = intent.getStringExtra("req_id") ?: ""
        val reqTs = intent.getLongExtra("req_ts", -1L)
        lifecycleScope.launch { approveDecReq(safeId, reqTs, reqId) }
    }

    /** Approves the pending request [reqId] sent at [requestedAt] (ms); false when none matches. */
    suspend fun submitApproval(safeId: String, requestedAt: Long, reqId: String): Boolean {
        val req = DecReqMgr.findPending(reqId, requestedAt) ?: return false
        return DecReqMgr.approveReq(req)
    }

    companion object {
        suspend fun approveRequest(activity: DecReqApproveActivity, safeId: String, requestId: Long): Boolean =
            activity.submitApproval(safeId, activity.intent.getLongExtra("req_ts", -1L), requestId.toString())
    }
}
