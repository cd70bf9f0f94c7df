package app.evbefen.actions

import android.content.Context
import app.evbefen.ui.UiActionLambda
import app.evbefen.viewmodels.DebugReportViewModel

/** The logs top bar's copy button: copies all recent logs (UiActionLambda's copy action; [group] is the compiled lambda group's index). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ReportActionLambda(viewModel: DebugReportViewModel, clipboard: g1.j0_2, context: Context, group: Int) =
    UiActionLambda(viewModel, clipboard, context)
