/*
 * Waits 500 ms, then calls DecReqMgr._flushAutoApprove once.
 */
package app.evbefen.services

import kotlinx.coroutines.delay

private suspend fun endNotifIntent() {
    delay(500L)
    DecReqMgr._flushAutoApprove()
}
