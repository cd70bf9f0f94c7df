/*
 * Reconciles local pending state with a freshly fetched queue, then sends any answers. Expired
 * fetched entries are dropped. Pending requests, deferred entries and automatic claims whose keys
 * are absent are pruned. Each live entry is handled, the queue is marked aligned for loadSeq, and
 * answers go out under a guard that joins the session check and the auto-send check.
 */
package app.evbefen.services

import app.evbefen.models.DecReq
import app.evbefen.services.DecReqMgr._autoSendGuard
import app.evbefen.services.DecReqMgr._claims
import app.evbefen.services.DecReqMgr._deferredAuto
import app.evbefen.services.DecReqMgr._handleReq
import app.evbefen.services.DecReqMgr._instanceKey
import app.evbefen.services.DecReqMgr._markAnswered
import app.evbefen.services.DecReqMgr._pendingReqs
import app.evbefen.services.DecReqMgr._queueAlignedSeq
import app.evbefen.services.DecReqMgr._refreshApNotif
import app.evbefen.services.DecReqMgr._removeInstance
import app.evbefen.services.DecReqMgr._sendAnswer
import kotlin.jvm.internal.Ref

internal suspend fun pollDecQueueBlock(sessionGuard: BackAction, resolved: List<Pair<Map<String, Any?>, DecReq>>, answers: List<Map<String, Any?>>?, approvedReqs: List<DecReq>?, notify: Boolean, autoApprove: Boolean, aligned: Ref.BooleanRef, loadSeq: Long, safeId: String, generation: Long, sentOk: Ref.BooleanRef) { if (!sessionGuard()) return
                val nowSnap = DecReqExpiry.wallClockMs()
                // One clock snapshot gives every entry the same expiry cutoff.
                val liveResolved = resolved.filterNot { (_, req) ->
                    DecReqExpiry.isExpired(req.timestamp.time, nowSnap)
                }
                val fetchedKeys = liveResolved.map { (_, req) -> _instanceKey(req) }.toSet()
                // Pending requests that no longer appear in the fetched queue
                val staleReqs = _pendingReqs.value.filterNot { _instanceKey(it) in fetchedKeys }
                _pendingReqs.value = _pendingReqs.value.filter { _instanceKey(it) in fetchedKeys }
                _deferredAuto.keys.retainAll(fetchedKeys)
                // Absent automatic claims complete as false, and remove(key, claim) leaves a claim
                // that was replaced meanwhile untouched.
                for ((key, claim) in _claims.entries) {
                    if (claim.automatic && key !in fetchedKeys && _claims.remove(key, claim)) claim.result.complete(false)
                }
                try { liveResolved.forEach { (decReqData) -> _handleReq(decReqData, answers, approvedReqs, notify, autoApprove) } } finally {
                    // This runs in finally, so notifications for apps whose requests vanished are
                    // refreshed even if handling throws.
                    staleReqs.map { it.appId }.toSet().forEach { stalePkg -> _refreshApNotif(stalePkg) }
                }
                // Reached only after every live entry was handled without throwing.
                aligned.element = true
                _queueAlignedSeq.set(loadSeq)
                if (!answers.isNullOrEmpty()) { val autoSendGuard = _autoSendGuard(safeId, generation, approvedReqs ?: emptyList()); val composedGuard: BackAction = { sessionGuard() && autoSendGuard() }
                    sentOk.element = _sendAnswer(answers, composedGuard)
                    // sentOk is already recorded as false before the throw, so the caller can
                    // still read it.
                    if (!sentOk.element) throw IllegalStateException("解密應答傳送失敗")
                    // Requests are marked answered and removed only if the session is still valid
                    // after the send.
                    if (sessionGuard()) {
                        approvedReqs?.forEach { req ->
                            _markAnswered(req)
                            _removeInstance(req)
                        }
                    }
                } }
