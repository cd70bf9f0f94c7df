package app.evbefen.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.recovery.ButtonContent
import app.recovery.ResetActionContent

/**
 * Shown while the secure store is unavailable: Retry, and (only when [showResetButton]) a reset
 * of the secure storage behind a confirmation, since the reset deletes the keys on this device.
 * Labels and dialog texts are the first commit's slots ([ButtonContent], [ResetActionContent]).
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
            with(ButtonContent.RETRY_BUTTON) { Content() }
        }
        if (showResetButton) {
            OutlinedButton(onClick = { confirmReset = true }, modifier = Modifier.fillMaxWidth()) {
                with(ButtonContent.RESET_STORAGE_OUTLINED_BUTTON) { Content() }
            }
        }
    }
    if (confirmReset) {
        AlertDialog(
            onDismissRequest = { confirmReset = false },
            title = { ResetActionContent.RESET_STORAGE.Content() },
            text = { ResetActionContent.DELETE_DATA_WARNING.Content() },
            confirmButton = {
                TextButton(onClick = { confirmReset = false; onResetDataClicked() }) {
                    with(ButtonContent.RESET_STORAGE_TEXT_BUTTON) { Content() }
                }
            },
            dismissButton = {
                TextButton(onClick = { confirmReset = false }) {
                    with(ButtonContent.CANCEL_BUTTON) { Content() }
                }
            },
        )
    }
}
