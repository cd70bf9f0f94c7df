/*
 * Contains note screens and the small composables they use. NoteEditScreen resolves fileKey to a
 * NoteItem through LocalFileMgr and hands it to NoteDetailViewModel.open. It then renders the view
 * model's content, decrypt progress, error flag and revision. It leaves the screen when the view
 * model is ready with no item, when syncing starts, or after a confirmed delete. A Card_Label bar
 * at the top pairs a text field with a position counter whose upper bound comes from the content
 * length. NotesListScreen loads an ItemListRepository once, lists its items as buttons, and pops
 * back with a toast when the repository reports finished.
 */
package screens

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.evbefen.models.NoteItem
import app.evbefen.services.LocalFileMgr
import app.evbefen.ui.dialogProperties
import app.evbefen.ui.rememberLauncher
import app.evbefen.viewmodels.ItemListRepository
import app.evbefen.viewmodels.NoteDetailViewModel
import app.evbefen.viewmodels.ViewModelFactory
import kotlinx.coroutines.launch

@Composable
fun NoteEditScreen(
    navController: NavHostController, fileKey: String
) {
    val factory =
        ViewModelFactory(fileKey, 0)
    // As with any viewModel() call, the factory is used only when no instance exists yet for this
    // owner.
    val vm: NoteDetailViewModel = viewModel(factory = factory)

    val noteItem by vm.noteItemState.collectAsState()
    val content by vm.contentState.collectAsState()
    val decrypting by vm.loadingState.collectAsState()
    val ready by vm.readyState.collectAsState()
    val error by vm.errorState.collectAsState()
    val revision by vm.versionState.collectAsState()

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var editing by remember { mutableStateOf(false) }
    var textValue by remember { mutableStateOf("") }
    var scrollPos by remember { mutableIntStateOf(0) }
    var edgeInsetLeft by remember { mutableIntStateOf(0) }
    // This is recomputed only when fileKey changes. It is null when LocalFileMgr has no file or
    // the conversion yields null; then open is never called and the title falls back to fileKey.
    val item = remember(fileKey) {
        val file = LocalFileMgr.getFile(fileKey)
        file?.toNoteItem()
    }
    // Keyed on item, so open runs once per resolved item rather than on every recomposition.
    LaunchedEffect(item) {
        if (item != null) vm.open(item)
    }

    // Prefers the view model's item once it has one and falls back to the locally resolved item
    // before that.
    val shownItem = noteItem ?: item
    // This runs only when noteItem changes and reads ready as it is at that moment. It pops only
    // if, at that change, ready is true and noteItem is null; a later change to ready alone does
    // not re-run it.
    LaunchedEffect(noteItem) {
        if (ready && noteItem == null) navController.popBackStack()
    }
    val isSyncing by vm.syncingState.collectAsState()
    // This leaves as soon as syncing turns true; a change back to false does nothing.
    LaunchedEffect(isSyncing) {
        if (isSyncing) navController.popBackStack()
    }
    // Any edit in the field resets the counter to the first position.
    LaunchedEffect(textValue) {
        scrollPos = 0
    }
    // This sets the counter's upper bound. Content "hello" gives 5, so the counter runs 0..4. An
    // error gives 0, and then the increment guard 0 < -1 always fails, so the counter stays at 0.
    // The counter is reset here as well.
    LaunchedEffect(content, error) {
        edgeInsetLeft = if (error) 0 else content.length
        scrollPos = 0
    }
    Scaffold(
        topBar = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
                Text(shownItem?.title ?: fileKey)
            }
        },
        content = { padding ->
            Column(modifier = Modifier.padding(padding)) {
                // Card_Label calls the first lambda from its up arrow and the second from its down
                // arrow. Here up decrements the counter, stopping at 0, and down increments it,
                // stopping at edgeInsetLeft - 1.
                Card_Label(
                    textValue,
                    { textValue = it },
                    scrollPos,
                    edgeInsetLeft,
                    { if (scrollPos > 0) scrollPos -= 1 },
                    { if (scrollPos < edgeInsetLeft - 1) scrollPos += 1 }
                )

                if (decrypting) {
                    Text("Decrypting…")
                }

                if (error) {
                    Text("Decryption failed")
                }
                shownItem?.let {
                    TitleSubtitleText(it.title, revision.toString())
                }
                Text(content)
                // This opens the delete confirmation; the flag is named editing but only controls
                // that dialog.
                IconButton(onClick = { editing = true }) {
                    Icon(Icons.Default.Delete, contentDescription = null)
                }
            }
        })
    if (editing) {
        AlertDialog(
            onDismissRequest = { editing = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        editing = false
                        scope.launch {
                            // item may be null here and is passed along with fileKey. The screen
                            // pops only after delete returns, so a throwing delete leaves the user
                            // on the screen.
                            vm.delete(context, item, fileKey)
                            navController.popBackStack()
                        }
                    }) {
                    Text("Delete")
                }
            },
            dismissButton = {
                TextButton(onClick = { editing = false }) {
                    Text("Cancel")
                }
            },
            icon = { Icon(Icons.Default.Delete, contentDescription = null) },
            title = { Text(item?.title ?: "") },
            text = { Text(item?.title ?: "") },
            properties = dialogProperties
        )
    }
}

@Composable
fun NotesListScreen(navController: NavHostController) {
    val repo = viewModel<ItemListRepository>()
    val items by repo.itemsState.collectAsState()
    val query by repo.queryState.collectAsState()
    val busy by repo.loadingState.collectAsState()
    val filter by repo.filterState.collectAsState()
    val finished by repo.finishedState.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val launcher = rememberLauncher { repo.refresh(context) }
    // The Unit key makes load run once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        repo.load()
    }
    // When finished turns true, it shows the current query string as a short toast and pops; false
    // does nothing.
    LaunchedEffect(finished) {
        if (finished) {
            Toast.makeText(context, query, Toast.LENGTH_SHORT).show()
            navController.popBackStack()
        }
    }
    Scaffold(topBar = {
        IconButton(onClick = { navController.popBackStack() }) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
    }, content = { padding ->
        Column(modifier = Modifier.padding(padding)) {
            Text(query)
            Text(filter)
            if (busy) CircularProgressIndicator()
            // Each item gets one button. A click launches repo.open in this composition's scope,
            // so it is cancelled if the list leaves composition.
            items.forEach { note ->
                TextButton(onClick = { scope.launch { repo.open(note) } }) {
                    Text(note.title)
                }
            }
            // The refresh button invokes launcher, which was built from a lambda that calls
            // repo.refresh(context).
            IconButton(onClick = launcher) {
                Icon(Icons.Default.Refresh, contentDescription = null)
            }
        }
    })
}

/**
 * Draws a shadowed full-width bar with a single-line field bound to message. Each edit goes to
 * tags, and the Done key action clears focus. The counter is drawn as leadingIcon/trailingIcon,
 * for example "2/5". The up arrow calls content and the down arrow calls onClick. Despite their
 * names, the two Int parameters are only printed as text.
 */
@Composable
fun Card_Label(
    message: String,
    tags: (String) -> Unit,
    leadingIcon: Int,
    trailingIcon: Int,
    content: () -> Unit,
    onClick: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(8.dp),
        color = MaterialTheme.colorScheme.surface
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = message,
                onValueChange = tags,
                modifier = Modifier.weight(1f),
                singleLine = true,
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
            )
            Text("$leadingIcon/$trailingIcon")
            IconButton(onClick = content) {
                Icon(Icons.Default.KeyboardArrowUp, contentDescription = null)
            }
            IconButton(onClick = onClick) {
                Icon(Icons.Default.KeyboardArrowDown, contentDescription = null)
            }
        }
    }
}

@Composable
fun NoteItemRow(
    note: NoteItem,
    fileKey: String,
    onSelect: D0.b_2
) {
    // RoundedCornerShape(12) rounds corners by 12 percent of the card's size, and the container
    // uses surfaceVariant at 30% alpha.
    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(12),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
        )
    ) {
        Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
            // Shows the note's title and, after an 8dp gap, the fileKey passed in rather than
            // anything read from the note.
            Text(note.title)
            Spacer(modifier = Modifier.width(8.dp))
            Text(fileKey)


        }
    }
}

/**
 * SpaceBetween across the full width pushes the title to the start edge and the subtitle to the
 * end edge; the title uses onSurfaceVariant and the subtitle onSurface, both in bodyMedium.
 */
@Composable
fun TitleSubtitleText(title: String, subtitle: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            text = subtitle,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
