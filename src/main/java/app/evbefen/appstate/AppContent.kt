/*
 * Picks the top-level UI from the values of two state holders. An Unavailable secure store shows
 * the error screen. Checking renders nothing. Any other state defers to isLoading, which chooses
 * between MainScreen and a graph set up from a "welcome" route and NavRouteRenderer-style
 * builders.
 */
package app.evbefen.appstate
import u0.*

import androidx.compose.runtime.Composable
import app.evbefen.MainActivity
import app.evbefen.screens.SecureStoreErrorScreen
import app.evbefen.services.SecureStoreState
import app.evbefen.navigation.MainScreen
import j2.q_2
import t3.y_2
import t3.z_2
import u0.W_2
import j2.*

@Composable
fun AppContent(
    secureStoreState: W_2<SecureStoreState>,
    activity: MainActivity,
    isLoading: W_2<Boolean>
) {
    // Binding the value to secureState lets the Unavailable branch read its reason through the
    // smart cast.
    when (val secureState = secureStoreState.value) {
        is SecureStoreState.Unavailable -> {
            // The two actions differ only by the index 0 or 1. The reset button appears only when
            // the reason is exactly "local_data_load_failed"; the comparison is case-sensitive.
            SecureStoreErrorScreen(
                onRecoveryClicked = RecoveryActionFactory(activity, 0),
                onResetDataClicked = RecoveryActionFactory(activity, 1),
                showResetButton = secureState.reason == "local_data_load_failed"
            )
        }
        is SecureStoreState.Checking -> {
            // Nothing is shown while the store is being checked.
        }
        else -> {
            // When isLoading is true, MainScreen is shown. When it is false, the navigation setup
            // below runs instead.
            if (isLoading.value) {
                MainScreen()
            } else {
                val navController = y_2.b()
                // The same object from y_2.b() goes both to z_2.b and into q_2 with index 2.
                z_2.b(navController, "welcome", builder = q_2(navController, 2))
            }
        }
    }
}
