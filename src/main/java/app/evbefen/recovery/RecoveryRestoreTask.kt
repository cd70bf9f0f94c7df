/*
 * Runs the answer-based restore after the answers are submitted. The decrypt and key check of
 * RecoveryDecryptTask run on the IO dispatcher, and the result is checked against the current
 * screen and active account before anything changes. In combo mode a successful decrypt registers
 * the "combo" recovery method; otherwise the recovered key is committed for recoveryMethod and the
 * login state, recovery meta and reminder are updated. Failures are written to statusText and
 * shown as a danger banner, and busyFlag is cleared on every exit.
 */
package app.evbefen.recovery
import u0.*

import account.AccountRecord
import app.evbefen.passwordgen.BannerManager
import app.evbefen.passwordgen.BannerType
import app.evbefen.screens.AppState
import app.evbefen.services.CryptoMgr
import app.evbefen.services.CryptoMgrRecovery
import app.evbefen.services.Logger
import app.evbefen.services.RecoveryReminderMgr
import app.evbefen.services.RecoverySvc
import app.evbefen.ui6.AccountHolder
import app.evbefen.ui6.AppContextHolder
import j2.E_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import u0.V_2
import url.StringResources
import j2.*

/**
 * Restore flow run after the answers were submitted: decrypts the recovery key off the main
 * thread, then either registers the combo recovery method or commits the recovered keys.
 */
class RecoveryRestoreTask(
    private val platformCheck: () -> Boolean,
    /** True for the combo method, false for security questions. */
    private val useCombo: Boolean,
    /** Account whose keys are restored; it must still be the active one. */
    private val recoveryMethod: AccountRecord?,
    private val settings: E_2,
    private val backupKey: ByteArray?,
    private val recoveryMeta: ByteArray?,
    private val answers: List<String?>,
    private val answerIv: ByteArray?,
    private val answerSalt: ByteArray?,
    private val answerKey: ByteArray?,
    private val statusText: V_2<String?>,
    private val busyFlag: V_2<Boolean>,
) {

    /**
     * Runs the whole restore flow. Always releases the restoring flag in `finally`.
     */
    suspend fun run() {
        try {
            // Decryption and key verification run off the main thread. A null payload covers
            // missing inputs, a failed decrypt and a recovered key that does not match.
            val payload = withContext(Dispatchers.IO) {
                RecoveryDecryptTask(
                    answers, answerIv, answerSalt, answerKey, backupKey,
                ).decrypt()
            }
            // Both checks are repeated after the suspension. If the screen check now fails, or
            // another account became active outside combo mode, the result is dropped with no
            // message.
            if (!platformCheck()) return
            if (!useCombo && AccountHolder.activeAccount !== recoveryMethod) return
            if (payload == null) {
                val msg =
                    AppContextHolder.context?.let { StringResources.localize(it, "Invalid credentials") }
                        ?: "Invalid credentials"
                statusText.value = msg
                BannerManager.showDanger(msg)
                return
            }
            val (source, encryptedSecretKey) = payload
            if (useCombo) {
                // A null from verifGuard ends the flow silently. Otherwise its result is passed to
                // regMethod as proofGuard and is later called as a check.
                val currentPassword =
                    RecoverySvc.verifGuard(encryptedSecretKey) ?: return
                val updated =
                    RecoverySvc.regMethod("combo", proofGuard = currentPassword)
                // After registration the screen check and the returned check are both repeated; if
                // either fails, nothing is shown even when the method was saved.
                if (!platformCheck()) return
                if (!currentPassword()) return
                if (updated) {
                    val msg = AppContextHolder.context?.let { StringResources.localize(it, "Recovery method saved") }
                        ?: "Recovery method saved"
                    BannerManager.addMessage(msg, BannerType.SUCCESS)
                    E_2.q(settings, "account_recovery", false)
                } else {
                    val msg =
                        AppContextHolder.context?.let { StringResources.localize(it, "Failed to save recovery method") }
                            ?: "Failed to save recovery method"
                    statusText.value = msg
                }
                return
            }
            if (recoveryMethod != null) {
                // A null backupKey gives false, and a null recoveryMethod skips this block; both,
                // like a failed commit, reach the failure message below.
                val committed = backupKey
                    ?.let {
                        CryptoMgr.commitRecoveredKeys(
                            recoveryMethod.userId,
                            recoveryMethod.username,
                            it,
                            encryptedSecretKey,
                        )
                    }
                    ?: false
                if (committed) {
                    AppState.refreshLoginState()
                    // Keys from the REACT_NATIVE source clear the stored recovery meta and ask the
                    // user to set recovery up again. Other sources store recoveryMeta only when it
                    // is not null.
                    if (source == CryptoMgrRecovery.RecoverySource.REACT_NATIVE) {
                        AppState.setRecoveryMeta(null)
                        val msg =
                            AppContextHolder.context?.let {
                                StringResources.localize(it, "Please re-setup recovery method for better security")
                            } ?: "Please re-setup recovery method for better security"
                        BannerManager.addMessage(msg, BannerType.INFO)
                    } else {
                        recoveryMeta?.let { AppState.setRecoveryMeta(it) }
                    }
                    RecoveryReminderMgr.markAsSetup()
                    val msg =
                        AppContextHolder.context?.let { StringResources.localize(it, "Account recovered!") }
                            ?: "Account recovered!"
                    BannerManager.addMessage(msg, BannerType.SUCCESS)
                    // The back stack's lifecycle changes only on the main thread.
                    withContext(Dispatchers.Main.immediate) { settings.popBackStack(settings.graph.startDestinationId, false) }
                    return
                }
            }
            Logger.error("[SecurityQRecovery] 復原金鑰提交失敗", "SecurityQRecovery")
            val msg =
                AppContextHolder.context?.let { StringResources.localize(it, "Failed to restore encryption key") }
                    ?: "Failed to restore encryption key"
            statusText.value = msg
            BannerManager.showDanger(msg)
        } finally {
            // The finally block also runs on every early return and on exceptions, so busyFlag is
            // reset however the flow ends.
            busyFlag.setBooleanState(false)
        }
    }
}
