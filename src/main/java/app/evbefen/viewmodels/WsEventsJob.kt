/*
 * Passes each WsMgr event to a WsEventCollector2 bound to the given model.
 */
package app.evbefen.viewmodels

import app.evbefen.services.WsMgr

suspend fun wsEventsJob(model: PasswordListViewModel) {
  WsMgr.events.collect(WsEventCollector2(model))
}
