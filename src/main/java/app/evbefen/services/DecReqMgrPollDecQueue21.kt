/*
 * Empties DecReqMgr's pending request list, but only while the session guard holds.
 */
package app.evbefen.services

internal class DecReqMgrPollDecQueue21(
    private val sessionGuard: () -> Boolean
) {
    suspend operator fun invoke() {
        if (sessionGuard()) {
            DecReqMgr._pendingReqs.value = emptyList()
        }
    }
}
