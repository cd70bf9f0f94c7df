/*
 * Shows a lock screen for one file that watches a SecurityViewModel and displays its lock state,
 * lockout countdown, progress spinner, detail and status text, hint and a link. The view model is
 * created through ViewModelFactory keyed by fileKey. Each collected flow triggers a redraw when it
 * changes. Two remembered flags choose between two confirmation dialogs. One asks before leaving
 * while the view model reports a failure, unlock, lockout or save in progress. The other asks
 * before a reset that then pops the back stack. ShowLabel draws the icon-and-caption row used in
 * both the top bar and the body.
 */
package screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.evbefen.ui.dialogProperties
import app.evbefen.viewmodels.SecurityViewModel
import app.evbefen.viewmodels.ViewModelFactory
import kotlinx.coroutines.launch

@Composable
fun SecurityScreen(
    navController: NavHostController, fileKey: String
) {
    val factory =
        ViewModelFactory(fileKey, 4)
    // viewModel() returns the instance already stored for this owner on later compositions, so the
    // factory is only consulted the first time; a different fileKey on the same owner still gets
    // the first instance.
    val vm: SecurityViewModel = viewModel(factory = factory)
    val locked by vm.lockedState.collectAsState()
    val unlocking by vm.unlockingState.collectAsState()
    val hint by vm.hintState.collectAsState()
    val lockoutRemaining by vm.lockoutState.collectAsState()
    val timerActive by vm.timerState.collectAsState()
    val dialogHint by vm.inputState.collectAsState()
    val header by vm.headerState.collectAsState()
    val detail by vm.detailState.collectAsState()
    val status by vm.statusState.collectAsState()
    val notice by vm.noticeState.collectAsState()
    // This is true when any one of the four view-model checks holds. It is read from plain method
    // calls, so it is re-evaluated only when something else causes a recomposition. It gates both
    // the system back handler and the top-bar arrow.
    val hasError = vm.hasFailure() || vm.isUnlocking() || vm.isLockedOut() || vm.isSaving()
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    val scope = rememberCoroutineScope()
    // This starts as null, so the error line is hidden on first draw. The effect below copies
    // lockoutRemaining into it after the first composition and again on every change, so from then
    // on it is never null and the error-colored Text is shown with whatever string that is, even
    // an empty one.
    var message by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(lockoutRemaining) {
        message = lockoutRemaining
    }
    var exportDialog by remember { mutableStateOf(false) }
    var importDialog by remember { mutableStateOf(false) }
    var hintDialog by remember { mutableStateOf(false) }
    // While an operation is pending, back asks for confirmation instead of leaving
    BackHandler(hasError) { exportDialog = true }
    Scaffold(
        topBar = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // This mirrors the system back handler: with an operation pending it opens the
                // leave dialog, otherwise it pops directly.
                IconButton(onClick = {
                    if (hasError) exportDialog = true else navController.popBackStack()
                }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
                ShowLabel(Icons.Default.Lock, dialogHint)
                Text(header)
            }
        },
        content = { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .padding(16.dp)
            ) {
                ShowLabel(Icons.Default.Lock, fileKey)
                if (unlocking) {
                    CircularProgressIndicator()
                }
                // The countdown appears only while both flags are true; a locked state with the
                // timer off shows no countdown.
                if (locked && timerActive) {
                    Text(lockoutRemaining)
                }
                message?.let {
                    Text(it, color = MaterialTheme.colorScheme.error)
                }
                Text(detail)
                Text(status)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // This toggles the inline hint text further down; it opens no dialog.
                    IconButton(onClick = { hintDialog = !hintDialog }) {
                        Icon(Icons.Default.Info, contentDescription = null)
                    }
                    IconButton(onClick = { importDialog = true }) {
                        Icon(Icons.Default.Delete, contentDescription = null)
                    }
                    TextButton(onClick = { uriHandler.openUri(notice) }) {
                        Text(notice)
                    }
                }
                if (hintDialog) {
                    Text(hint)
                }
            }
        })
    // This is the reset confirmation. Confirm hides it first, then launches in the composition's
    // scope. The screen pops only after vm.reset returns, so if reset throws, the screen stays.
    // Leaving composition cancels the scope and the pending reset with it.
    if (importDialog) {
        AlertDialog(
            onDismissRequest = { importDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        importDialog = false
                        scope.launch {
                            vm.reset(context)
                            navController.popBackStack()
                        }
                    }) {
                    Text("Remove")
                }
            },
            dismissButton = {
                TextButton(onClick = { importDialog = false }) {
                    Text("Cancel")
                }
            },
            icon = { Icon(Icons.Default.Warning, contentDescription = null) },
            title = { Text("Are you sure?") },
            text = { Text("This action cannot be undone.") },
            properties = dialogProperties
        )
    }
    // This is the leave confirmation shown while hasError holds. "Leave" pops immediately; nothing
    // here cancels or waits for the running operation.
    if (exportDialog) {
        AlertDialog(
            onDismissRequest = { exportDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        exportDialog = false
                        navController.popBackStack()
                    }) {
                    Text("Leave")
                }
            },
            dismissButton = {
                TextButton(onClick = { exportDialog = false }) {
                    Text("Stay")
                }
            },
            icon = { Icon(Icons.Default.Warning, contentDescription = null) },
            title = { Text("Leave this screen?") },
            text = { Text("An operation is still running.") },
            properties = dialogProperties
        )
    }
}

/**
 * Draws an 18dp icon tinted with the primary color, an 8dp gap, then the caption in labelLarge;
 * the icon has no content description, so only the caption is announced.
 */
@Composable
fun ShowLabel(resid: ImageVector, caption: String) {
    Row(
        modifier = Modifier.padding(bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = resid,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = caption,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelLarge
        )
    }
}


// Five-bit field of value that starts at bit startIndex
fun extractBits(value: Int, startIndex: Int): Int {
    // For example, value 0x160 (352) with startIndex 5 gives 352 shr 5 = 11, masked to 11.
    // Kotlin's shr is arithmetic and uses only the low five bits of the shift count, so negative
    // values and counts of 32 or more still yield 0..31.
    return (value shr startIndex) and 0x1f
}
