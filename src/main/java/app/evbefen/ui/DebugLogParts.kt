package app.evbefen.ui

import androidx.compose.runtime.Composer
import app.evbefen.viewmodels.DebugReportViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The confirmation sheet's actions (1 dismisses, 2 sends and dismisses) for one session generation. */
typealias SendLogsAction = ConfirmationActions

/** The confirmation sheet's body (FactoryResetContent case 1: "Send recent logs?", the message, cancel and send). */
typealias ConfirmSheetContent = FactoryResetContent

/** The logs screen's start effect: loads the recent log entries into the session state ([completion] is the compiled form's continuation slot). */
class DebugLogStartTask(
    private val viewModel: DebugReportViewModel,
    @Suppress("unused") private val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.debugSession.refresh()
}

/** Re-runs DebugLogContent with the arguments it was composed with ([group] is the compiled lambda group's index). */
class ScreenRestart(
    private val navController: j2.F_2,
    @Suppress("unused") private val viewModel: DebugReportViewModel,
    private val changed: Int,
    @Suppress("unused") private val group: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) =
        DebugLogContent(navController, composer, u0.d_2.X(this.changed or 1))
}

/** The logs top bar's actions slot (ping, copy, send with its result, clear). */
typealias ReportActionsContent = TopAppBarLambda

/** The logs top bar's send button: kind 0 opens the confirmation for the session generation. */
typealias SendActionLambda = ConfirmationActions
