/*
 * Confirms an account-recovery setup. load stores the details from the setup page and shows its
 * hint and questions, the screen writes the retyped master password and answers through the setter
 * functions, and confirm runs saveRecovery in the caller's scope. saveRecovery requires the
 * retyped values to equal the stored setup, calls encryptRecoveryKeyWithAnswers with them and
 * registers the result with RecoverySvc as the "combo" method. The safe id, session generation,
 * server choice and both public keys are captured at construction, and a change to any of them
 * makes a save return false.
 */
package app.evbefen.viewmodels

import android.util.Base64
import app.evbefen.passwordgen.BannerManager
import app.evbefen.passwordgen.BannerType
import app.evbefen.recovery.RecoveryDetails
import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.CryptoMgrRecovery
import app.evbefen.services.encryptRecoveryKeyWithAnswers
import app.evbefen.services.DeviceUnlockMgr
import app.evbefen.services.Logger
import app.evbefen.services.RecoverySvc
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import shared.RecoverySetupState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class RecoverySetupConfirmVM : ViewModel() {

    private val safeId = CryptoMgr.getSafeId()
    private val sessionGeneration = DeviceUnlockMgr.sessionGeneration
    /**
     * Copies are kept, so later changes to the arrays CryptoMgr returns cannot alter the snapshot
     * that isSessionUnchanged compares against.
     */
    private val signPublicKey = CryptoMgr.signPk()?.copyOf()
    private val encPublicKey = CryptoMgr.encPk()?.copyOf()
    private val usingDevServer = API.isUsingDevServer().value

    /**
     * Set by load; saveRecovery returns false while it is null.
     */
    var pendingSetup: RecoveryDetails? = null
    
    private val _masterPassword = MutableStateFlow("")
    val masterPassword: StateFlow<String> = _masterPassword.asStateFlow()

    private val _answer1 = MutableStateFlow("")
    val answer1: StateFlow<String> = _answer1.asStateFlow()

    private val _answer2 = MutableStateFlow("")
    val answer2: StateFlow<String> = _answer2.asStateFlow()

    private val _answer3 = MutableStateFlow("")
    val answer3: StateFlow<String> = _answer3.asStateFlow()

    private val _saving = MutableStateFlow(false)
    val saving: StateFlow<Boolean> = _saving.asStateFlow()
    private val _masterHint = MutableStateFlow("")
    val masterHint: StateFlow<String> = _masterHint.asStateFlow()
    private val _question1 = MutableStateFlow("")
    val question1: StateFlow<String> = _question1.asStateFlow()
    private val _question2 = MutableStateFlow("")
    val question2: StateFlow<String> = _question2.asStateFlow()
    private val _question3 = MutableStateFlow("")
    val question3: StateFlow<String> = _question3.asStateFlow()

    /**
     * True only if a safe id and both public keys existed at construction and the current safe id,
     * session generation, dev-server flag and key contents all still equal them; keys are compared
     * by content, not by identity.
     */
    fun isSessionUnchanged(): Boolean {
        val expectedSafeId = safeId ?: return false
        if (CryptoMgr.getSafeId() != expectedSafeId ||
            DeviceUnlockMgr.sessionGeneration != sessionGeneration ||
            API.isUsingDevServer().value != usingDevServer
        ) return false
        val expectedSignPublicKey = signPublicKey ?: return false
        val expectedEncPublicKey = encPublicKey ?: return false
        val signMatch = CryptoMgr.signPk()?.contentEquals(expectedSignPublicKey) == true
        return signMatch && CryptoMgr.encPk()?.contentEquals(expectedEncPublicKey) == true
    }
    
    suspend fun saveRecovery(): Boolean {
        // A second call while a save is running returns false at once instead of starting another
        // encryption and registration.
        if (_saving.value) return false
        if (!isSessionUnchanged()) return false

        val setup = pendingSetup ?: return false
        val job = currentCoroutineContext()[Job]
        // Results only count while this job is active and the session has not changed
        val isCurrent = { job?.isActive != false && isSessionUnchanged() }
        
        // Both sides are trimmed, so " pw" typed against a stored "pw " still matches; the trimmed
        // entries, not the raw ones, are what gets encrypted.
        val mp = _masterPassword.value.trim()
        val a1 = _answer1.value.trim()
        val a2 = _answer2.value.trim()
        val a3 = _answer3.value.trim()
        
        val enteredPassword = mp
        val enteredA1 = a1
        val enteredA2 = a2
        val enteredA3 = a3
        val expectedPassword = setup.password.trim()
        val expectedA1 = setup.answer1.trim()
        val expectedA2 = setup.answer2.trim()
        val expectedA3 = setup.answer3.trim()

        val passwordMatch = enteredPassword == expectedPassword
        val answersMatch = enteredA1 == expectedA1 && enteredA2 == expectedA2 && enteredA3 == expectedA3
        // Only one banner is shown: when both the password and the answers differ, the combined
        // message is used instead of the two separate ones.
        if (!passwordMatch && !answersMatch) {
            BannerManager.addDanger(localize("Password and answers do not match"))
            return false
        }
        if (!passwordMatch) {
            BannerManager.addDanger(localize("Master password does not match"))
            return false
        }
        if (!answersMatch) {
            BannerManager.addDanger(localize("Answers do not match"))
            return false
        }
        
        // Set only after validation, so a mismatch never blocks the next attempt; the finally
        // clears it on every exit, including exceptions.
        _saving.value = true
        
        try {
            // Runs on the Default dispatcher so the encryption does not block the caller's thread;
            // a null result is treated as an encryption failure.
            val encryptByAnsResult: CryptoMgrRecovery.RecoveryEncResult? = withContext(Dispatchers.Default) {
                CryptoMgr.encryptRecoveryKeyWithAnswers(mp, a1, a2, a3)
            }

            // The job may have been cancelled or the session changed during encryption; the result
            // is then dropped rather than sent for another safe or server.
            if (!isCurrent()) { _saving.value = false; return false }

            if (encryptByAnsResult != null) {
                // Salt, nonce and encrypted key are Base64 without line wrapping; the hint and
                // questions come from the stored setup, not from the screen.
                val params = mapOf(
                    "master_pswd_hint" to setup.hint,
                    "q1" to setup.question1,
                    "q2" to setup.question2,
                    "q3" to setup.question3,
                    "salt" to Base64.encodeToString(encryptByAnsResult.salt, Base64.NO_WRAP),
                    "nonce" to Base64.encodeToString(encryptByAnsResult.nonce, Base64.NO_WRAP),
                    "encryptSk_encrypted" to Base64.encodeToString(encryptByAnsResult.encKey, Base64.NO_WRAP)
                )
                // isCurrent is passed along so the registration can consult the same job and
                // session check.
                val success = RecoverySvc.regMethod("combo", params, isCurrent)

                // Even after a successful request, a changed session returns false with no banner.
                if (!isCurrent()) { _saving.value = false; return false }

                if (success) {
                    Logger.success("[RecoverySetupConfirmVM] Recovery 設定已儲存", "RecoverySetupConfirmVM")
                    BannerManager.add(localize("Account recovery details saved!"), BannerType.SUCCESS)
                } else {
                    BannerManager.addDanger(localize("Failed to save recovery settings"))
                }
                
                _saving.value = false
                return success
            } else {
                Logger.error("[RecoverySetupConfirmVM] 加密 Recovery Key 失敗", "RecoverySetupConfirmVM")
                BannerManager.addDanger(localize("Failed to encrypt recovery data"))
                _saving.value = false
                return false
            }
        } finally {
            _saving.value = false
        }
    }

    // The names the confirmation screen reads.
    val masterPasswordView: StateFlow<String> get() = masterPassword
    val answer1View: StateFlow<String> get() = answer1
    val answer2View: StateFlow<String> get() = answer2
    val answer3View: StateFlow<String> get() = answer3
    val savingView: StateFlow<Boolean> get() = saving
    val masterHintView: StateFlow<String> get() = masterHint
    val question1View: StateFlow<String> get() = question1
    val question2View: StateFlow<String> get() = question2
    val question3View: StateFlow<String> get() = question3

    // The confirmation form's inputs, set by the screen under the names it reads them by.
    fun passwordView(value: String) {
        _masterPassword.value = value
    }

    fun answer1View(value: String) {
        _answer1.value = value
    }

    fun answer2View(value: String) {
        _answer2.value = value
    }

    fun answer3View(value: String) {
        _answer3.value = value
    }

    /** The setup to confirm, as the setup page entered it: its hint and questions are shown. */
    fun load(setup: RecoveryDetails) {
        // The password and answers stay only in pendingSetup for comparison; the hint and
        // questions are exposed as flows.
        pendingSetup = setup
        _masterHint.value = setup.hint
        _question1.value = setup.question1
        _question2.value = setup.question2
        _question3.value = setup.question3
    }

    /**
     * The confirm button: saves the recovery details; once saved, the entered setup is forgotten
     * and both setup pages close.
     */
    fun confirm(scope: CoroutineScope, navController: NavController) {
        // saveRecovery reads this launched coroutine's Job, so cancelling the scope makes its
        // isCurrent check fail; setup state is cleared and pages popped only on success.
        scope.launch {
            if (saveRecovery()) {
                RecoverySetupState.clear()
                navController.popBackStack("recovery_setup", inclusive = true)
            }
        }
    }
}
