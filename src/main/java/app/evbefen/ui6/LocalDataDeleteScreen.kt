/*
 * Builds the local-data deletion page: a scaffold whose body comes from SettingsContentLambda case
 * 9, and an AlertDialog shown while one shared confirm state is true. That state is the only link
 * between the body and the dialog. It goes to the body, Cancel or a dismiss sets it back to false,
 * and Delete passes it with the settings view model to SettingsActionLambda. BulletLine draws one
 * line of a warning list.
 */
package app.evbefen.ui6

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.recovery.SettingsContentLambda
import app.evbefen.ui.SettingsActionLambda
import app.evbefen.viewmodels.SettingsViewModel
import url.StringResources

/**
 * "Delete Local Data" (route local_data_delete): what the deletion removes, and a button that asks
 * once more ([SettingsContentLambda] case 9) before [SettingsActionLambda] kind 21 clears this
 * device's data and leaves the account.
 */
@Composable
fun FactoryResetRoute(navController: NavController) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the same view
    // model survives recomposition and reaches the delete action.
    val vm: SettingsViewModel = viewModel()
    // The state is typed Any? and tested below with == true, so any value other than Boolean true
    // leaves the dialog closed.
    val confirmState: MutableState<Any?> = remember { mutableStateOf(false) }
    // The localized title is read once here and used for both the top bar and the dialog heading.
    val title = StringResources.localized("Delete Local Data")

    Scaffold(topBar = { BackTopBar(title, navController) }) { padding ->
        SettingsContentLambda(confirmState, 9).invoke(padding, currentComposer, 0)
    }

    if (confirmState.value == true) {
        // Back presses and taps outside the dialog write false, the same as Cancel.
        AlertDialog(
            onDismissRequest = { confirmState.value = false },
            title = { Text(title) },
            text = { Text(StringResources.localized("This will delete all locally cached data on this device")) },
            confirmButton = {
                TextButton(onClick = { SettingsActionLambda(vm, confirmState)() }) {
                    // Only the confirm label takes the error color; the Cancel label keeps the
                    // default button color.
                    Text(StringResources.localized("Delete"), color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = {
                TextButton(onClick = { confirmState.value = false }) { Text(StringResources.localized("Cancel")) }
            },
        )
    }
}

/** One line of a warning list: a bullet and its text. */
@Composable
fun BulletLine(text: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The bullet uses the theme's error color, and the text beside it keeps bodyMedium's
        // default color.
        Text("•", color = MaterialTheme.colorScheme.error)
        Text(text, style = MaterialTheme.typography.bodyMedium)
    }
}
