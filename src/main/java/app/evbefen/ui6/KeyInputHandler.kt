package app.evbefen.ui6

import android.content.Context
import android.util.Base64
import android.widget.Toast
import androidx.navigation.NavController
import app.evbefen.screens.AppState
import app.evbefen.services.CryptoMgr
import app.evbefen.services.Logger
import app.evbefen.services.RecoveryReminderMgr
import url.StringResources

/**
 * The manual key entry page's handler (route manual_key_entry/{encPkB64}, [KeyInputContent]):
 * [attach] gives it the page's navigation, [submit] restores the account with the typed key.
 */
class KeyInputHandler {
    private var navController: NavController? = null

    fun attach(navController: NavController) {
        this.navController = navController
    }

    /** Opens the scanner (qr_scanner_local) over the attached page. */
    fun openScanner() {
        navController?.navigate("qr_scanner_local")
    }

    /**
     * Restores the account ([AccountHolder]) with the recovery key [keyText] once the public key
     * it derives equals [encPkB64] (URL-safe base64); any failure throws with the message to show.
     */
    suspend fun submit(context: Context, encPkB64: String?, keyText: String) {
        val parsed = CryptoMgr.parseRecoveryKeyInput(keyText)
            ?: throw IllegalArgumentException(text("Invalid recovery key format (expected 32-byte base64 or hex)"))
        val encPk = Base64.decode(encPkB64.orEmpty(), Base64.URL_SAFE or Base64.NO_WRAP)
        val derivedPk = CryptoMgr.deriveEncPkFromSk(parsed)
        if (derivedPk == null || !derivedPk.contentEquals(encPk)) {
            Logger.warning("[ManualKeyEntry] 金鑰不匹配", "ManualKeyEntry")
            throw IllegalArgumentException(text("Recovery key does not match your account"))
        }
        val account = AccountHolder.account
        if (account == null || !CryptoMgr.commitRecoveredKeys(account.userId, account.username, derivedPk, parsed)) {
            Logger.error("[ManualKeyEntry] 復原金鑰提交失敗", "ManualKeyEntry")
            throw IllegalStateException(text("Failed to restore encryption key"))
        }
        AppState.refreshLoginState()
        RecoveryReminderMgr.markAsSetup()
        Toast.makeText(context, text("Account recovered!"), Toast.LENGTH_SHORT).show()
        Logger.success("[ManualKeyEntry] 金鑰復原成功", "ManualKeyEntry")
    }

    private fun text(key: String) = StringResources.localized(AppContextHolder.context, key)
}

/** The manual key entry page's handler. */
val keyInputHandler = KeyInputHandler()

/** The page's Scan button: opens the scanner through [keyInputHandler]. */
fun createKeyInputAction(): () -> Unit = { keyInputHandler.openScanner() }
