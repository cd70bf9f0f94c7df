/*
 * Compose screens and widgets for a note detail page and an authenticator code list.
 * NoteDetailScreen collects its view model's state flows, shows a spinner while loading and
 * otherwise passes its own remembered states to NoteDetailContent, which can also write them. It
 * pops the back stack when the loaded payload disappears while busy, when the dirty flag turns
 * true, or after a confirmed delete. AuthenticatorListScreen collects the two-factor view model's
 * flows, starts its ticker once, sends QR results from either the launcher or the back stack's
 * saved state to addFromQrCode, and builds one row per sorted item. The remaining composables are
 * smaller pieces: a search bar with a match counter, an empty state, an info card and row, and a
 * code card that copies its code on tap.
 */
package app.evbefen.ui6

import app.evbefen.services.ClipboardMgr
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Security
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.lifecycle.viewmodel.compose.viewModel
import app.evbefen.models.NoteItem
import app.evbefen.models.TwoFAItem
import app.evbefen.navigation.Screen
import app.evbefen.services.LocalFileMgr
import app.evbefen.ui.components.AddAuthenticatorDialog
import app.evbefen.ui.components.AuthenticatorBottomBar
import app.evbefen.ui.components.AuthenticatorTopBar
import app.evbefen.editor.NoteDetailContent
import app.evbefen.ui.components.NoteDetailTopBar
import app.evbefen.ui.components.SCAN_RESULT_KEY
import app.evbefen.ui.components.defaultDialogProperties
import app.evbefen.ui.components.rememberQrScannerLauncher
import app.evbefen.viewmodels.NoteDetailViewModel
import app.evbefen.viewmodels.NoteDetailViewModelFactory
import app.evbefen.viewmodels.TwoFAViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows one note by name. The note comes from the view model's payload when it is loaded, and from
 * LocalFileMgr's file for that name otherwise.
 */
@Composable
fun NoteDetailScreen(
    navController: NavController,
    name: String,
    viewModel: NoteDetailViewModel = viewModel(factory = NoteDetailViewModelFactory(name))
) {
    // Several flows are kept both as State holders and as delegated values. The holders go to
    // NoteDetailContent so it reads the current value each time, and the delegated values drive
    // this screen's own effects and branches.
    val noteDetailPayloadState = viewModel.fileKeyData.collectAsState()
    val noteDetailPayload by noteDetailPayloadState
    val contentState by viewModel.contentStateFlow.collectAsState()
    val loadingStateHolder = viewModel.loadingStateFlow.collectAsState()
    val loadingState by loadingStateHolder
    val busyState by viewModel.busyStateFlow.collectAsState()
    val errorStateHolder = viewModel.errorStateFlow.collectAsState()
    val errorState by errorStateHolder
    val canEditStateHolder = viewModel.versionStateFlow.collectAsState()
    val canEditState by canEditStateHolder
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // These states use remember, not rememberSaveable, so they reset to false, empty and zero
    // whenever the screen re-enters composition or the activity is recreated.
    val incomingTextState = remember { mutableStateOf(false) }
    var incomingText by incomingTextState
    val inputTextState = remember { mutableStateOf("") }
    var inputText by inputTextState
    val selectionStartState = remember { mutableIntStateOf(0) }
    var selectionStart by selectionStartState
    val selectionEndState = remember { mutableIntStateOf(0) }
    var selectionEnd by selectionEndState
    // The text the page shows: the view model's, set at once to a ticked box's new text while that
    // is saved (the view model's text replaces it again whenever it changes).
    val shownContent = remember(contentState) { mutableStateOf(contentState) }
    // Looked up again only when name changes. It is null when LocalFileMgr has no file for the
    // name, and the dialog text then falls back to an empty title.
    val sharedItem = remember(name) { LocalFileMgr.getFile(name)?.toNoteItem() }

    // Runs after composition, and again whenever sharedItem changes, so the view model's fileId is
    // not yet set during the first composition.
    LaunchedEffect(sharedItem) { viewModel.fileId = sharedItem }

    // Null only when there is neither a loaded payload nor a local file for the name.
    val item = noteDetailPayload ?: sharedItem
    // The effect also runs on the first composition, so a null payload with busyState already true
    // leaves the screen at once.
    LaunchedEffect(noteDetailPayload) {
        // Leaves the screen once the loaded note is gone.
        if (noteDetailPayload == null && busyState) navController.popBackStack()
    }

    // Keyed on the flag's value, so the pop happens once for each change to true and not on every
    // recomposition while the flag stays true.
    val saveSignal by viewModel.dirtyStateFlow.collectAsState()
    LaunchedEffect(saveSignal) { if (saveSignal) navController.popBackStack() }
    // Each change to the search text moves the current match back to the first one.
    LaunchedEffect(inputText) { selectionStart = 0 }
    // Both counters reset together when the content changes, but only while errorState is false.
    // While it is true, they keep their values.
    LaunchedEffect(contentState, errorState) {
        if (!errorState) {
            selectionStart = 0
            selectionEnd = 0
        }
    }

    // errorState is passed to the top bar as isEditing, and isLoaded is true only once the view
    // model has produced a payload.
    Scaffold(
        topBar = {
            NoteDetailTopBar(
                note = item,
                originalNote = sharedItem,
                name = name,
                isEditing = errorState,
                isLoaded = noteDetailPayload != null,
                onClose = { navController.popBackStack() },
                navController = navController,
            )
        },
    ) { padding ->
        if (loadingState) {
            // While loadingState is true, only the spinner is shown and NoteDetailContent is not
            // composed, so none of its state reads run.
            Box(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(modifier = Modifier.size(50.dp))
            }
        } else {
            // The search text, the stepped-to match and the match count are this screen's; the
            // delete (or exit share) button opens the confirmation below (incomingText).
            NoteDetailContent(
                isLoading = loadingStateHolder,
                hasDecryptError = errorStateHolder,
                noteItem = item,
                title = name,
                scrollState = inputTextState,
                pagerState = selectionStartState,
                matchCount = selectionEndState,
                dismissState = incomingTextState,
                actions = viewModel,
                noteState = noteDetailPayloadState,
                sharedItem = item,
                nickQuery = shownContent,
                permState = canEditStateHolder,
                onFinish = navController,
                paddingValues = padding,
            )
        }
    }

    // incomingText controls whether the delete confirmation is shown; the delete button sets it to true.
    if (incomingText) {
        // Confirm clears the flag first, so the dialog closes before the delete starts. The delete
        // and the pop then run in this composition's scope, and the pop waits for deleteNote to
        // return in the same coroutine. Leaving the composition cancels that scope.
        AlertDialog(
            onDismissRequest = { incomingText = false },
            confirmButton = {
                TextButton(onClick = {
                    incomingText = false
                    scope.launch {
                        viewModel.deleteNote(context, name, sharedItem)
                        navController.popBackStack()
                    }
                }) {
                    Text("Delete")
                }
            },
            dismissButton = {
                TextButton(onClick = { incomingText = false }) {
                    Text("Cancel")
                }
            },
            icon = { Icon(Icons.Filled.Delete, contentDescription = null) },
            title = { Text("Delete \"${sharedItem?.title.orEmpty()}\"?") },
            text = { Text("${sharedItem?.title.orEmpty()} will be deleted.") },
            properties = defaultDialogProperties
        )
    }
}

/**
 * Lists time-based codes. It uses the loading flag and the raw item list to pick a spinner, an
 * empty state or a list, and it renders the list from the sorted items.
 */
@Composable
fun AuthenticatorListScreen(
    navController: NavController,
    onBack: () -> Unit,
    viewModel: TwoFAViewModel = viewModel()
) {
    val scope = rememberCoroutineScope()
    val codes by viewModel.codesState.collectAsState()
    val items by viewModel.itemsState.collectAsState()
    val query by viewModel.queryState.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val error by viewModel.errorState.collectAsState()
    val tick by viewModel.tickState.collectAsState()
    val filtered by viewModel.filteredItems.collectAsState()
    val sorted by viewModel.sortedItems.collectAsState()
    // These two states are passed as State objects rather than values, so each row reads the
    // current tick and codes itself.
    val tickNow = viewModel.tickState.collectAsMutableState()
    val codesNow = viewModel.codesState.collectAsMutableState()
    // Rebuilt whenever query changes. The query is split on single spaces and blank pieces are
    // dropped. For example, "  git  hub " splits into "", "", "git", "", "hub", "", which leaves
    // git and hub.
    val searchWords = remember(query) { mutableStateOf(query.split(' ').filter { it.isNotBlank() }) }

    // Shared by the scanner launcher and the saved-state path, so both kinds of result go through
    // addFromQrCode in this screen's coroutine scope.
    val onQrScanned: (String) -> Unit = { result ->
        scope.launch { viewModel.addFromQrCode(result) }
    }
    val launchScanner = rememberQrScannerLauncher { onQrScanned(it) }

    // A scan result may also be handed back through the current back stack entry.
    val savedStateHandle = navController.currentBackStackEntry?.savedStateHandle
    // With no current back stack entry there is no handle, and only the launcher can deliver
    // results.
    if (savedStateHandle != null) {
        // Defaults to null, so the effect below does nothing until a result has been stored under
        // SCAN_RESULT_KEY.
        val scannedResult by savedStateHandle.getStateFlow<String?>(SCAN_RESULT_KEY, null).collectAsState()
        LaunchedEffect(scannedResult) {
            scannedResult?.let {
                onQrScanned(it)
                // The key is removed after the value is handed on, so the stored result does not
                // stay in the handle.
                savedStateHandle.remove<String>(SCAN_RESULT_KEY)
            }
        }
    }

    // Keyed on Unit, so the ticker starts once per entry into composition and not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.startTicker() }

    // Both flags are local UI state. The bottom bar toggles the menu, and the add button or the
    // empty state opens the dialog.
    var showAddDialog by remember { mutableStateOf(false) }
    var showMenu by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            AuthenticatorTopBar(
                navController = navController,
                onBack = onBack,
            )
        },
        bottomBar = {
            AuthenticatorBottomBar(
                showMenu = showMenu,
                onShowMenuChange = { showMenu = it },
                onAddClick = { showAddDialog = true },
                onScanQr = launchScanner,
                navController = navController,
                codes = codes,
                visibleItems = filtered,
                viewModel = viewModel,
            )
        }) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // The empty check uses items, while the list below uses sorted. An error message is
            // shown only in the list branch, so it does not appear while items is empty.
            if (loading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            } else if (items.isEmpty()) {
                EmptyCodesState(
                    onScanQr = { showAddDialog = true },
                    onManualEntry = { navController.navigate(Screen.CreateNote.route) }
                )
            } else {
                LazyColumn(
                    contentPadding = PaddingValues(12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // A non-null error becomes its own first list entry, placed above all the
                    // codes.
                    error?.let { message ->
                        item { Text(text = message, color = MaterialTheme.colorScheme.error) }
                    }
                    // TotpItemsContent returns a function, which is called here with the lazy item
                    // scope and the row index.
                    items(sorted.size) { index ->
                        app.evbefen.ui4.TotpItemsContent(sorted, tickNow, codesNow, searchWords, navController)(this, index)
                    }
                }
            }
        }
    }

    // Always composed. Whether it shows is controlled only by its show parameter.
    AddAuthenticatorDialog(
        show = showAddDialog,
        onDismiss = { showAddDialog = false },
        onManualEntry = { navController.navigate(Screen.CreateNote.route) }
    )
}

/**
 * A stateless bar. The caller owns the query, the current match and the count, and decides what
 * the previous and next buttons do, including any wrapping.
 */
@Composable
fun NoteSearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    currentMatch: Int,
    matchCount: Int,
    onPrevious: () -> Unit,
    onNext: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    Surface(
        modifier = Modifier.fillMaxWidth().shadow(8.dp),
        color = MaterialTheme.colorScheme.surface
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            OutlinedTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier.weight(1f),
                singleLine = true,
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
            )
            // currentMatch is zero-based and shown one-based, so currentMatch 2 with matchCount 5
            // shows 3/5. Zero matches always shows 0/0, whatever currentMatch holds.
            Text(text = if (matchCount == 0) "0/0" else "${currentMatch + 1}/$matchCount")
            IconButton(onClick = onPrevious) {
                Icon(Icons.Filled.KeyboardArrowUp, contentDescription = null)
            }
            IconButton(onClick = onNext) {
                Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null)
            }
        }
    }
}

/**
 * Fills the space with a centered icon, two lines of text and two actions, each forwarded to the
 * caller's lambda.
 */
@Composable
fun EmptyCodesState(onScanQr: () -> Unit, onManualEntry: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Filled.Security,
                contentDescription = null,
                modifier = Modifier.size(80.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.3f)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "No Authenticator Codes",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "Scan QR codes to add 2FA authentication",
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(30.dp))
            Button(
                onClick = onScanQr,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 40.dp),
                shape = RoundedCornerShape(8.dp)
            ) {
                Text("Scan QR Code")
            }
            Spacer(modifier = Modifier.height(12.dp))
            TextButton(onClick = onManualEntry) {
                Text("Enter Manually")
            }
        }
    }
}

/**
 * Shows the title row, then one text line per entry. Because entries is a SnapshotStateList read
 * inside forEach, adding or removing entries recomposes the card.
 */
@Composable
fun NoteInfoCard(item: NoteItem, title: String, entries: SnapshotStateList<String>) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
        ),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            InfoRow(label = title, value = item.title)
            entries.forEach { entry ->
                Text(text = entry, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

/**
 * SpaceBetween puts the label at the start and the value at the end of the full-width row.
 */
@Composable
fun InfoRow(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            text = value,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Shows one code with its countdown. The card itself keeps only the copied flag.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TwoFAItemCard(
    item: TwoFAItem,
    code: String,
    remainingSeconds: Int,
    allItems: List<TwoFAItem>,
    onEdit: () -> Unit
) {
    val haptic = LocalHapticFeedback.current
    // The fraction of the period that remains. For example, 12 seconds left in a 30-second period
    // gives 0.4.
    val progress = remainingSeconds.toFloat() / item.period
    // At 5 seconds or fewer the code is drawn in the error color. At 6 seconds or more it uses the
    // primary color.
    val isExpiring = remainingSeconds <= 5
    var copied by remember { mutableStateOf(false) }

    // Keyed on copied, so a tap while the label already shows true does not restart the two-second
    // timer. The label goes back to the code two seconds after the first tap.
    LaunchedEffect(copied) {
        if (copied) {
            delay(2000)
            copied = false
        }
    }

    // A long press opens the editor. A tap copies the code, plays haptic feedback and swaps the
    // code for the Copied label.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(
                onLongClick = { onEdit() },
                onClick = {
                    ClipboardMgr.copy(code)
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    copied = true
                }
            ),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // While copied is true the code is hidden behind the label, even if a new code arrives
            // in the meantime.
            Text(
                text = if (copied) "Copied" else code,
                color = if (isExpiring) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.headlineSmall
            )
            Spacer(modifier = Modifier.height(8.dp))
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier.fillMaxWidth()
            )
            // Shows the raw remaining seconds, for example 12s, under the progress bar.
            Text(text = "${remainingSeconds}s", style = MaterialTheme.typography.bodySmall)
        }
    }
}
