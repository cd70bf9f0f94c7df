/*
 * Decides whether a pending SSO result may still be applied. When invoked it returns true only if
 * the captured unlock job, when one was given, is still active and a Safe ID was captured. The
 * request counter, the signed-in Safe ID, the session generation and the dev-server flag must also
 * all still equal the captured values.
 */
package app.evbefen.viewmodels

import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.DeviceUnlockMgr
import kotlinx.coroutines.Job

private class SessionValidityCheck(
    private val unlockCheckState: Job?,
    private val safeId: String?,
    private val owner: SSOAuthViewModel,
    private val expectedGeneration: Long,
    private val expectedSessionGeneration: Long,
    private val expectedDevServer: Boolean
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        if (unlockCheckState != null && !unlockCheckState.isActive) return false
        val safeId = safeId ?: return false
        if (owner.requestCounter.get() != expectedGeneration) return false
        return CryptoMgr.safeId == safeId &&
            DeviceUnlockMgr.sessionGeneration == expectedSessionGeneration &&
            API.isUsingDevServer().value == expectedDevServer
    }
}
