/*
 * Tracks several migration jobs by id and publishes their combined progress as a single StateFlow.
 * Callers start a job with begin, report progress with update and close it with finish; update and
 * finish do nothing for an id that has not been begun. Each of these synchronized methods changes
 * the job map and then calls publish. publish sums the totals and remaining counts of every
 * tracked job, or emits null when no job is tracked.
 */
package app.evbefen.services

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal data class DataMigrationProgressState(
    val total: Int,
    val remaining: Int
)

private data class DataMigrationJob(
    val total: Int,
    val remaining: Int,
    val isFinished: Boolean
)

internal object DataMigrationProgress {
    private val jobs = mutableMapOf<String, DataMigrationJob>()
    private val _state = MutableStateFlow<DataMigrationProgressState?>(null)
    val state: StateFlow<DataMigrationProgressState?> = _state

    @Synchronized
    fun begin(id: String, total: Int) {
        // A total of zero or less drops any job under this id instead of tracking an empty one.
        if (total > 0) {
            jobs[id] = DataMigrationJob(
                total = total,
                remaining = total,
                isFinished = false
            )
        } else {
            jobs.remove(id)
        }
        publish()
    }

    @Synchronized
    fun update(id: String, remaining: Int) {
        val current = jobs[id] ?: return
        // A finished job keeps remaining at 0 until the map is cleared, so late updates cannot
        // bring it back.
        if (current.isFinished) return
        jobs[id] = current.copy(
            remaining = remaining.coerceIn(0, current.total)
        )
        publish()
    }

    @Synchronized
    fun finish(id: String) {
        val current = jobs[id] ?: return
        jobs[id] = current.copy(
            remaining = 0,
            isFinished = true
        )
        // Once every job is done the progress is reset entirely.
        if (jobs.values.all(DataMigrationJob::isFinished)) {
            jobs.clear()
        }
        publish()
    }

    /**
     * Runs only inside the synchronized methods, so it reads the map while holding the object's
     * lock.
     */
    private fun publish() {
        // Job A (total 10, remaining 4) plus finished job B (total 5, remaining 0) publish total
        // 15, remaining 4.
        _state.value = if (jobs.isEmpty()) {
            null
        } else {
            DataMigrationProgressState(
                total = jobs.values.sumOf { it.total },
                remaining = jobs.values.sumOf { it.remaining }
            )
        }
    }
}
