/*
 * Decides whether to leave a screen once accessState holds a PairingSuccess. With no session it
 * waits two seconds and pops the back stack. Otherwise, unless an action is running, it exits at
 * once when the session has completionKPS, or counts the shared countdown to zero first on
 * non-sensitive screens. Sensitive screens without completionKPS stay open.
 */
package app.evbefen.ui3

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.evbefen.viewmodels.AccessState
import app.evbefen.viewmodels.PairingSuccess
import kotlinx.coroutines.delay

suspend fun AutoLockCountdown(
    navController: NavController,
    session: PairingSuccess?,
    onExit: () -> Unit,
    isSensitive: Boolean,
    accessState: MutableState<AccessState>,
    sessionState: MutableState<String?>,
    isActing: MutableState<Boolean>,
    countdown: MutableIntState
) {
    if (accessState.value is PairingSuccess) {
        if (sessionState.value == null) {
            delay(2000)
            navController.popBackStack()
        } else if (!isActing.value) {
            if (session?.completionKPS != null) {
                onExit()
            } else if (!isSensitive) {
                // Tick the countdown down once per second, then leave.
                while (countdown.intValue > 0) {
                    delay(1000)
                    countdown.intValue = countdown.intValue - 1
                }
                // This is also reached at once when the countdown starts at zero or below, so the
                // exit then has no delay.
                onExit()
            }
        }
    }
}
