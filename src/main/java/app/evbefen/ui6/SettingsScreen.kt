package app.evbefen.ui6

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.screens.AppState
import app.evbefen.ui.SideEffectHandler
import app.evbefen.viewmodels.SettingsViewModel
import url.StringResources

/**
 * The settings page: appearance (dark mode), the account pages (with a badge where recovery or
 * backup needs attention), help and logs, and the danger zone (delete local data, factory reset,
 * logout after a confirmation).
 */
@Composable
fun SettingsScreen(navController: NavController) {
    val vm: SettingsViewModel = viewModel()
    val context = LocalContext.current
    val darkMode by SettingsViewModel.darkMode.collectAsState()
    val noRecovery by vm.noRecoveryMethodsFlow.collectAsState()
    val backupIssue by vm.backupIssueFlow.collectAsState()
    val confirmLogout = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { vm.refreshBackupStatus() }
    val open = { route: String -> navController.navigate(route) }

    Scaffold(topBar = { BackTopBar(StringResources.localized("Settings"), navController) }) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            SettingsSection(Icons.Filled.Palette, StringResources.localized("Appearance")) {
                Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    listOf(null to "System", false to "Light", true to "Dark").forEach { (value, label) ->
                        FilterChip(
                            selected = darkMode == value,
                            onClick = { SideEffectHandler(context, 0)(value) },
                            label = { Text(StringResources.localized(label)) },
                        )
                    }
                }
            }
            SettingsSection(Icons.Filled.AccountCircle, StringResources.localized("Account")) {
                SettingsRow(StringResources.localized("Profile")) { open("profile") }
                SettingsRow(StringResources.localized("Recovery"), badge = noRecovery != 0) { open("account_recovery") }
                SettingsRow(StringResources.localized("Backup"), badge = backupIssue != 0) { open("bkup") }
                SettingsRow(StringResources.localized("Tags")) { open("tags") }
                SettingsRow(StringResources.localized("Trash")) { open("trash") }
                SettingsRow(StringResources.localized("Blocked Users")) { open("blocked_users") }
            }
            SettingsSection(Icons.Filled.Info, StringResources.localized("About")) {
                SettingsRow(StringResources.localized("Check for Updates")) { open("changelog") }
                SettingsRow(StringResources.localized("View Logs")) { open("logs") }
                SettingsRow(StringResources.localized("Feedback")) { open("tix") }
            }
            SettingsSection(Icons.Filled.Warning, StringResources.localized("Danger Zone"), MaterialTheme.colorScheme.error) {
                SettingsRow(StringResources.localized("Delete Local Data"), MaterialTheme.colorScheme.error) { open("local_data_delete") }
                SettingsRow(StringResources.localized("Factory Reset"), MaterialTheme.colorScheme.error) { open("factory_reset") }
                SettingsRow(StringResources.localized("Logout"), MaterialTheme.colorScheme.error) { confirmLogout.value = true }
            }
        }
    }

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

/** A titled card of settings rows. */
@Composable
private fun SettingsSection(icon: ImageVector, title: String, color: Color = Color.Unspecified, content: @Composable ColumnScope.() -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Icon(icon, null, tint = if (color == Color.Unspecified) MaterialTheme.colorScheme.primary else color)
            Text(title, color = color, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
        }
        Card(shape = RoundedCornerShape(12.dp), modifier = Modifier.fillMaxWidth()) {
            Column(content = content)
        }
    }
}

/** One settings row; [badge] marks a row that needs attention. */
@Composable
private fun SettingsRow(label: String, color: Color = Color.Unspecified, badge: Boolean = false, onClick: () -> Unit) {
    ListItem(
        headlineContent = { Text(label, color = color) },
        trailingContent = if (badge) ({ Badge() }) else null,
        modifier = Modifier.clickable(onClick = onClick),
    )
    HorizontalDivider()
}
