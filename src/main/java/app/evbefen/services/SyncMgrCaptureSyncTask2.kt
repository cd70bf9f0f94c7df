package app.evbefen.services

import kotlinx.coroutines.Job

// A task is current while its job (if any) is still active and the captured session is still valid.
// Without a job only the session check applies.
internal class SyncMgrCaptureSyncTask2(
    private val job: Job?,
    private val isSessionCurr: () -> Boolean,
) : () -> Boolean {
    /**
     * A finished or cancelled job makes the task stale even if the session still matches.
     */
    override fun invoke(): Boolean = (job == null || job.isActive) && isSessionCurr()
}
