/*
 * Settles each sent auto-approval after a send attempt and always completes its claim result.
 */
package app.evbefen.services

internal fun finishAutoApprove(sent: List<DecReqMgr.AutoApproval>, ok: Boolean) {
    sent.forEach { approval ->
        val active = approval.claim.sessionGuard() &&
            DecReqMgr._claims[DecReqMgr._instanceKey(approval.req)] === approval.claim
        if (ok && active) {
            DecReqMgr._markAnswered(approval.req)
            DecReqMgr._removeInstance(approval.req)
        } else if (active && SecureStoreGate.isReady()) {
            // Sending failed: put the request back into the pending queue.
            DecReqMgr._enqueuePending(approval.req, false)
        }
        // Two-argument remove drops the key only while it maps to this claim, so a newer claim
        // stays.
        DecReqMgr._claims.remove(DecReqMgr._instanceKey(approval.req), approval.claim)
        // True only if sent ok, still active, and not denied.
        approval.claim.result.complete(ok && active && !approval.claim.denied)
    }
}
