/*
 * Copies the recovery key from CryptoMgr into a shared Compose state, or logs an error and leaves
 * the state unchanged when CryptoMgr has none.
 */
package app.evbefen.recovery

import androidx.compose.runtime.MutableState
import app.evbefen.services.CryptoMgr
import app.evbefen.services.Logger

class RecoveryKeyLoader(
    private val recoveryKeyState: MutableState<String?>
) {
    suspend operator fun invoke() {
        val recoveryKeyBase64 = CryptoMgr.recoveryKeyBase64
        if (recoveryKeyBase64 == null) {
            Logger.error("[RecoveryText] \u7121 encSk", "RecoveryText")
            return
        }
        recoveryKeyState.value = recoveryKeyBase64
    }
}
