/*
 * Wraps a callback as a no-argument function whose behaviour depends on mode. Mode 0 calls
 * fallback only when isSubmitting and isBusy both return false. Any other mode resets
 * dismissedState to false, then either sets lockedState or calls fallback, depending on the
 * recovery status.
 */
package app.evbefen.ui3

import androidx.compose.runtime.MutableState
import app.evbefen.models.RecoveryStatus
import app.evbefen.services.RecoveryReminderMgr

private class RecoveryCheckAction(
    private val mode: Int,
    private val fallback: () -> Unit,
    private val dismissedState: MutableState<Boolean>,
    private val lockedState: MutableState<Boolean>) : () -> Unit {

        override fun invoke() {
            when (mode) {
                0 -> {
                    if (!isSubmitting(dismissedState) && !isBusy(lockedState)) fallback()
                }
                else -> {
                    dismissedState.value = false
                    // Status is read at each invocation, so the same instance follows later status
                    // changes.
                    if (RecoveryReminderMgr.status.value == RecoveryStatus.ACCESS_LOCKED) {
                        lockedState.value = true
                    } else {
                        fallback()
                    }
                }
            }
        }
}
