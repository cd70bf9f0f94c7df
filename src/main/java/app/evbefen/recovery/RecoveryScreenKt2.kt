/*
 * Shows the key recovery screen. It collects recovery metadata bytes from AppState, decodes them
 * once per new value to learn whether combo data exists, and passes that flag and a shared dialog
 * flag to RecoveryContent under a top bar titled through RecoveryTextLambda. When the screen
 * enters composition it asks AppState to refresh the metadata, so the flow can emit fresh bytes
 * that cause recomposition and a new decode. A reset-account alert shows while the dialog flag is
 * true. RecoveryOptionCard draws a full-width clickable card holding an icon and a title.
 */
package app.evbefen.recovery

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavController
import app.evbefen.models.RecoveryMeta
import app.evbefen.passwordgen.sharedShape
import app.evbefen.screens.AppState

@Composable
fun RecoveryScreen(navController: NavController) {
    // The same state object is passed to RecoveryContent and read below; within this function only
    // the alert's dismiss and OK actions set it, and only back to false.
    val showDialog = remember { mutableStateOf(false) }
    val recoveryMetaBytes = AppState.recoveryMetaFlow.collectAsState().value
    // Keyed on the byte value, so decoding reruns only when the flow delivers different bytes;
    // null bytes, or a null decode result, give false.
    val hasComboData = remember(recoveryMetaBytes) {
        recoveryMetaBytes?.let { RecoveryMeta.fromMsgPack(it) }?.hasComboData
            ?: false
    }

    // The Unit key makes the refresh run once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        AppState.refreshRecoveryMeta()
    }

    Scaffold(
        topBar = {
            ScreenTopBar(RecoveryTextLambda.KeyRecoveryTitle, navController)
        },
        content = { padding ->
            RecoveryContent(hasComboData, showDialog, navController, 0)(padding, currentComposer, 0)
        }
    )

    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = remember(showDialog) {
                { showDialog.value = false }
            },
            confirmButton = {
                TextButton(onClick = { showDialog.value = false }) {
                    Text(text = "OK")
                }
            },
            title = { RecoveryTextLambda.ResetAccountTitle() },
            text = { RecoveryTextLambda.ResetAccountWarningText() },
            properties = sharedShape
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecoveryOptionCard(icon: ImageVector, title: String, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon has no description, so accessibility services read only the title text next
            // to it.
            Icon(imageVector = icon, contentDescription = null)
            Text(text = title)
        }
    }
}
