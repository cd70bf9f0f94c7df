package app.evbefen.viewmodels

import app.evbefen.services.WsMgr

/**
 * Collects the WebSocket event flow into the owning notes view model.
 */
open class WsEventCollectJob(private val owner: NotesViewModel) {
    open suspend fun run() {
        // Suspends until the flow completes or the coroutine is cancelled.
        WsMgr.events.collect(NotesChangedCollector(owner))
    }
}
