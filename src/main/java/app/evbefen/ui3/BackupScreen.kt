/*
 * Builds the backup screen: Content reads the backup view model's flows as state, keeps its own
 * dialog state, and passes both to a Scaffold body. A file picker's result is turned into a backup
 * package in a coroutine, and the import dialog shows while that package is set. Tapping an info
 * item sets selectedInfo, which opens a second dialog. Every dialog exit clears the state that
 * opened it. The remaining functions supply the card styling, the empty-list placeholder and the
 * timestamp and size text.
 */
package app.evbefen.ui3

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card as MaterialCard
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.services.BkupInfo
import app.evbefen.services.BkupPkg
import app.evbefen.viewmodels.BackupViewModel2
import common.DialogStyles
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import url.StringResources
import app.evbefen.ui6.AppContextHolder

/**
 * Locale.getDefault() is read once, when this file's top-level properties are first initialised,
 * so a later locale change does not alter this formatter.
 */
val DATE_FORMAT = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())

@Composable
fun Content(
    navController: NavController,
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recomposition
    // and configuration changes reuse the same view model.
    val viewModel: BackupViewModel2 = viewModel()
    // Each collectAsState recomposes Content whenever its flow emits a new value.
    val autoBkupEnabled by viewModel.autoBkupEnabledFlow.collectAsState()
    val lastBkupDate by viewModel.lastBkupDateFlow.collectAsState()
    val importStatus by viewModel.importStatusFlow.collectAsState()
    val importing by viewModel.importingFlow.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Plain remember keeps these values across recomposition but not across a configuration
    // change; a non-null selectedImportBackup or selectedInfo is what makes each dialog appear.
    var selectedImportBackup by remember { mutableStateOf<BkupPkg?>(null) }
    var selectedInfo by remember { mutableStateOf<BkupInfo?>(null) }
    var recoveryPassword by remember { mutableStateOf("") }
    var showRecoveryCallback by remember { mutableStateOf(false) }

    // The result is read inside a coroutine from the composition's scope, and whatever
    // readBackupPackage returns, null included, decides whether the import dialog shows.
    val importLauncher = rememberLauncherForActivityResult(g.a_2(0)) { result ->
        scope.launch {
            selectedImportBackup = viewModel.readBackupPackage(context, result)
        }
    }

    // Keyed on Unit, so loadBackups runs once when Content enters the composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadBackups()
    }

    Scaffold(
        topBar = { BackupTopBar(navController) },
    ) { padding ->
        BackupBody(
            padding = padding,
            lastBkupDate = lastBkupDate,
            autoBkupEnabled = autoBkupEnabled,
            viewModel = viewModel,
            scope = scope,
            context = context,
            importing = importing,
            importLauncher = importLauncher,
            showRecoveryCallback = showRecoveryCallback,
            importStatus = importStatus,
            onInfoClick = { selectedInfo = it },
        )
    }

    // The dismiss, confirm-done and cancel paths each reset the same three values, so the next
    // import starts with an empty password and the recovery option hidden.
    selectedImportBackup?.let { pkg ->
        AlertDialog(
            onDismissRequest = {
                showRecoveryCallback = false
                selectedImportBackup = null
                recoveryPassword = ""
            },
            confirmButton = {
                ImportConfirmButton(
                    viewModel = viewModel,
                    scope = scope,
                    context = context,
                    pkg = pkg,
                    password = recoveryPassword,
                    showRecoveryCallback = showRecoveryCallback,
                    onDone = {
                        showRecoveryCallback = false
                        selectedImportBackup = null
                        recoveryPassword = ""
                    },
                )
            },
            modifier = b0.c_2.i(Modifier),
            dismissButton = {
                ImportDismissButton(
                    onClick = {
                        showRecoveryCallback = false
                        selectedImportBackup = null
                        recoveryPassword = ""
                    },
                )
            },
            icon = { BackupPkgIcon(pkg) },
            title = { ImportDialogTitle() },
            text = {
                ImportPasswordText(
                    pkg = pkg,
                    password = recoveryPassword,
                    onPasswordChange = { recoveryPassword = it },
                    showRecoveryCallback = showRecoveryCallback,
                    onShowRecoveryCallbackChange = { showRecoveryCallback = it },
                )
            },
            properties = DialogStyles.properties,
        )
    }

    // The info dialog stays open only while selectedInfo is non-null; each way out sets it back to
    // null.
    selectedInfo?.let { info ->
        AlertDialog(
            onDismissRequest = { selectedInfo = null },
            confirmButton = {
                InfoConfirmButton(
                    info = info,
                    viewModel = viewModel,
                    context = context,
                    onDone = { selectedInfo = null },
                )
            },
            dismissButton = { InfoDismissButton(onClick = { selectedInfo = null }) },
            icon = { InfoDialogIcon() },
            title = { InfoDialogTitle() },
            text = { BackupInfoText(info) },
            properties = DialogStyles.properties,
        )
    }
}

/**
 * The whole card is clickable and shows only the formatted timestamp, so a timestamp of 0 or less
 * reads as "Unknown".
 */
@Composable
fun BackupInfoItem(
    info: BkupInfo,
    onClick: () -> Unit,
) {
    MaterialCard(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Text(formatTimestamp(info.timestamp))
    }
}

@Composable
fun EmptyBackupState() {
    // The 32 dp vertical padding with centred alignment keeps the placeholder in the middle of the
    // list's width.
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                imageVector = t3.n3_2.a(),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.3f),
            )
            Spacer(Modifier.height(12.dp))
            Text(
                StringResources.get(LocalContext.current, "No backups yet"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}

/**
 * Applies the same shape, colour and zero elevation as BackupInfoItem but without a click handler.
 * Its name hides Material3's Card, which is why that one is imported as MaterialCard.
 */
@Composable
fun Card(
    content: @Composable () -> Unit,
) {
    MaterialCard(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        content()
    }
}

// The timestamp is in seconds.
fun formatTimestamp(seconds: Long): String {
    // Zero and negative values mean no timestamp. The localised text is used when an application
    // context is held, otherwise the plain English literal.
    if (seconds <= 0L) {
        val context = AppContextHolder.context ?: return "Unknown"
        return StringResources.get(context, "Unknown")
    }
    // Seconds are scaled to the milliseconds Date expects, for example 90 becomes Date(90000).
    return DATE_FORMAT.format(Date(seconds * 1000))
}

/**
 * Uses 1024-based units with one decimal: 1536 gives "1.5 KB", 1048576 gives "1.0 MB", and 1023 or
 * any negative value falls through to the byte form, such as "1023 B".
 */
fun formatSize(bytes: Long): String {
    return when {
        // Locale.US keeps the decimal separator a dot whatever the device locale.
        bytes >= 1024 * 1024 -> String.format(Locale.US, "%.1f MB", bytes.toDouble() / (1024 * 1024))
        bytes >= 1024 -> String.format(Locale.US, "%.1f KB", bytes.toDouble() / 1024)
        else -> "$bytes B"
    }
}
