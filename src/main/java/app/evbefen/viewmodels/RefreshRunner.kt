/*
 * Runs RefreshCoroutine for the owner on the main dispatcher, without redispatching when already
 * there.
 */
package app.evbefen.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshRunner(private val owner: AccountActionVM) {
    suspend fun run() {
        withContext(Dispatchers.Main.immediate) { RefreshCoroutine(owner) }
    }
}
