/*
 * Guard that holds only while the session holds and _queueLoadSeq still equals the captured
 * loadSeq.
 */
package app.evbefen.services

import app.evbefen.services.DecReqMgr._queueLoadSeq

internal class PollDecQueueSessionGuard(
    private val session: BackAction,
    private val loadSeq: Long,
) : BackAction {

    override fun invoke(): Boolean = session() && _queueLoadSeq.get() == loadSeq
}
