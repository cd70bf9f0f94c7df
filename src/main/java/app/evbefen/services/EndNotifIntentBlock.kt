/*
 * Replays deferred automatic requests when a notification-intent block ends, then restarts the
 * auto-approve batch flush. Each entry is handled only if its session guard holds, the request is
 * still pending and the user has not decided.
 */
package app.evbefen.services

import app.evbefen.services.DecReqMgr._autoApproveBatch
import app.evbefen.services.DecReqMgr._deferredAuto
import app.evbefen.services.DecReqMgr._flushJob
import app.evbefen.services.DecReqMgr._handleReq
import app.evbefen.services.DecReqMgr._hasUserDecision
import app.evbefen.services.DecReqMgr._isPendingInstance
import app.evbefen.services.DecReqMgr.flushAutoApproveBatch
import app.evbefen.services.DecReqMgr.scope
import kotlinx.coroutines.launch

internal fun endNotifIntentBlock() {
    // Iterate over a snapshot: entries are removed from the live map inside the loop.
    for (entry in _deferredAuto.toMap().entries) {
        val (key, captured) = entry
        // remove(key, captured) succeeds only if the entry is unchanged, so a value replaced in
        // the meantime is not consumed.
        if (_deferredAuto.remove(key, captured) && captured.sessionGuard()) {
            if (_isPendingInstance(captured.req) && !_hasUserDecision(captured.req)) {
                _handleReq(captured.data)
            }
        }
    }
    // Cancels any running flush job so that only one flush is active.
    if (_autoApproveBatch.isNotEmpty()) { _flushJob?.cancel(); _flushJob = scope.launch { flushAutoApproveBatch() } }
}
