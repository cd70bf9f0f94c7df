/*
 * Posts queued auto-approval answers behind a guard that is checked again at send time, then
 * passes the batch and its outcome to finishAutoApprove.
 */
package app.evbefen.services

import java.util.concurrent.CancellationException

private suspend fun flushAutoApproveAnswers(
  safeId: String,
  generation: Long,
  sent: List<DecReqMgr.AutoApproval>,
  answers: List<Map<String, Any>>,
) {
  val ok = try {
    val autoGuard = DecReqMgr._autoSendGuard(safeId, generation, sent.map { it.req })
    DecReqMgr._sendAnswer(answers) {
      // Each claim must still be the one registered for its request instance.
      autoGuard() && sent.all {
        it.claim.sessionGuard() &&
          DecReqMgr._claims[DecReqMgr._instanceKey(it.req)] == it.claim
      }
    }
  } catch (e: CancellationException) {
    // On cancellation the batch is reported as failed before the exception is rethrown.
    finishAutoApprove(sent, false)
    throw e
  }
  finishAutoApprove(sent, ok)
}
