/*
 * Runs alias verification again unless the session has already ended.
 */
package app.evbefen.viewmodels

suspend fun retryWaitCoroutine(
    isActive: SessionValid,
    viewModel: VerifyCodeViewModel,
) {
    if (!isActive()) return
    viewModel.verifyAlias()
}
