/*
 * Sends batched answers guarded by AutoApproveOk, then settles every approval with the outcome.
 */
package app.evbefen.services

import java.util.concurrent.CancellationException

private suspend fun flushAutoApprove(
    safeId: String,
    generation: Long,
    sent: List<DecReqMgr.AutoApproval>,
    answers: List<Map<String, Any>>
) {
    val ok = try {
        val autoSendGuard = DecReqMgr._autoSendGuard(safeId, generation, sent.map { it.req })
        DecReqMgr._sendAnswer(
            answers,
            AutoApproveOk(autoSendGuard, sent),
        )
    } catch (e: CancellationException) {
        // Settles the batch as failed before rethrowing, so no claim result stays incomplete.
        DecReqMgr._finishAutoApprove(sent, false)
        throw e
    }
    DecReqMgr._finishAutoApprove(sent, ok)
}
