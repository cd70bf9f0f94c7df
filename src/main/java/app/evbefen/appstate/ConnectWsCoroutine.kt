/*
 * Suspend wrapper around WsMgr.syncAndConnect(true); AppState.restoreSession launches it on
 * appScope.
 */
package app.evbefen.appstate

import app.evbefen.services.WsMgr

internal suspend fun connectWs() {
    WsMgr.syncAndConnect(true)
}
