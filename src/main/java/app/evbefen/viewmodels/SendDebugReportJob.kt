/*
 * Sends one debug report and writes the outcome into DebugReportViewModel: the report number on
 * success, the error flag on failure, and in both cases it then clears savedFlow.
 */
package app.evbefen.viewmodels

import androidx.lifecycle.viewModelScope
import app.evbefen.services.DebugReportAPI
import kotlinx.coroutines.launch

/// 除錯報告背景發送 Job
class SendDebugReportJob(
    private val reportMessage: String,
    private val viewModel: DebugReportViewModel
) {
    suspend fun run() {
        DebugReportAPI.send(reportMessage).fold(
            onSuccess = { reportNumber ->
                viewModel.reportNumberFlow.value = reportNumber
                // 取消前一次的後續工作後重新啟動
                viewModel.resultJob?.cancel()
                viewModel.resultJob = viewModel.viewModelScope.launch {
                    // The dismissal runs in the view model's scope rather than this job's, and is
                    // kept in resultJob so the next successful send can cancel it.
                    viewModel.dismissResult()
                }
            },
            onFailure = {
                viewModel.errorFlow.value = true
            }
        )
        viewModel.savedFlow.value = false
    }
}
