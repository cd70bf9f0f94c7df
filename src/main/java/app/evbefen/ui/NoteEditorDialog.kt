package app.evbefen.ui

import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.window.DialogProperties
import app.evbefen.navigation.NavController
import url.StringResources

/** The app's dialogs keep the platform defaults (dismiss on back and on an outside tap). */
val DefaultDialogProperties = DialogProperties()

/** Confirms leaving an editor with unsaved changes: closes [dialogState] and the editor. */
@Composable
fun DiscardChangesButton(navController: NavController, dialogState: MutableState<Boolean>) {
    TextButton(onClick = {
        dialogState.value = false
        navController.popBackStack()
    }) {
        Text(StringResources.localize("Discard"))
    }
}

/** The unsaved-changes dialog's icon, tinted with the error color. */
@Composable
fun UnsavedChangesIcon() = ComposableSlotLambdas.errorReplaceIcon()

/** The unsaved-changes dialog's title. */
@Composable
fun UnsavedChangesTitle() = ComposableSlotLambdas.discardTitle()

/** The unsaved-changes dialog's question. */
@Composable
fun UnsavedChangesText() = ComposableSlotLambdas.discardMessage()
