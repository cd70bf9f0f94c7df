/*
 * Sends the enriched data to _handleReq only while the session guard holds.
 */
package app.evbefen.services

import app.evbefen.services.DecReqMgr._handleReq

internal fun handleReqBlock(sessionGuard: BackAction, enriched: Map<String, Any?>) {
    if (sessionGuard()) _handleReq(enriched)
}
