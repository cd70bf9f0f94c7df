/*
 * While the scope stays active, it waits one second, stores the current Unix time in seconds and
 * refreshes the codes.
 */
package app.evbefen.viewmodels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.runTimeTicker(viewModel: TwoFAViewModel) {
    while (isActive) {
        delay(1000L)
        viewModel.epochSeconds.value = (System.currentTimeMillis() / 1000).toInt()
        viewModel.refreshCodes()
    }
}
