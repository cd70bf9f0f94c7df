/*
 * Marks answered and removes the request only while this exact claim is current.
 */
package app.evbefen.services

import app.evbefen.models.DecReq

private fun decideCoroutine(mine: DecReqMgr.Claim, key: String, req: DecReq) {
    if (mine.sessionGuard() && DecReqMgr._claims[key] === mine) {
        DecReqMgr._markAnswered(req)
        DecReqMgr._removeInstance(req)
    }
}
