package app.evbefen.ui6

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import app.evbefen.services.CryptoMgr
import app.evbefen.services.DebugLogSession
import app.evbefen.services.DebugReportAPI
import app.evbefen.services.LogEntry
import app.evbefen.viewmodels.DebugReportViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import url.StringResources

/** One field of the debug session's state, as a StateFlow of its own. */
private class SessionField<T>(
    private val source: StateFlow<DebugLogSession.State>,
    private val pick: (DebugLogSession.State) -> T,
) : StateFlow<T> {
    override val value: T get() = pick(source.value)
    override val replayCache: List<T> get() = listOf(value)
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        source.map(pick).distinctUntilChanged().collect(collector)
        throw IllegalStateException("StateFlow collection ended")
    }
}

val DebugReportViewModel.logsState: StateFlow<List<LogEntry>> get() = SessionField(debugSession.state) { it.logs }
val DebugReportViewModel.savedState: StateFlow<Int?> get() = SessionField(debugSession.state) { it.sentCode }
val DebugReportViewModel.errorState: StateFlow<Boolean> get() = SessionField(debugSession.state) { it.sendFailed }
val DebugReportViewModel.busyState: StateFlow<Boolean> get() = SessionField(debugSession.state) { it.isSending }

/** Loads the recent log entries (Logger keeps the last 200) into the session state. */
fun LoadRecentLogs(vm: DebugReportViewModel) = vm.debugSession.refresh()

val logsDialogProperties = DialogProperties()

/**
 * Title bar of the logs screen: back, copy all logs, send (only with logs, while no send runs and
 * the cooldown is over), the last send's result, and clear.
 */
@Composable
fun TopBarTitle(
    navController: NavController,
    vm: DebugReportViewModel,
    ctx: Context,
    clipboard: ClipboardManager,
    sheetOpen: MutableState<Boolean>,
    logs: List<LogEntry>,
    saved: Int?,
    err: Boolean,
    busy: Boolean,
    cooling: Any?,
) {
    AppTopBar(title = "Logs", onBack = { navController.popBackStack() }, actions = {
        IconButton(onClick = {
            clipboard.setText(AnnotatedString(vm.debugSession.exportLogs()))
            Toast.makeText(ctx, StringResources.localize(ctx, "Copied all logs"), Toast.LENGTH_SHORT).show()
        }) { Icon(Icons.Filled.ContentCopy, StringResources.get("Copy")) }
        IconButton(
            enabled = logs.isNotEmpty() && !busy && (cooling as? Number)?.toInt() == 0,
            onClick = {
                vm.debugSession.beginConfirmation(vm.debugSession.state.value.generation)
                sheetOpen.value = vm.debugSession.state.value.showSendConfirmation
            }
        ) { Icon(Icons.AutoMirrored.Filled.Send, StringResources.get("Send")) }
        // A send's count wins over a failure.
        if (saved != null) {
            Text(StringResources.get("Sent") + ": " + saved, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.primary)
        } else if (err) {
            Text(StringResources.get("Send failed"), style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.error)
        }
        Spacer(Modifier.width(8.dp))
        IconButton(onClick = {
            vm.debugSession.clear()
            Toast.makeText(ctx, StringResources.localize(ctx, "Logs cleared"), Toast.LENGTH_SHORT).show()
        }) { Icon(Icons.Filled.Delete, StringResources.get("Clear")) }
    })
}

/**
 * The log entries, oldest first; the time shows only where it differs from the entry above, and
 * a tap copies that entry.
 */
@Composable
fun LogList(logs: List<LogEntry>, safeLogs: List<LogEntry>, pad: PaddingValues, clipboard: ClipboardManager, ctx: Context) {
    if (logs.isEmpty()) {
        Text(StringResources.get("No logs"), Modifier.padding(pad).padding(16.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
        return
    }
    LazyColumn(Modifier.fillMaxSize().padding(pad).padding(horizontal = 12.dp)) {
        itemsIndexed(safeLogs) { i, entry ->
            val showTime = i == 0 || safeLogs[i - 1].formattedTime != entry.formattedTime
            LogEntryRow(entry, showTime, i > 0) {
                clipboard.setText(AnnotatedString(entry.toString()))
                Toast.makeText(ctx, StringResources.localize(ctx, "Copied"), Toast.LENGTH_SHORT).show()
            }
        }
    }
}

/** Sends the recent logs with the user's Safe ID and nickname, then closes the dialog. */
@Composable
fun LogsDialogConfirmButton(vm: DebugReportViewModel, sheetOpen: MutableState<Boolean>) {
    TextButton(onClick = {
        val generation = vm.debugSession.state.value.generation
        val safeId = CryptoMgr.safeId
        val nickname = CryptoMgr.nickname
        if (safeId != null && nickname != null) {
            vm.debugSession.sendConfirmed(generation, DebugReportAPI.Reporter(safeId, nickname))
        } else {
            vm.debugSession.dismissConfirmation(generation)
        }
        sheetOpen.value = false
    }) { Text(StringResources.get("Send")) }
}

@Composable
fun LogsDialogDismissButton(sheetOpen: MutableState<Boolean>) {
    TextButton(onClick = { sheetOpen.value = false }) { Text(StringResources.get("Cancel")) }
}

@Composable
fun LogsDialogTitle() {
    Text(StringResources.get("Send"))
}

/** What a report holds and what it never holds. */
@Composable
fun LogsDialogText(ctx: Context) {
    Text(
        StringResources.localize(ctx, "Recent logs may contain item IDs, app and device identifiers, sync and pairing events, and error messages.") +
            " " + StringResources.localize(ctx, "They never contain your passwords, note contents, 2FA secrets, or encryption keys.") +
            "\n\n" + StringResources.localize(ctx, "Your Safe ID, nickname, and app version are attached.")
    )
}
