/*
 * Collects SyncMgr.reloadEvents into a ReloadEventHandler for the given view model, suspending
 * while collection runs.
 */
package app.evbefen.viewmodels

import app.evbefen.services.SyncMgr

private class CollectReloadEvents(private val viewModel: PswdDetailViewModel) {
    suspend operator fun invoke() {
        SyncMgr.reloadEvents.collect(ReloadEventHandler(viewModel))
    }
}
