/*
 * Applies WebSocket note-change events to the owner's in-memory note list, then refreshes the
 * notes. Share revocation and permission events refresh shares instead. Added, updated and trashed
 * ids are handled in that order. For added and updated ids, a file or note that can't be loaded is
 * skipped.
 */
package app.evbefen.viewmodels

import app.evbefen.services.LocalFileMgr
import app.evbefen.services.WsEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies note change events from the WebSocket to the in-memory note list.
 */
open class NotesChangedCollector(private val owner: NotesViewModel) : FlowCollector<WsEvent> {
    override suspend fun emit(value: WsEvent) {
        val event = value
        if (event is WsEvent.NotesChanged) {
            val changes = event.changes
            val notes = owner.notes
            // Process additions
            for (id in changes.added) {
                val file = LocalFileMgr.getFile(id) ?: continue
                val note = file.toNote() ?: continue
                // Each added note is inserted at index 0, so a batch [a, b] ends up with b above a
                // at the top.
                notes.add(0, note)
            }
            // Process updates
            for (id in changes.updated) {
                val file = LocalFileMgr.getFile(id) ?: continue
                val note = file.toNote() ?: continue
                val idx = notes.indexOfFirst { it.id == id }
                if (idx != -1) notes[idx] = note
            }
            // Process trashed
            for (id in changes.trashed) {
                val idx = notes.indexOfFirst { it.id == id }
                if (idx != -1) notes.removeAt(idx)
            }
            if (changes.hasChanges) owner.refreshNotes()
        } else if (event is WsEvent.ShareRevoked || event is WsEvent.SharePermUpdated) {
            owner.refreshShares()
        }
    }
}
