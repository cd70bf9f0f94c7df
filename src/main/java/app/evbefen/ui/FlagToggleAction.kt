/*
 * Flips password visibility for case 0. Opens the generator for case 1 and closes it for any other
 * index. Every branch returns Unit.
 */
package app.evbefen.ui

import app.evbefen.viewmodels.PswdEditViewModel

// 切換 PswdEditViewModel 的密碼顯示與產生器旗標
class FlagToggleAction(
    private val caseIndex: Int,
    private val viewModel: PswdEditViewModel,
) : () -> Any? {

    override fun invoke(): Any? = when (caseIndex) {
        0 -> { viewModel.passwordVisible.value = !(viewModel.passwordVisible.value); Unit }
        1 -> { viewModel.showGenerator.value = true; Unit }
        else -> { viewModel.showGenerator.value = false; Unit }
    }
}
