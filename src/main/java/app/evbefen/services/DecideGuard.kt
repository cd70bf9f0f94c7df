/*
 * Returns a check for sending a decision that fails once the claim is stale or replaced, the safe
 * id or generation changes, or the request stops pending.
 */
package app.evbefen.services

import app.evbefen.models.DecReq

private class DecideGuard(
    private val mine: DecReqMgr.Claim,
    private val key: String,
    private val safeId: String,
    private val generation: Long,
    private val req: DecReq,
    private val approved: Boolean
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Identity comparison (!==), so a newer claim stored under the same key still fails.
        if (!mine.sessionGuard() || DecReqMgr._claims[key] !== mine) return false
        if (CryptoMgr.safeId != safeId ||
            DeviceUnlockMgr.sessionGeneration != generation ||
            !DecReqMgr._isPendingInstance(req)
        ) return false
        // An approval additionally needs an unlocked device and an allowed scope.
        return !approved || (
            !DeviceLockCheck.isLocked() &&
                (req.isAppData || DecReqResolver.isScopeAllowed(req.appId, req.fileId, req.type))
            )
    }
}
