/*
 * Sends one answer through DecReqMgr._sendAnswer, gated by sessionGuard.
 */
package app.evbefen.services

private suspend fun routeReq(answer: Map<String, Any>, sessionGuard: () -> Boolean) {
    DecReqMgr._sendAnswer(listOf(answer), sessionGuard)
}
