package app.evbefen.services

// Returns true for entries whose claim is no longer current, after releasing them with a negative result.
private val DiscardStaleAutoApprove: (DecReqMgr.AutoApproval) -> Boolean = { approval ->
    val active = approval.claim.sessionGuard() &&
        DecReqMgr._claims[DecReqMgr._instanceKey(approval.req)] === approval.claim
    if (!active) {
        // The two-argument remove deletes the entry only while it still maps to this claim.
        DecReqMgr._claims.remove(DecReqMgr._instanceKey(approval.req), approval.claim)
        approval.claim.result.complete(false)
    }
    !active
}
