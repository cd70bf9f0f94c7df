/*
 * Writes the seconds left until a LoadedAccess expires into resultState once per second and stops
 * at zero. Any other access state, or a null one, clears the result.
 */
package app.evbefen.ui3

import androidx.compose.runtime.MutableState
import app.evbefen.viewmodels.AccessState
import app.evbefen.viewmodels.LoadedAccess
import kotlinx.coroutines.delay

suspend fun ExpiryCountdown(
    expiresState: MutableState<AccessState?>,
    resultState: MutableState<Long?>
) {
    val expiresAt = (expiresState.value as? LoadedAccess)?.expiresAt
    if (expiresAt == null) {
        resultState.value = null
    } else {
        while (true) {
            // The elapsed time uses whole seconds; for example, expiresAt 1000 at 998,500 ms gives
            // 1000 - 998 = 2.
            val secondsLeft = maxOf(0L, expiresAt - System.currentTimeMillis() / 1000)
            resultState.value = secondsLeft
            if (secondsLeft <= 0) break
            delay(1000L)
        }
    }
}
