/*
 * Feeds each WsMgr event to a WsEventHandler bound to the given PswdDetailViewModel, suspending
 * while collecting.
 */
package app.evbefen.viewmodels

import app.evbefen.services.WsMgr

private class ObserveWsEvents(private val viewModel: PswdDetailViewModel) {
    suspend operator fun invoke() {
        WsMgr.events.collect(WsEventHandler(viewModel))
    }
}
