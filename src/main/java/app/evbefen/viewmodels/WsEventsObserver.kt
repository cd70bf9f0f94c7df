/*
 * Collects WsMgr.events through a TwoFAChangeCollector for the given view model, suspending while
 * collection runs.
 */
package app.evbefen.viewmodels

import app.evbefen.services.WsMgr

class WsEventsObserver(private val owner: TwoFAViewModel) {
    suspend fun observe() {
        WsMgr.events.collect(TwoFAChangeCollector(owner))
    }
}
