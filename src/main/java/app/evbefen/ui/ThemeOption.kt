/*
 * Builds a settings section's rows as a ColumnScope lambda whose kind picks between the appearance
 * chips and the danger-zone rows. The untyped state and host are cast inside each branch: for kind
 * 9 the host must be a Context, otherwise a NavController. The appearance branch passes the chosen
 * value to SideEffectHandler before updating state. The danger branch keeps its own remembered
 * flags for the delete-account confirmation, while its logout row only raises the caller's state.
 */
package app.evbefen.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.evbefen.ui3.DeleteAccountAction
import app.evbefen.ui3.NavRouteAction
import app.evbefen.viewmodels.SettingsViewModel
import kotlinx.coroutines.launch
import app.evbefen.ui6.SettingItem
import url.StringResources

/**
 * A settings section's rows (the compiled settings body calls it SettingsRowLambda). Kind 9 is the
 * appearance row: System / Light / Dark, [state] holding the dark-mode setting (null follows the
 * system) and [host] the Context SideEffectHandler stores it with. Any other kind is the danger
 * zone: delete local data, factory reset, delete account (its confirmation runs [DeleteAccountAction]),
 * and logout, which sets [state] (the logout confirmation) to true; [host] is the NavController.
 */
@Suppress("UNCHECKED_CAST")
fun ThemeOption(state: MutableState<*>, kind: Int, host: Any): @Composable ColumnScope.() -> Unit = {
    val flag = state as MutableState<Any?>
    if (kind == 9) {
        Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Chips are selected by equality with state, so false marks only Light, true only Dark
            // and null only System.
            listOf(null to "System", false to "Light", true to "Dark").forEach { (value, label) ->
                FilterChip(
                    selected = flag.value == value,
                    onClick = {
                        SideEffectHandler(host as Context, 0)(value)
                        flag.value = value
                    },
                    label = { Text(StringResources.localized(label)) },
                )
            }
        }
    } else {
        // The cast runs when the section composes, so a host of the wrong type fails before any
        // row is drawn.
        val navController = host as NavController
        SettingItem(
            Icons.Filled.DeleteForever, StringResources.localized("Delete Local Data"), null, null,
            0, 0, true, false, 0, null, NavRouteAction(navController, 11),
        )
        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
        // Factory reset navigates straight to the factory_reset route instead of going through
        // NavRouteAction.
        SettingItem(
            Icons.Filled.RestartAlt, StringResources.localized("Factory Reset"), null, null,
            0, 0, true, false, 0, null, { navController.navigate("factory_reset") },
        )
        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
        // Both flags are remembered by this section, so they start over as false whenever it
        // re-enters composition.
        val showConfirm = remember { mutableStateOf(false) }
        val inProgress = remember { mutableStateOf(false) }
        SettingItem(
            Icons.Filled.PersonRemove, StringResources.localized("Delete Account"), null, null,
            0, 0, true, false, 0, null, { showConfirm.value = true },
        )
        // The view model and context are looked up only while the dialog is shown. viewModel()
        // gives the SettingsViewModel of the current ViewModelStoreOwner.
        if (showConfirm.value) {
            val vm: SettingsViewModel = viewModel()
            val context = LocalContext.current
            // While inProgress is true, outside taps do not dismiss and Delete is disabled, so a
            // second DeleteAccountAction cannot be launched from this dialog; Cancel stays
            // enabled. The launch runs on the view model's scope and hands over inProgress and
            // showConfirm.
            AlertDialog(
                onDismissRequest = { if (!inProgress.value) showConfirm.value = false },
                title = { Text(StringResources.localized("Delete Account")) },
                text = { Text(StringResources.localized("Are you sure?")) },
                confirmButton = {
                    TextButton(enabled = !inProgress.value, onClick = {
                        inProgress.value = true
                        vm.viewModelScope.launch { DeleteAccountAction(vm, navController, context, inProgress, showConfirm) }
                    }) { Text(StringResources.localized("Delete"), color = MaterialTheme.colorScheme.error) }
                },
                dismissButton = { TextButton(onClick = { showConfirm.value = false }) { Text(StringResources.localized("Cancel")) } },
            )
        }
        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
        // This row shows no dialog of its own; setting the caller's state to true is all it does.
        SettingItem(
            Icons.AutoMirrored.Filled.Logout, StringResources.localized("Logout"), null, null,
            0, 0, true, false, 0, null, { flag.value = true },
        )
    }
}
