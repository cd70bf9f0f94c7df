package app.evbefen.services

import app.evbefen.models.DecReq

// Auto-send is only allowed while the session is unchanged and every request is still undecided and permitted.
private class AutoSendGuard(
    private val safeId: String,
    private val generation: Long,
    private val reqs: List<DecReq>
) : () -> Boolean {
    /**
     * A nonzero notification-intent count blocks auto-send, and any request that already has a
     * user decision also blocks it.
     */
    override fun invoke(): Boolean =
        SecureStoreGate.isReady() &&
            DecReqMgr._notifIntents.get() == 0 &&
            CryptoMgr.safeId == safeId &&
            DeviceUnlockMgr.sessionGeneration == generation &&
            reqs.all { req ->
                !DecReqMgr._hasUserDecision(req) &&
                    DeviceUnlockMgr.isUnlocked(req.appId) &&
                    (req.isAppData || DecReqResolver.isScopeAllowed(req.appId, req.fileId, req.type))
            }
}
