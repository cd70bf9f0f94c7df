package app.evbefen.services

import app.evbefen.models.DecReqNotifAction
import app.evbefen.models.DecReqNotifIntent
import app.evbefen.models.DecReqRoute
import app.evbefen.models.DecReqRouter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Carries out a decryption-request notification's action, also when the process was restarted
 * and the request is not in memory: the queue is pulled first, then [DecReqRouter] decides. A
 * request that cannot be answered directly asks the main screen for the review sheet.
 */
object DecReqRecovery {
    private const val TAG = "DecReqRecovery"

    private val _sheetRequested = MutableStateFlow(false)
    val sheetRequested: StateFlow<Boolean> = _sheetRequested.asStateFlow()

    suspend fun runNotifIntent(intent: DecReqNotifIntent) {
        // A notification of another safe is not acted on.
        if (intent.safeId != null && intent.safeId != CryptoMgr.getSafeId()) {
            Logger.warning("[$TAG] 通知屬於其他帳號，略過", TAG)
            return
        }
        if (DecReqMgr.pendingReqs.value.none { it.id == intent.reqId }) DecReqMgr.pollDecQueue()
        when (val route = DecReqRouter.route(intent, DecReqMgr.pendingReqs.value)) {
            DecReqRoute.NothingPending -> Logger.info("[$TAG] 無待處理的解密請求", TAG)
            DecReqRoute.Review -> _sheetRequested.value = true
            is DecReqRoute.Answer -> {
                val done = if (intent.action == DecReqNotifAction.DENY) DecReqMgr.denyReq(route.req) else false
                if (!done) DecReqMgr.notifyDecisionFailed()
            }
        }
    }

    fun clearUserData() {
        _sheetRequested.value = false
    }
}
