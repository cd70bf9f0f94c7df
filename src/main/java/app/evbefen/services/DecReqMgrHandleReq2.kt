/*
 * Passes the captured map to DecReqMgr._handleReq, but only if the session guard holds.
 */
package app.evbefen.services

internal class DecReqMgrHandleReq2(
    private val sessionGuard: () -> Boolean,
    private val enriched: Map<String, Any?>
) {
    suspend operator fun invoke() {
        if (sessionGuard()) {
            DecReqMgr._handleReq(enriched)
        }
    }
}
