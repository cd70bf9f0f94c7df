/*
 * Runs one fixed navigation step chosen by index: 1 opens "logs", 2, 3 and 5 open "qr_scanner",
 * and 6 and 7 open "account_recovery". Index 0, 4, 8 or any other value pops the back stack.
 */
package app.evbefen.ui7

import androidx.navigation.NavController

class NavigationAction(
    private val navigator: NavController,
    private val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> navigator.popBackStack()
            1 -> navigator.navigate("logs")
            2 -> navigator.navigate("qr_scanner")
            3 -> navigator.navigate("qr_scanner")
            4 -> navigator.popBackStack()
            5 -> navigator.navigate("qr_scanner")
            6 -> navigator.navigate("account_recovery")
            7 -> navigator.navigate("account_recovery")
            8 -> navigator.popBackStack()
            else -> navigator.popBackStack()
        }
    }
}
