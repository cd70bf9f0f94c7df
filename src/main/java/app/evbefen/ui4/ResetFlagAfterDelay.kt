/*
 * Clears a visible flag one second later: if toastVisible is true, reset waits 1000 ms and then
 * sets it to false; otherwise it returns at once.
 */
package app.evbefen.ui4

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class ResetFlagAfterDelay(private val toastVisible: MutableState<Boolean>) {
    suspend fun reset() {
        if (toastVisible.value) {
            delay(1000L)
            toastVisible.value = false
        }
    }
}
