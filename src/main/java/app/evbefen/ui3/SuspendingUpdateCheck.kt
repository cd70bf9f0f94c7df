package app.evbefen.ui3

import app.evbefen.services.Updater
import kotlinx.coroutines.CoroutineScope

// Coroutine body that runs a single update check.
class SuspendingUpdateCheck(
    private val updater: Updater,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is unused. Any exception from check propagates to the calling
        // coroutine.
        updater.check()
    }
}
