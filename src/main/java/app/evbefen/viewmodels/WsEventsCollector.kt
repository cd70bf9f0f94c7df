/*
 * Suspends while collecting WsMgr events, passing each to a NotesChangeListener bound to this view
 * model.
 */
package app.evbefen.viewmodels

import app.evbefen.services.WsMgr

private suspend fun NoteDetailViewModel.collectWsEvents() {
    WsMgr.events.collect(NotesChangeListener(this))
}
