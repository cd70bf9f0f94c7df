/*
 * Shows the debug log screen and draws single log entries. LogsScreen gets DebugReportViewModel
 * and turns its logs, saved, error, busy and cooldown flows into Compose state. It runs
 * LoadRecentLogs once and passes those values to the top bar and the list. A local open flag
 * controls a dialog whose buttons get the view model and that flag. LogEntryRow picks an icon and
 * tint for each log level and draws an optional time and the message in small monospace text.
 */
package app.evbefen.ui6

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.lifecycle.viewmodel.compose.viewModel
import app.evbefen.services.LogEntry
import app.evbefen.services.LogLevel
import app.evbefen.viewmodels.DebugReportViewModel

@Composable
fun LogsScreen(navController: NavController) {
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so the same view
    // model and its flows are reused across recompositions.
    val vm: DebugReportViewModel = viewModel()
    // Each collectAsState subscribes to its flow, and every emission recomposes the readers of
    // that state.
    val logs = vm.logsState.collectAsState()
    val saved = vm.savedState.collectAsState()
    val err = vm.errorState.collectAsState()
    val busy = vm.busyState.collectAsState()
    val cooling = vm.cooldownState.collectAsState()
    val ctx = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // Plain remember keeps the dialog flag across recompositions but not across a configuration
    // change, so it is false again after one.
    val sheetOpen = remember { mutableStateOf(false) }
    // Keyed on Unit, the effect starts once when the screen enters composition, never restarts on
    // recomposition, and is cancelled when the screen leaves.
    LaunchedEffect(Unit) { LoadRecentLogs(vm) }
    // Rebuilt only when logs.value changes by equals, so recompositions caused by the other states
    // reuse the same List. LogList gets both the raw value and this copy.
    val safeLogs = remember(logs.value) { logs.value.toList() }
    Scaffold(
        topBar = { TopBarTitle(navController, vm, ctx, clipboard, sheetOpen, logs.value, saved.value, err.value, busy.value, cooling.value) },
        content = { pad -> LogList(logs.value, safeLogs, pad, clipboard, ctx) }
    )
    // The dialog is composed only while the flag is true. Tapping outside or pressing back clears
    // it through onDismissRequest.
    if (sheetOpen.value) AlertDialog(
        onDismissRequest = { sheetOpen.value = false },
        confirmButton = { LogsDialogConfirmButton(vm, sheetOpen) },
        dismissButton = { LogsDialogDismissButton(sheetOpen) },
        title = { LogsDialogTitle() },
        text = { LogsDialogText(ctx) },
        properties = logsDialogProperties
    )
}

/**
 * Draws one log line, with an optional divider above it and a click target over the whole row.
 */
@Composable
fun LogEntryRow(entry: LogEntry, showTime: Boolean, showDivider: Boolean, onClick: () -> Unit) {
    // This is a when expression over LogLevel, so every level needs a branch. A new level will not
    // compile until it gets an icon and tint here.
    val (icon, iconTint) = when (entry.level) {
        LogLevel.DEBUG -> Icons.Filled.BugReport to MaterialTheme.colorScheme.onSurfaceVariant
        LogLevel.INFO -> Icons.Filled.Info to MaterialTheme.colorScheme.primary
        LogLevel.WARNING -> Icons.Filled.Warning to MaterialTheme.colorScheme.tertiary
        LogLevel.ERROR -> Icons.Filled.Error to MaterialTheme.colorScheme.error
        LogLevel.SUCCESS -> Icons.Filled.CheckCircle to MaterialTheme.colorScheme.secondary
    }
    // The timestamp is drawn at 60% alpha of onSurfaceVariant and the message at 85% of onSurface,
    // so the time reads dimmer than the text.
    val tintCol = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
    val msgCol = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.85f)
    Column {
        // The caller decides where dividers go. Nothing here compares one entry with its
        // neighbours.
        if (showDivider) {
            HorizontalDivider(
                Modifier.padding(bottom = 1.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.2f)
            )
        }
        // clickable comes before padding, so the touch area includes the 4dp vertical padding.
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 2dp top padding sits inside the 14dp box, which nudges the glyph down toward the
            // first text line.
            Icon(icon, null, Modifier.size(14.dp).padding(top = 2.dp), tint = iconTint)
            Spacer(Modifier.width(4.dp))
            // When showTime is false, a run of spaces takes the timestamp's place, so in the
            // monospace font the message keeps a fixed start column. weight(1f) gives the text the
            // remaining width so long messages wrap instead of pushing past the row.
            Text(buildAnnotatedString {
                if (showTime) withStyle(SpanStyle(color = tintCol)) { append("${entry.formattedTime} ") }
                else append("         ")
                withStyle(SpanStyle(color = msgCol)) { append(entry.message) }
            }, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodySmall.copy(
                fontSize = 11.sp,
                fontFamily = FontFamily.Monospace,
                lineHeight = 14.sp
            ))
        }
    }
}
