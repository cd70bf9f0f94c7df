/*
 * Debounce target: after 500 ms, calls DecReqMgr._flushAutoApprove.
 */
package app.evbefen.services

import kotlinx.coroutines.delay

internal suspend fun routeReqDelay() { delay(500L); DecReqMgr._flushAutoApprove() }
