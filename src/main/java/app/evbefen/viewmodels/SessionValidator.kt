package app.evbefen.viewmodels

import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.DeviceUnlockMgr

/** Checks that the safe, session generation, signing key and server are still the ones captured at creation */
class SessionValidator(
    private val safeId: String,
    private val sessionGeneration: Long,
    private val signedKey: List<Byte>?,
    private val devServerFlag: Boolean,
) : () -> Boolean {
    override fun invoke(): Boolean {
        if (CryptoMgr.safeId != safeId) return false
        if (DeviceUnlockMgr.sessionGeneration != sessionGeneration) return false
        // Keys are compared as List<Byte> so equality checks contents, not array identity; with no
        // signing key both sides are null and still match.
        val currentKey = CryptoMgr.signPk()?.toList()
        if (currentKey != signedKey) return false
        if (API.isUsingDevServer.value != devServerFlag) return false
        return true
    }
}
