/*
 * Lays out the settings page around one piece of shared state, confirmLogout. The body sets it
 * from its Logout row, and this function draws the confirmation while it is true. Everything else
 * the body shows arrives as mutable states collected from the view model's flows. Those states are
 * handed to SettingsContent together with the context and the URI handler.
 */
package app.evbefen.ui6

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.screens.AppState
import app.evbefen.viewmodels.SettingsViewModel
import url.StringResources

/**
 * The settings page: the settings body of [app.evbefen.ui3.SettingsContent] (case 1: appearance,
 * the account rows with their badges, About, the danger zone) under a back bar, and the logout
 * confirmation its Logout row opens.
 */
@Composable
fun SettingsScreen(navController: NavController) {
    // viewModel() returns the instance already held by the current ViewModelStoreOwner, so
    // recomposition keeps the same model and its flows.
    val vm: SettingsViewModel = viewModel()
    val context = LocalContext.current
    val darkMode = SettingsViewModel.darkMode.collectAsMutableState()
    val noRecovery = vm.noRecoveryMethodsFlow.collectAsMutableState()
    val backupIssue = vm.backupIssueFlow.collectAsMutableState()
    val comboRequired = vm.comboRequiredFlow.collectAsMutableState()
    val confirmLogout = remember { mutableStateOf(false) }
    // Keyed on Unit, this runs once when the page enters composition and not on recomposition.
    // Returning to the page after it left composition runs it again.
    LaunchedEffect(Unit) { vm.refreshBackupStatus() }

    // SettingsContent returns the body as a function, which is then called with the Scaffold's
    // inner padding so the rows start below the back bar.
    Scaffold(topBar = { BackTopBar(StringResources.localized("Settings"), navController) }) { padding ->
        app.evbefen.ui3.SettingsContent(1, navController, darkMode, noRecovery, backupIssue, context, LocalUriHandler.current, comboRequired, confirmLogout)(padding)
    }

    // The dialog comes after the Scaffold, so it is drawn over the page. Dismissing and Cancel
    // only clear the flag. Logout clears it before AppState.logout(null) runs, so the dialog is
    // gone even if the logout leaves this page.
    if (confirmLogout.value) {
        AlertDialog(
            onDismissRequest = { confirmLogout.value = false },
            title = { Text(StringResources.localized("Logout")) },
            text = { Text(StringResources.localized("Are you sure?")) },
            confirmButton = {
                TextButton(onClick = {
                    confirmLogout.value = false
                    AppState.logout(null)
                }) { Text(StringResources.localized("Logout"), color = MaterialTheme.colorScheme.error) }
            },
            dismissButton = { TextButton(onClick = { confirmLogout.value = false }) { Text(StringResources.localized("Cancel")) } },
        )
    }
}
