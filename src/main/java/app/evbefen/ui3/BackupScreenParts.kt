/*
 * Builds the parts of the backup settings page: the top bar, the scrolling body, and separate
 * title, text, confirm and dismiss pieces for the import dialog and the delete dialog, which a
 * caller puts together. These parts hold no state of their own. The import flag, the picked
 * package, the typed key and the visibility toggle are all passed in, and changes go back out
 * through callbacks. Actions work through BackupViewModel2, CreateBkupAction and BkupMgr, and each
 * reports its outcome in a short toast. After an import or a delete, the list is reloaded with
 * loadBackups and only then is onDone called.
 */
package app.evbefen.ui3

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.evbefen.services.BkupInfo
import app.evbefen.services.BkupMgr
import app.evbefen.services.BkupPkg
import app.evbefen.services.CryptoMgr
import app.evbefen.ui6.AppContextHolder
import app.evbefen.viewmodels.BackupViewModel2
import app.evbefen.viewmodels.CreateBkupAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import url.StringResources

// The pieces of the backup page ([Content]): its top bar and list, the import dialog (recovery
// key for a picked backup file) and the delete dialog of a listed backup.

/** When the backup was made, in the epoch seconds [formatTimestamp] takes. */
val BkupInfo.timestamp: Long get() = createdAt

/** [text] in the app's language, with or without a held application context. */
private fun appText(text: String): String = AppContextHolder.context?.let { StringResources.get(it, text) } ?: text

/**
 * The back arrow pops the navigation stack; the title comes from backupLabel.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BackupTopBar(navController: NavController) {
    TopAppBar(
        title = { backupLabel() },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
        },
    )
}

/**
 * The page's list: the auto-backup switch and its note, the last backup time, Backup Now
 * ([CreateBkupAction]; a spinner while [importing]) and Import Backup (the file picker), then the
 * local backups, newest first; a tap on one opens its delete dialog ([onInfoClick]).
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun BackupBody(
    padding: PaddingValues,
    lastBkupDate: Long?,
    autoBkupEnabled: Boolean,
    viewModel: BackupViewModel2,
    scope: CoroutineScope,
    context: Context,
    importing: Boolean,
    importLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    showRecoveryCallback: Boolean,
    importStatus: List<Any>,
    onInfoClick: (BkupInfo) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(padding),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Card {
                Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(StringResources.localized("Auto Backup"), Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
                    // The switch shows the passed-in autoBkupEnabled and keeps no state of its
                    // own, so it flips only when the view model's new value reaches the caller and
                    // comes back here.
                    Switch(checked = autoBkupEnabled, onCheckedChange = { viewModel.setAutoBkupEnabled(it) })
                }
            }
        }
        item(content = BackupScreenLambdas.autoBackupText)
        // Worked example: null becomes 0 seconds, and 90_500 ms becomes 90 s because integer
        // division drops the remainder.
        item {
            // The stored time of the last backup is in milliseconds; formatTimestamp takes seconds.
            Text(
                StringResources.format("Last backup: %s", formatTimestamp((lastBkupDate ?: 0L) / 1000)),
                modifier = Modifier.padding(horizontal = 4.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Button(
                    onClick = {
                        scope.launch {
                            // CreateBkupAction is called as a function and returns a Boolean,
                            // which picks the toast text. Running it in the launched coroutine
                            // lets the click return at once.
                            val created = CreateBkupAction(viewModel)()
                            Toast.makeText(context, appText(if (created) "Backup created" else "Backup failed"), Toast.LENGTH_SHORT).show()
                        }
                    },
                    enabled = !importing,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                ) {
                    // The spinner takes the icon's place at the same 20 dp, so the button keeps
                    // its size while importing.
                    if (importing) {
                        CircularProgressIndicator(Modifier.size(20.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
                    } else {
                        Icon(Icons.Filled.Backup, null, Modifier.size(20.dp))
                    }
                    Spacer(Modifier.width(8.dp))
                    Text(StringResources.localized("Backup Now"))
                }
                OutlinedButton(
                    onClick = { importLauncher.launch(arrayOf("*/*")) },
                    enabled = !importing,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp),
                    content = BackupScreenLambdas.importBackupButton,
                )
            }
        }
        item(content = BackupScreenLambdas.backupsTitle)
        // Only the BkupInfo elements of importStatus are listed and other kinds are dropped, so a
        // list holding none of them shows the empty state.
        val backups = importStatus.filterIsInstance<BkupInfo>()
        if (backups.isEmpty()) {
            item { EmptyBackupState() }
        } else {
            // Each row's click passes its own info to onInfoClick.
            items(backups) { info -> BackupInfoItem(info) { onInfoClick(info) } }
        }
    }
}

/**
 * Import: the recovery key must be the Base64 of 32 bytes, else "Invalid recovery key" is shown
 * and the dialog stays; with a key the backup is imported ([BackupViewModel2.importBackup]), the
 * result shown, and the dialog closed ([onDone]).
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ImportConfirmButton(
    viewModel: BackupViewModel2,
    scope: CoroutineScope,
    context: Context,
    pkg: BkupPkg,
    password: String,
    showRecoveryCallback: Boolean,
    onDone: () -> Unit,
) {
    TextButton(onClick = {
        val key = try {
            // Trimming removes spaces or line breaks picked up when pasting. A 32-byte key is 44
            // Base64 characters ending in a single "=".
            Base64.decode(password.trim(), Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            // Text that isn't valid Base64 makes decode throw IllegalArgumentException. That
            // becomes null here, so bad text and a wrong length lead to the same toast.
            null
        }
        if (key == null || key.size != 32) {
            // Example: valid Base64 of 16 bytes decodes but fails the size check. onDone is not
            // called, so the dialog stays open for another try.
            Toast.makeText(context, appText("Invalid recovery key"), Toast.LENGTH_SHORT).show()
        } else {
            scope.launch {
                // The import runs inside the coroutine. Its result carries a success flag and the
                // count of imported items, which fills the %d.
                val result = viewModel.importBackup(pkg, key)
                val message = if (result.success) StringResources.format(appText("Imported %d items"), result.imported) else appText("Import failed")
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                // The reload and the close come only after the import has finished, on success or
                // failure, so the dialog stays up for the whole import and the list is fresh when
                // it closes.
                viewModel.loadBackups()
                onDone()
            }
        }
    }) { Text(StringResources.localized("Import")) }
}

@Composable
internal fun ImportDismissButton(onClick: () -> Unit) {
    // Only calls onClick; closing the dialog is up to the caller.
    TextButton(onClick = onClick) { Text(StringResources.localized("Cancel")) }
}

/** A check in green for a backup of this Safe, a warning in orange for another one's. */
@Composable
internal fun BackupPkgIcon(pkg: BkupPkg) {
    // The package's safeId is compared by equality with the ID CryptoMgr reports for the current
    // Safe; any other value counts as another Safe's backup.
    val own = pkg.safeId == CryptoMgr.getSafeId()
    Icon(
        if (own) t3.c3_2.a() else t3.C4_2.a(),
        null,
        tint = if (own) Color(0xFF2E7D32) else Color(0xFFFF9800),
    )
}

@Composable
internal fun ImportDialogTitle() = importBackupLabel()

/**
 * The backup's date and the recovery key field; [showRecoveryCallback] shows the key in clear,
 * its eye button turning it on and off.
 */
@Composable
internal fun ImportPasswordText(
    pkg: BkupPkg,
    password: String,
    onPasswordChange: (String) -> Unit,
    showRecoveryCallback: Boolean,
    onShowRecoveryCallbackChange: (Boolean) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // createdAt goes to formatTimestamp as it is, without the division by 1000 used for the
        // last-backup time.
        Text(
            formatTimestamp(pkg.createdAt),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyMedium,
        )
        recoveryKeyHint()
        // The caller holds the text and the visibility flag. The field reports edits through
        // onPasswordChange and shows only what is passed back in.
        OutlinedTextField(
            value = password,
            onValueChange = onPasswordChange,
            label = { recoveryKeyLabel() },
            singleLine = true,
            visualTransformation = if (showRecoveryCallback) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            trailingIcon = {
                IconButton(onClick = { onShowRecoveryCallbackChange(!showRecoveryCallback) }) {
                    // The icon shows what a tap will do: the crossed-out eye while the key is
                    // visible.
                    Icon(if (showRecoveryCallback) Icons.Filled.VisibilityOff else Icons.Filled.Visibility, null)
                }
            },
        )
    }
}

/** Delete: removes the backup file (BkupMgr), shows the outcome, reloads the list and closes. */
@Composable
internal fun InfoConfirmButton(info: BkupInfo, viewModel: BackupViewModel2, context: Context, onDone: () -> Unit) {
    // The delete runs right in the click handler, not in a coroutine. The list is reloaded whether
    // or not the delete succeeded, and then the dialog closes.
    TextButton(onClick = {
        val deleted = BkupMgr.deleteBkup(info)
        Toast.makeText(context, appText(if (deleted) "Backup deleted" else "Failed to delete backup"), Toast.LENGTH_SHORT).show()
        viewModel.loadBackups()
        onDone()
    }) { Text(StringResources.localized("Delete"), color = MaterialTheme.colorScheme.error) }
}

@Composable
internal fun InfoDismissButton(onClick: () -> Unit) {
    // Only calls onClick; the caller decides how the dialog closes.
    TextButton(onClick = onClick) { Text(StringResources.localized("Cancel")) }
}

@Composable
internal fun InfoDialogIcon() = logoImage()

@Composable
internal fun InfoDialogTitle() = deleteBackupLabel()

@Composable
internal fun BackupInfoText(info: BkupInfo) {
    // appText translates the template before the size is put in, so a translation must keep its
    // %s; formatSize supplies the readable file size.
    Text(
        StringResources.format(
            appText("Are you sure you want to delete this backup (%s)? This action cannot be undone."),
            formatSize(info.fileSize),
        )
    )
}
