/*
 * Registers a named recovery method through RecoverySvc and reacts in the UI: on success it shows
 * a toast and pops back to the start destination, and on failure it puts an error message in
 * messageState. canSave is checked before the call, passed on as proofGuard, and checked again
 * afterwards, so a false result at either point skips both outcomes. The finally block clears
 * savingState on every exit, including early returns and exceptions.
 */
package app.evbefen.recovery

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.evbefen.services.RecoverySvc
import app.evbefen.ui6.AppContextHolder
import url.showAloc

suspend fun saveRecoveryMethod(
    canSave: () -> Boolean,
    methodName: String,
    context: Context,
    viewModel: NavController,
    messageState: MutableState<String?>,
    savingState: MutableState<Boolean>,
) {
    try {
        if (!canSave()) return

        val saved = RecoverySvc.regMethod(methodName, proofGuard = canSave)
        // Checked again once the suspending call has returned
        if (!canSave()) return

        if (saved) {
            Toast.makeText(
                context,
                AppContextHolder.appContext?.showAloc("Recovery method saved") ?: "Recovery method saved",
                Toast.LENGTH_SHORT
            ).show()
            // Pops back to the navigation graph's start destination and keeps it (inclusive =
            // false), leaving the recovery screens.
            viewModel.popBackStack(viewModel.graph.startDestinationId, false)
        } else {
            // Navigation is left alone here, so the screen stays open and shows the message.
            messageState.value = AppContextHolder.appContext?.showAloc("Failed to save recovery method")
                ?: "Failed to save recovery method"
        }
    } finally {
        savingState.value = false
    }
}
