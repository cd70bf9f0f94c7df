/*
 * Feeds each WsMgr event to a WsEventCollector bound to the given ApsViewModel, suspending while
 * collecting.
 */
package app.evbefen.viewmodels

import app.evbefen.services.WsMgr

private class CollectWsEvents(private val viewModel: ApsViewModel) {
    suspend operator fun invoke() {
        WsMgr.events.collect(WsEventCollector(viewModel))
    }
}
