/*
 * Waits 300 ms, then requests focus, and ignores the IllegalStateException thrown if that request
 * fails.
 */
package app.evbefen.ui7

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

class DelayedRefresh(
    private val refresher: FocusRequester,
) {
    suspend fun run() {
        delay(300)
        try {
            refresher.requestFocus()
        } catch (_: IllegalStateException) {
        }
    }
}
