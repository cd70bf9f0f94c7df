/*
 * Shows the recovery options for one account and reacts to KeyRecoveryVM state: a one-time
 * KeyRecoveryLoader fills the view model, a true restored pops the screen, and confirmed with a
 * non-blank resetLink moves on to the reset route. QR results come back through this entry's saved
 * state under "qrScanned" and go to QrImportHandler. Which option cards are enabled follows
 * recoveryMetaState; a spinner covers the screen while restoring and a dialog guards vm.reset().
 */
package app.evbefen.ui6

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.recovery.KeyRecoveryLoader
import app.evbefen.recovery.QrImportHandler
import app.evbefen.viewmodels.KeyRecoveryVM

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecoveryContent(
    navController: NavController,
    safeId: String?,
    nickname: String?,
    encPkB64: String?,
    recoveryMetaB64: String?,
    maskedAlias: String?
) {
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so the state flows
    // below outlive recomposition.
    val vm: KeyRecoveryVM = viewModel()
    val restoring by vm.restoring.collectAsState()
    val serverKeyError by vm.serverKeyError.collectAsState()
    val restored by vm.restored.collectAsState()
    val confirmed by vm.confirmed.collectAsState()
    val resetLink by vm.resetLink.collectAsState()
    val resetting by vm.resetting.collectAsState()

    LaunchedEffect(Unit) {
        // Null encPkB64, safeId and nickname are passed as empty strings; recoveryMetaB64 may stay
        // null.
        KeyRecoveryLoader(encPkB64.orEmpty(), recoveryMetaB64, vm, safeId.orEmpty(), nickname.orEmpty()).load()
    }

    // Runs on each change of restored; only a change to true pops.
    LaunchedEffect(restored) {
        if (restored) {
            navController.popBackStack()
        }
    }

    LaunchedEffect(confirmed, resetLink) {
        if (confirmed && resetLink.isNotBlank()) {
            // The reset needs the link it was given: it continues on factory_reset/{initLink}/
            // {safeId}/{nickname}?maskedAlias= ("-" for a blank nickname), then the flags clear.
            navController.navigate("factory_reset/" + Uri.encode(resetLink) + '/' + Uri.encode(safeId) + '/' + Uri.encode(if (nickname.isNullOrBlank()) "-" else nickname) + "?maskedAlias=" + Uri.encode(maskedAlias.orEmpty()))
            // Clearing both flags makes the condition false, so a rerun of this effect, such as on
            // coming back to this entry, does not navigate again.
            vm.confirmedFlag.value = false
            vm.resetLinkState.value = ""
        }
    }

    // Remembered per navController, so it is the handle of the entry current at first composition,
    // this screen's own.
    val savedStateHandle = remember(navController) {
        navController.currentBackStackEntry?.savedStateHandle
    }
    if (savedStateHandle != null) {
        // null is both the default and the handled marker; only non-null values are acted on.
        val qrScanned by savedStateHandle.getStateFlow<String?>("qrScanned", null).collectAsState()
        LaunchedEffect(qrScanned) {
            val code = qrScanned ?: return@LaunchedEffect
            QrImportHandler(savedStateHandle, vm, mutableStateOf(code)).run()
            // Resetting to null after the import means the same code is not imported twice, and a
            // later scan of the identical string changes the value from null and fires the effect
            // again.
            savedStateHandle["qrScanned"] = null
        }
    }

    val verificationMeta by vm.recoveryMetaState.collectAsState()
    // All three flags are false while verificationMeta is null, so every card starts disabled; for
    // example methods holding only "qrcode" with no combo enables only the QR card.
    val themeCompanion = verificationMeta?.combo != null
    val activeTheme = verificationMeta?.methods?.contains("qrcode") == true
    val smsTheme = verificationMeta?.methods?.contains("text") == true
    var showResetDialog by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // A blank but non-null nickname still gets a blank title line.
                if (nickname != null) {
                    Text(nickname, style = MaterialTheme.typography.titleMedium)
                }
                StyledButton(Icons.Default.Search, "QR code", "Scan the recovery QR code", activeTheme) {
                    navController.navigate("qr_scanner_local")
                }
                StyledButton(Icons.Default.Create, "Recovery key", "Type in the recovery key", smsTheme) {
                    navController.navigate("manual_key_entry/$encPkB64")
                }
                StyledButton(Icons.Default.Lock, "Combination", "Use the recovery combination", themeCompanion) {
                    navController.navigate("security_questions_recovery/$encPkB64")
                }
                // Shown through toString, whatever type the error holds.
                serverKeyError?.let {
                    Text(it.toString(), color = MaterialTheme.colorScheme.error)
                }
                // Disabled while resetting, so the dialog cannot be reopened during a reset.
                TextButton(onClick = { showResetDialog = true }, enabled = !resetting) {
                    Text("Reset")
                }
            }
        }
    )

    // Drawn after the Scaffold, so the centered spinner sits on top of the options.
    if (restoring) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }

    if (showResetDialog) {
        // Confirm calls vm.reset() and closes the dialog; moving on happens only through the
        // confirmed and resetLink effect above.
        AlertDialog(
            onDismissRequest = { showResetDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    vm.reset()
                    showResetDialog = false
                }) {
                    Text("Reset")
                }
            },
            dismissButton = {
                TextButton(onClick = { showResetDialog = false }) {
                    Text("Cancel")
                }
            },
            title = { Text("Reset recovery") },
            text = { Text("This resets the recovery setup of this account.") },
            properties = DialogProperties()
        )
    }
}

/**
 * Draws one recovery option as a full-width card with an icon and two text lines; when enabled is
 * false the card takes no clicks, so onClick only runs for enabled options.
 */
@Composable
internal fun StyledButton(
    icon: ImageVector,
    title: String,
    subtitle: String,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // Disabled options are drawn on a half-transparent container
    val containerColor = if (enabled) {
        MaterialTheme.colorScheme.surfaceContainerLowest
    } else {
        MaterialTheme.colorScheme.surfaceContainerLowest.copy(alpha = 0.5f)
    }
    // The Int argument of RoundedCornerShape is a percentage of the shorter side, not a size in
    // dp.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(12),
        colors = CardDefaults.cardColors(containerColor = containerColor)
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Icon(icon, contentDescription = null)
            Column {
                Text(title, style = MaterialTheme.typography.titleMedium)
                Text(subtitle, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/**
 * Identity is tested first, so two nulls are equal; a null against a non-null value is false
 * without calling equals, and otherwise the left value's equals decides.
 */
internal fun nullSafeEquals(a: Any?, b: Any?): Boolean =
    a === b || (a != null && a == b)
