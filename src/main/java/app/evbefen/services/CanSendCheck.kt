/*
 * Combines job liveness with a session check into one predicate; a missing job counts as active.
 */
package app.evbefen.services

import kotlinx.coroutines.Job

/** Job 仍活躍（或無 Job）且 session 仍為目前者時才可送出。 */
internal class CanSendCheck(
    private val job: Job?,
    private val isSessionCurr: () -> Boolean,
) : () -> Boolean {
    /**
     * Both must hold, so a job that has ended blocks sending even while the session is still
     * current.
     */
    override fun invoke(): Boolean = (job?.isActive ?: true) && isSessionCurr()
}
