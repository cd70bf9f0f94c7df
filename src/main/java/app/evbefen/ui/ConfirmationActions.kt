/*
 * Callable action for a debug-report confirmation, tied to one generation UUID: kind 0 begins the
 * confirmation, kind 1 dismisses it, and any other kind sends the report for that generation and
 * then dismisses it.
 */
package app.evbefen.ui

import app.evbefen.services.CryptoMgr
import app.evbefen.viewmodels.DebugReportViewModel
import java.util.UUID

class ConfirmationActions(
    private val viewModel: DebugReportViewModel,
    private val generation: UUID,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.debugSession.beginConfirmation(generation)
            1 -> viewModel.debugSession.dismissConfirmation(generation)
            else -> { CryptoMgr.sendDebugReport(generation); viewModel.debugSession.dismissConfirmation(generation) }
        }
    }
}
