/*
 * Exits with no change when the view model has no replace controller.
 */
package app.evbefen.ui3

import app.evbefen.viewmodels.ApReplaceController
import app.evbefen.viewmodels.ErrorReason
import app.evbefen.viewmodels.FailedState
import app.evbefen.viewmodels.PairState
import app.evbefen.viewmodels.SSOAuthViewModel

// Claims a retryable pairing for replacement and resumes it with the pending binding.

suspend fun pairRetryJob(vm: SSOAuthViewModel) {
    val ctrl: ApReplaceController = vm.replaceFlow ?: return
    val state = ctrl.state
    // Only a state still at PAIR_RETRYABLE is moved on; any other state, REPLACING included,
    // leaves at once.
    if (!state.compareAndSet(PairState.PAIR_RETRYABLE, PairState.REPLACING)) {
        return
    }
    val pending = ctrl.pendingBinding
    // Without a binding there is nothing to pair, so the claimed attempt ends as failed with
    // ROW_NOT_FOUND.
    if (pending == null) {
        ctrl.finish(
            FailedState(
                ErrorReason.ROW_NOT_FOUND,
            )
        )
        return
    }
    ctrl.pairAndRequest(pending)
}
