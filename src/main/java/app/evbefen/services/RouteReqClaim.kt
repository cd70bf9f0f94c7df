/*
 * Queues a current claim for auto-approve and restarts the flush timer; a stale claim is dropped
 * and completed false.
 */
package app.evbefen.services

import app.evbefen.models.DecReq
import kotlinx.coroutines.launch

private fun routeReqClaim(claim: DecReqMgr.Claim, req: DecReq) {
    if (!claim.sessionGuard() || DecReqMgr._claims[DecReqMgr._instanceKey(req)] !== claim) {
        // Removes only while the key still maps to this claim.
        DecReqMgr._claims.remove(DecReqMgr._instanceKey(req), claim)
        claim.result.complete(false)
        return
    }
    DecReqMgr._autoApproveBatch.add(DecReqMgr.AutoApproval(req, claim))
    // Restart the batching delay so that close requests are flushed together.
    DecReqMgr._flushJob?.cancel()
    DecReqMgr._flushJob = DecReqMgr.scope.launch { routeReqDelay() }
}
