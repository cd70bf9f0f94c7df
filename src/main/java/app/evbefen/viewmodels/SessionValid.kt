/*
 * Builds a check that async work can call to see whether the session it began under is still
 * current. It compares snapshots of the view model's session id, the safe id, the unlock
 * generation, the signing public key and the dev-server flag with their present values.
 */
package app.evbefen.viewmodels

import androidx.lifecycle.ViewModel
import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.DeviceUnlockMgr
import java.util.UUID

// True while the session captured when the work started is still the current one
private class SessionValid(private val viewModel: ViewModel, private val snapSessionId: UUID, private val snapSafeId: String, private val snapGen: Long, private val snapPk: List<Byte>?, private val snapDev: Boolean, private val caller: SessionCaller) : () -> Boolean {
    override fun invoke(): Boolean = when (caller) {
        // The key is compared as a byte list, so equal contents pass and a null key matches only a
        // null snapshot.
        SessionCaller.VerifCode -> (viewModel as VerifCodeViewModel).sessionId == snapSessionId && CryptoMgr.safeId == snapSafeId && DeviceUnlockMgr.sessionGeneration == snapGen && CryptoMgr.signPk()?.toList() == snapPk && API.isUsingDevServer().value == snapDev
        SessionCaller.ScanSession -> (viewModel as ScanSessionVm).sessionId == snapSessionId && CryptoMgr.safeId == snapSafeId && DeviceUnlockMgr.sessionGeneration == snapGen && CryptoMgr.signPk()?.toList() == snapPk && API.isUsingDevServer().value == snapDev
    }
    enum class SessionCaller {
        VerifCode,
        ScanSession
    }

}
