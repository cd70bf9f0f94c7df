package app.evbefen.ui6

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.evbefen.navigation.IncomingCode
import app.evbefen.screens.AppState

/**
 * Hands a scanned code on and closes the scanner: the local scanner (opened from the recovery
 * screens) gives it back to the screen below as "qrScanned"; the main scanner leaves it in
 * [AppState.pendingScanCode] for the main screen's collector. A scanned code brings no return URI.
 */
fun handleScanError(scanError: MutableState<String?>, fromSettings: Boolean, navController: NavController) {
    val code = scanError.value ?: return
    if (fromSettings) {
        navController.previousBackStackEntry?.savedStateHandle?.set("qrScanned", code)
    } else {
        AppState.pendingScanCode.value = IncomingCode(code, allowsReturnUri = false, fromDeepLink = false)
    }
    navController.popBackStack()
}
