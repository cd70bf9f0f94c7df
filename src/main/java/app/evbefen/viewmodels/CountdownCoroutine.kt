/*
 * Lowers the cooldown once a second, 30 times, then sets cooldownActiveState; if the session ends
 * first, it returns without setting it.
 */
package app.evbefen.viewmodels

import kotlinx.coroutines.delay

suspend fun countdownCoroutine(
    isActive: SessionValid,
    viewModel: VerifyCodeViewModel,
) {
    repeat(30) {
        delay(1000)
        if (!isActive()) return
        viewModel.cooldownSecondsState.value = viewModel.cooldownSecondsState.value - 1
    }
    viewModel.cooldownActiveState.value = true
}
