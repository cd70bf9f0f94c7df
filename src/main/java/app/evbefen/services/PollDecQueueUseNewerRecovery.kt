/*
 * Guard that holds only when auto-approve is off, the session holds, and the aligned sequence
 * matches the latest queue load sequence.
 */
package app.evbefen.services

import app.evbefen.services.DecReqMgr._queueAlignedSeq
import app.evbefen.services.DecReqMgr._queueLoadSeq

internal class PollDecQueueUseNewerRecovery(
    private val autoApprove: Boolean,
    private val session: BackAction,
) : BackAction {

    override fun invoke(): Boolean =
        !autoApprove && session() &&
            _queueAlignedSeq.get() == _queueLoadSeq.get()
}
