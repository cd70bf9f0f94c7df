package app.evbefen.ui3

import app.evbefen.viewmodels.TicketViewModel
import kotlinx.coroutines.CoroutineScope

// Coroutine body that passes the id to the view model's addComment.
class SuspendPairingRequest(
    private val repository: TicketViewModel,
    private val deviceId: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used. addComment runs in the calling coroutine with deviceId.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        repository.addComment(deviceId)
    }
}
