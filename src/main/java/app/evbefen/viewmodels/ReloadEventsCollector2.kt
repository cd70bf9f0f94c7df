/*
 * Never returns normally; it collects SyncMgr.reloadEvents into a ReloadEventHandler bound to the
 * owner.
 */
package app.evbefen.viewmodels

import app.evbefen.services.SyncMgr

internal class ReloadEventsCollector2(private val owner: TwoFAViewModel) {

   suspend fun run(): Nothing {
      val reloadEvents = SyncMgr.reloadEvents
      reloadEvents.collect(ReloadEventHandler(3, owner))
   }
}
