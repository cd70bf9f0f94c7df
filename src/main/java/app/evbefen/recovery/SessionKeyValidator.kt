/*
 * Compares a snapshot taken at construction against the current global session state and returns
 * false at the first mismatch. Cheap scalar checks run before the public keys are fetched.
 */
package app.evbefen.recovery

import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.DeviceUnlockMgr

/**
 * 判斷「當前 session 是否仍是建立時採到的那把 key」。
 *
 * 守門：
 * 1. safeId 一致
 * 2. sessionGeneration 一致
 * 3. 是否使用開發伺服器一致
 * 4. signPk match + encPk match — 雙公鑰原文比對
 */
internal class SessionKeyValidator(
    private val signPk: ByteArray?,
    private val encPk: ByteArray?,
    private val safeId: String?,
    private val sessionGeneration: Long,
    private val usingDevServer: Boolean
) {
    operator fun invoke(): Boolean {
        // A snapshot missing either key never validates, even if the current session has both.
        if (signPk == null || encPk == null) return false
        if (CryptoMgr.safeId != safeId) return false
        if (DeviceUnlockMgr.sessionGeneration != sessionGeneration) return false
        if (API.isUsingDevServer.value != usingDevServer) return false
        // Keys are compared by byte content, not by reference; a null current key counts as a
        // mismatch.
        val currentSign = CryptoMgr.signPk() ?: return false
        if (!currentSign.contentEquals(signPk)) return false
        val currentEnc = CryptoMgr.encPk() ?: return false
        return currentEnc.contentEquals(encPk)
    }
}
