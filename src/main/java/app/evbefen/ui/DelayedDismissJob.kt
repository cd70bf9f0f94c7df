package app.evbefen.ui

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Coroutine job: if [enabled] is set, waits 300 ms and then requests focus
 * through [controller]. An IllegalStateException from the request is swallowed.
 */
class DelayedDismissJob(
    private val enabled: Boolean,
    private val controller: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When disabled, the job returns at once without waiting.
        if (!enabled) return
        delay(300)
        try {
            // requestFocus throws IllegalStateException when the requester is not attached to a
            // focus target; the job then ends quietly.
            controller.requestFocus()
        } catch (e: IllegalStateException) {
            // ignored
        }
    }
}
