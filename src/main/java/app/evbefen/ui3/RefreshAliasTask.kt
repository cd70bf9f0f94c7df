/*
 * Suspending task that calls refresh on the given AccountViewModel and ignores its scope argument.
 */
package app.evbefen.ui3

import app.evbefen.viewmodels.AccountViewModel
import kotlinx.coroutines.CoroutineScope

class RefreshAliasTask(val store: AccountViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.refresh()
    }
}
