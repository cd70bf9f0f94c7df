/*
 * Routes each SyncMgr reload event to MainViewModel navigation. A settings event opens Settings,
 * and a note reload resets the back stack to the notes list.
 */
package app.evbefen.viewmodels

import app.evbefen.services.SyncMgr

/**
 * 持續收集同步管理器發出的重載事件，交由 MainViewModel 處理。
 */
suspend fun observeReloadEvents(viewModel: MainViewModel) {
    SyncMgr.reloadEvents.collect { event ->
        when (event) {
            SyncEvent.OnSettingsPage -> viewModel.navigateTo(Pages.Settings)
            SyncEvent.ReloadNotes -> viewModel.navigateTo(Pages.NotesList, clearStack = true)
        }
    }
}
