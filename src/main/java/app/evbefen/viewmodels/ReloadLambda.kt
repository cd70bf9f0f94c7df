/*
 * Runs reloadBody on Main.immediate, executing at once without redispatch when already on the main
 * thread.
 */
package app.evbefen.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReloadLambda(private val viewModel: ItemViewModel) : Lambda2 {
    override suspend operator fun invoke(  ) {
        withContext(  Dispatchers.Main.immediate  ) {
            reloadBody(   viewModel   )
        }
    }
}
