package app.evbefen.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import url.StringResources

/**
 * Shown while the secure store is unavailable: Retry, and (only when [showResetButton]) a reset
 * of the secure storage behind a confirmation, since the reset deletes the keys on this device.
 */
@Composable
fun SecureStoreErrorScreen(
    onRecoveryClicked: () -> Unit,
    onResetDataClicked: () -> Unit,
    showResetButton: Boolean,
) {
    var confirmReset by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Button(onClick = onRecoveryClicked, modifier = Modifier.fillMaxWidth()) {
            Text(StringResources.localized("Retry"))
        }
        if (showResetButton) {
            OutlinedButton(onClick = { confirmReset = true }, modifier = Modifier.fillMaxWidth()) {
                Text(StringResources.localized("Reset secure storage"))
            }
        }
    }
    if (confirmReset) {
        AlertDialog(
            onDismissRequest = { confirmReset = false },
            title = { Text(StringResources.localized("Reset secure storage")) },
            text = {
                Text(StringResources.localized("This permanently deletes the sign-in data and encryption keys stored on this device. Your account is not deleted, but you will need to sign in and recover your encryption key again."))
            },
            confirmButton = {
                TextButton(onClick = { confirmReset = false; onResetDataClicked() }) {
                    Text(StringResources.localized("Reset"), color = MaterialTheme.colorScheme.error)
                }
            },
            dismissButton = {
                TextButton(onClick = { confirmReset = false }) {
                    Text(StringResources.localized("Cancel"))
                }
            },
        )
    }
}
