package app.evbefen.ui6

import app.evbefen.models.DecReq
import app.evbefen.services.DecReqMgr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A decrypt request card's button: kind 0 approves [req], any other kind denies it, in [scope]. */
class ReqActionLambda(
    private val scope: CoroutineScope,
    private val req: DecReq,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            if (kind == 0) DecReqMgr.approveReq(req) else DecReqMgr.denyReq(req)
        }
    }
}
