/*
 * Collects WsMgr events with a NotesEventCollector bound to the owning note list view model.
 */
package app.evbefen.viewmodels

import app.evbefen.services.WsMgr

class EventsCollectJob(private val owner: NoteListVM) {
    suspend fun run() {
        WsMgr.events.collect(NotesEventCollector(owner))
    }
}
