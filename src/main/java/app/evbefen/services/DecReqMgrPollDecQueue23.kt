/*
 * Drops pending requests the server no longer lists, then sends the answers and removes the
 * approved requests, checking the session guard before each stage.
 */
package app.evbefen.services

import app.evbefen.models.DecReq
import kotlin.jvm.internal.Ref

internal class DecReqMgrPollDecQueue23(
    private val sessionGuard: () -> Boolean,
    private val answers: List<Map<String, Any?>>?,
    private val safeId: String,
    private val generation: Long,
    private val approvedReqs: List<DecReq>?,
    private val sentOk: Ref.BooleanRef,
    private val serverIds: Set<String>
) {
    suspend operator fun invoke() {
        if (!sessionGuard()) {
            return
        }
        // Only requests whose id is in serverIds survive.
        DecReqMgr._pendingReqs.value = DecReqMgr._pendingReqs.value.filter { it.id in serverIds }
        val answersValue = answers
        if (answersValue.isNullOrEmpty()) {
            return
        }
        val autoSendGuard = DecReqMgr._autoSendGuard(safeId, generation, approvedReqs.orEmpty())
        // The send check needs both guards; sentOk is a shared Ref, so the caller can read the
        // result even after the throw below.
        sentOk.element = DecReqMgr._sendAnswer(answersValue) { sessionGuard() && autoSendGuard() }
        if (!sentOk.element) {
            error("解密應答傳送失敗")
        }
        if (!sessionGuard()) {
            return
        }
        // This is reached only after a successful send with the session still live.
        approvedReqs?.forEach { DecReqMgr._removeInstance(it) }
    }
}
