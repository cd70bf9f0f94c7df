/*
 * Kind 0 resets the view model through clearState, nulls errorLive and sets busyState false; any
 * other kind inverts busyState.
 */
package app.evbefen.ui2

import app.evbefen.viewmodels.RevisionsViewModel
import app.evbefen.viewmodels.busyState

class VisibilityToggleAction(
    val viewModel: RevisionsViewModel,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> with(viewModel) { clearState(); errorLive.value = null; busyState.value = false }
            else -> viewModel.busyState.value = !viewModel.busyState.value
        }
    }
}
