/*
 * Forwards the captured map, answers and approved requests to DecReqMgr._handleReq, and skips the
 * call once the session guard returns false.
 */
package app.evbefen.services

import app.evbefen.models.DecReq

internal class DecReqMgrPollDecQueue22(
    private val sessionGuard: () -> Boolean,
    private val enriched: Map<String, Any?>,
    private val answers: List<Map<String, Any?>>,
    private val approvedReqs: List<DecReq>
) {
    suspend operator fun invoke() {
        if (sessionGuard()) {
            DecReqMgr._handleReq(enriched, answers, approvedReqs)
        }
    }
}
