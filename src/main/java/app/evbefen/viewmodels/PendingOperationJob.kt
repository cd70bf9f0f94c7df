package app.evbefen.viewmodels

import requests.OperationRequest

/**
 * 執行一筆排程的 saveCheckboxToggle,結束後(不論成敗)清掉 busy (the pending-save flag)。
 */
internal class PendingOperationJob(
    private val runner: NoteDetailViewModel,
    private val requestCode: Int,
    private val retry: Boolean,
    private val key: String,
    private val request: OperationRequest,
) {
    suspend operator fun invoke() {
        try {
            runner.saveCheckboxToggle(requestCode, retry, key, request)
        } finally {
            // Cleared even when the save throws, so a failed save never leaves busy stuck true.
            runner.busy = false
        }
    }
}
