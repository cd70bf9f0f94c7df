/*
 * Runs LoadTagsCoroutine for the owner on the main dispatcher, immediately when already there.
 */
package app.evbefen.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackgroundLoader(private val owner: AccountActionVM) {
    suspend fun run() {
        withContext(Dispatchers.Main.immediate) { LoadTagsCoroutine(owner) }
    }
}
