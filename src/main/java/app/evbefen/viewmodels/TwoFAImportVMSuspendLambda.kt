/*
 * Calling this suspends until FinishFailedRetry(viewModel).run() finishes on the main dispatcher,
 * skipping a re-dispatch when already there.
 */
package app.evbefen.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TwoFAImportVMSuspendLambda(private val viewModel: LinkFlowViewModel) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main.immediate) {
            app.evbefen.viewmodels.FinishFailedRetry(viewModel).run()
        }
    }
}
