/*
 * Runs the view model's reset block on the IO dispatcher while its loading flag is held true.
 */
package app.evbefen.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class LoadingFlagCoroutine(
    private val viewModel: TwoFAViewModel,
)  {
    suspend operator fun invoke() {
        viewModel.loadingState.value  = true
        try {
            withContext(Dispatchers.IO) {
                viewModel.resetBlock(viewModel)
            }
        } finally {
            viewModel.loadingState.value  = false
        }
    }
}
