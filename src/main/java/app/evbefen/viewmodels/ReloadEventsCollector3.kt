/*
 * Passes each SyncMgr reload event to a ReloadEventHandler built with 1 and this view model.
 */
package app.evbefen.viewmodels

import app.evbefen.services.SyncMgr

private suspend fun NoteDetailViewModel.collectReloadEvents() {
    SyncMgr.reloadEvents.collect(ReloadEventHandler(1, this))
}
