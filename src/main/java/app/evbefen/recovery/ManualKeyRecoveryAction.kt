/*
 * Checks a recovery secret key typed by the user against the account's expected public key and, on
 * a match, commits the recovered keys and returns to the navigation graph's start destination. The
 * input is parsed first. The expected public key is then base64-decoded, a public key is derived
 * from the parsed secret, and the two are compared byte by byte before anything is stored. The
 * caller owns errorMessage and isRecovering. The caller sets isRecovering to true before launching
 * this, and the finally block always clears it.
 */
package app.evbefen.recovery

import android.content.Context
import android.util.Base64
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.evbefen.screens.AppState
import app.evbefen.services.CryptoMgr
import app.evbefen.services.Logger
import app.evbefen.services.RecoveryReminderMgr
import app.evbefen.ui6.AppContextHolder
import app.evbefen.ui6.AccountHolder
import app.evbefen.ui.AccountRecord
import url.localize

internal suspend fun ManualKeyRecoveryAction(
    canRecover: () -> Boolean,
    account: AccountRecord?,
    recoveryKeyInput: String,
    recoveryKey: String,
    context: Context,
    navController: NavController,
    errorMessage: MutableState<String?>,
    isRecovering: MutableState<Boolean>
) {
    try {
        // The reference check stops the action if the globally held account is no longer the
        // object this screen captured. This early return still goes through the finally block.
        if (!canRecover() || AccountHolder.account !== account) return

        errorMessage.value = null

        // A null result means the text could not be read as a key, so no decoding or comparison is
        // attempted.
        val parsed = CryptoMgr.parseRecoveryKeyInput(recoveryKeyInput)
        if (parsed == null) {
            errorMessage.value = AppContextHolder.context?.localize("Invalid recovery key format (expected 32-byte base64 or hex)") ?: "Invalid recovery key format (expected 32-byte base64 or hex)"
            return
        }

        // This uses URL-safe base64. Malformed text makes decode throw, and the catch block below
        // reports that as a format error.
        val encPkBytes = Base64.decode(recoveryKey, Base64.URL_SAFE or Base64.NO_WRAP)
        val derivedPk = CryptoMgr.deriveEncPkFromSk(parsed)

        // contentEquals compares the bytes, not the array references. A null derived key is
        // treated the same as a mismatch.
        if (derivedPk == null || !derivedPk.contentEquals(encPkBytes)) {
            errorMessage.value = AppContextHolder.context?.localize("Recovery key does not match your account") ?: "Recovery key does not match your account"
            Logger.warning("[ManualKeyEntry] 金鑰不匹配", "ManualKeyEntry")
            return
        }

        // A null account skips the commit and takes the failure branch.
        if (account != null && CryptoMgr.commitRecoveredKeys(account.id, account.name, derivedPk, parsed)) {
            AppState.refreshLoginState()
            RecoveryReminderMgr.markAsSetup()
            Toast.makeText(context, AppContextHolder.context?.localize("Account recovered!") ?: "Account recovered!", Toast.LENGTH_SHORT).show()
            Logger.success("[ManualKeyEntry] 金鑰復原成功", "ManualKeyEntry")
            // Passing false as the inclusive flag pops everything above the start destination but
            // keeps the start destination itself.
            navController.popBackStack(navController.graph.U, false)
        } else {
            errorMessage.value = AppContextHolder.context?.localize("Failed to restore encryption key") ?: "Failed to restore encryption key"
            Logger.error("[ManualKeyEntry] 復原金鑰提交失敗", "ManualKeyEntry")
        }
    } catch (e: Exception) {
        // Every exception, including a base64 decode failure, shows this same format message.
        errorMessage.value = AppContextHolder.context?.localize("Invalid recovery key format (expected 32-byte base64 or hex)") ?: "Invalid recovery key format (expected 32-byte base64 or hex)"
        Logger.error("[ManualKeyEntry] 復原失敗", "ManualKeyEntry")
    } finally {
        isRecovering.value = false
    }
}

/** The graph's start destination, as the compiled call names it. */
internal val androidx.navigation.NavGraph.U: Int get() = startDestinationId
