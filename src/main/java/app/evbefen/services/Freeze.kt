package app.evbefen.services

//Drops queued auto-approvals whose session or claim is gone.
private fun freeze() = DecReqMgr._discardStaleAutoApprove()
