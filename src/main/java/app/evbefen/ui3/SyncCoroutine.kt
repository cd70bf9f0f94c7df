/*
 * Suspends while calling sync on the given SSOAuthViewModel.
 */
package app.evbefen.ui3

import app.evbefen.viewmodels.SSOAuthViewModel

private suspend fun SyncCoroutine(repository: SSOAuthViewModel) {
    repository.sync()
}
