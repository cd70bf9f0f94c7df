package app.evbefen.ui6

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavController
import app.evbefen.recovery.ManualKeyRecoveryAction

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
     * Restores the account ([AccountHolder]) with the recovery key [keyText] through
     * [ManualKeyRecoveryAction], while this page is the one attached; its error message is thrown.
     */
    suspend fun submit(context: Context, encPkB64: String?, keyText: String) {
        val nav = navController ?: return
        val error = mutableStateOf<String?>(null)
        ManualKeyRecoveryAction({ navController === nav }, AccountHolder.account, keyText, encPkB64.orEmpty(), context, nav, error, mutableStateOf(true))
        error.value?.let { throw IllegalStateException(it) }
    }
}

/** The manual key entry page's handler. */
val keyInputHandler = KeyInputHandler()

/** The page's Scan button: opens the scanner through [keyInputHandler]. */
fun createKeyInputAction(): () -> Unit = { keyInputHandler.openScanner() }
