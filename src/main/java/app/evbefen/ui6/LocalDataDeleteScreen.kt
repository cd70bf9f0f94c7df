package app.evbefen.ui6

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.ui.SettingsActionLambda
import app.evbefen.viewmodels.SettingsViewModel
import url.StringResources

/**
 * "Delete Local Data" (route local_data_delete): what the deletion removes, and a button that asks
 * once more before [SettingsActionLambda] kind 21 clears this device's data and leaves the account.
 */
@Composable
fun FactoryResetRoute(navController: NavController) {
    val vm: SettingsViewModel = viewModel()
    val confirmState: MutableState<Any?> = remember { mutableStateOf(false) }
    val title = StringResources.localized("Delete Local Data")

    Scaffold(topBar = { BackTopBar(title, navController) }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Icon(Icons.Filled.Warning, null, Modifier.size(64.dp), tint = MaterialTheme.colorScheme.error)
            Text(title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                BulletLine(StringResources.localized("This will delete all locally cached data on this device"))
                BulletLine(StringResources.localized("Your encryption keys stored on this device will be removed"))
                BulletLine(StringResources.localized("Version history for offline viewing will be deleted"))
                BulletLine(StringResources.localized("Your data on the server will NOT be affected"))
            }
            Text(
                StringResources.localized("After deletion, you will need to re-login to sync your data from the server."),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.weight(1f))
            Button(
                onClick = { confirmState.value = true },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
            ) {
                Text(title)
            }
        }
    }

    if (confirmState.value == true) {
        AlertDialog(
            onDismissRequest = { confirmState.value = false },
            title = { Text(title) },
            text = { Text(StringResources.localized("This will delete all locally cached data on this device")) },
            confirmButton = {
                TextButton(onClick = { SettingsActionLambda(vm, confirmState)() }) {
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
        Text("•", color = MaterialTheme.colorScheme.error)
        Text(text, style = MaterialTheme.typography.bodyMedium)
    }
}
