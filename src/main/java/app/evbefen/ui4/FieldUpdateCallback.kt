/*
 * Forwards an edited string to one of four view-model flows, chosen by which when the callback is
 * built.
 */
package app.evbefen.ui4

import app.evbefen.viewmodels.TwoFAEditViewModel

class FieldUpdateCallback(
    private val viewModel: TwoFAEditViewModel,
    private val which: Int,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        // Any which other than 0, 1 or 2, such as 7, goes to websiteFlow.
        when (which) {
            0 -> viewModel.titleFlow.update(null, value)
            1 -> viewModel.accountKeyFlow.update(null, value)
            2 -> viewModel.notesFlow.update(null, value)
            else -> viewModel.websiteFlow.update(null, value)
        }
    }
}
