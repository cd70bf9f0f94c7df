/*
 * Applies websocket note events to the owner's cached note list. For NotesChanged, added ids are
 * inserted at the front, updated ids are replaced in place and trashed ids are removed, and the
 * list is republished only when hasChanges is true. Share revocation and permission updates reload
 * the notes instead.
 */
package app.evbefen.viewmodels

import app.evbefen.services.LocalFileMgr
import app.evbefen.services.WsEvent
import kotlinx.coroutines.flow.FlowCollector

class NotesEventCollector(private val owner: NoteListVM) : FlowCollector<WsEvent> {
    override suspend fun emit(value: WsEvent) {
        val events = value
        when (events) {
            is WsEvent.NotesChanged -> {
                val c = events.changes
                val j = owner.notesCache
                for (id in c.added) {
                    // Ids with no file or no note are skipped, and each insert at index 0 places
                    // later ids ahead of earlier ones.
                    val note = LocalFileMgr.getFile(id)?.toNote() ?: continue
                    j.add(0, note)
                }
                for (id in c.updated) {
                    val note = LocalFileMgr.getFile(id)?.toNote() ?: continue
                    val idx = j.indexOfFirst { it.id == id }
                    // An update for a note not already cached is dropped.
                    if (idx != -1) j[idx] = note
                }
                for (id in c.trashed) {
                    val idx = j.indexOfFirst { it.id == id }
                    if (idx != -1) j.removeAt(idx)
                }
                if (c.hasChanges) {
                    owner.publishNotes()
                }
            }
            is WsEvent.ShareRevoked, is WsEvent.SharePermUpdated -> {
                owner.reloadNotes()
            }
            else -> Unit
        }
    }
}
