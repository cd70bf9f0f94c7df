/*
 * Holds the navigation controller, string and flag for SecurityRecoveryScreen so it can be invoked
 * later as a no-argument composable.
 */
package app.evbefen.recovery

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/**
 * Re-invokes [SecurityRecoveryScreen] with its captured arguments.
 */
internal class RecoverAccountLambda(val visibility: NavController, val dpiText: String, val obj: Boolean) {
    @Composable
    operator fun invoke() {
        SecurityRecoveryScreen(visibility, dpiText, obj)
    }
}
