package app.evbefen.ui.common

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import app.evbefen.ui.SendConfirmationDialog
import app.evbefen.ui.SendLogsAction

/** The logs screen's Scaffold body (PswdDetailLambda variant 4: the empty placeholder or the log list). */
typealias ScreenContent = app.evbefen.ui.PswdDetailLambda

/** AndroidCompositionLocals (R8's field b is LocalContext). */
object AndroidCompositionLocals_androidKt {
    @JvmField val b = LocalContext
}

/** Re-runs SendConfirmationDialog with the arguments it was composed with ([group] is the compiled lambda group's index). */
class DialogRestart(
    private val annotatedMessage: AnnotatedString,
    private val onDismiss: SendLogsAction,
    private val onConfirm: SendLogsAction,
    private val changed: Int,
    @Suppress("unused") private val group: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) =
        SendConfirmationDialog(annotatedMessage, onDismiss, onConfirm, composer, u0.d_2.X(this.changed or 1))
}
