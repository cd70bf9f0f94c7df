package app.evbefen.services

import app.evbefen.models.DecReq
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

//Resolves a request the caller already claimed: queue it for auto-approval and debounce one flush that posts the whole batch, or fail it when the session or claim is gone.
private fun handleReqClaim(claim: DecReqMgr.Claim, req: DecReq) {
  if (claim.sessionGuard() &&
    DecReqMgr._claims[DecReqMgr._instanceKey(req)] == claim
  ) {
    DecReqMgr._autoApproveBatch.add(DecReqMgr.AutoApproval(req, claim))
    // Each new request cancels the pending flush and restarts the 500 ms wait, so requests under
    // 500 ms apart go out in one batch.
    DecReqMgr._flushJob?.cancel()
    DecReqMgr._flushJob = DecReqMgr.scope.launch {
      delay(500)
      DecReqMgr._flushAutoApprove()
    }
    return
  }
  //The session moved on or the claim was replaced: fail it without queueing it.
  DecReqMgr._claims.remove(DecReqMgr._instanceKey(req), claim)
  claim.result.complete(false)
}
