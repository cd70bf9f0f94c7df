package app.evbefen.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import app.evbefen.models.NoteItem
import app.evbefen.ui.NoteScreenLambda
import app.evbefen.models.TwoFAItem
import app.evbefen.ui.TabScreenContent
import app.evbefen.viewmodels.TwoFAViewModel
import url.StringResources

/** Saved-state key under which the QR scanner page hands its result back to the page below it. */
const val SCAN_RESULT_KEY = "qrScanned"

/** Dialog properties of the app's dialogs (the platform defaults). */
val defaultDialogProperties = DialogProperties()

/** Header of the 2FA tab: the main top bar, the banners and the "2FA" title ([TabScreenContent] kind 2). */
@Composable
fun AuthenticatorTopBar(navController: NavController, onBack: () -> Unit) {
    TabScreenContent(2, onBack, navController)()
}

/**
 * Bottom bar of the 2FA tab: the search field over the codes ([TwoFAViewModel.filterState]) and
 * the add button, whose menu scans a QR code, imports an export or adds a code by hand.
 */
@Composable
fun AuthenticatorBottomBar(
    showMenu: Boolean,
    onShowMenuChange: (Boolean) -> Unit,
    onAddClick: () -> Unit,
    onScanQr: () -> Unit,
    navController: NavController,
    codes: Map<String, String>,
    visibleItems: List<TwoFAItem>,
    viewModel: TwoFAViewModel,
) {
    val query by viewModel.queryState.collectAsState()
    BottomAppBar {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            OutlinedTextField(
                value = query,
                onValueChange = { viewModel.filterState.value = it },
                modifier = Modifier.weight(1f),
                singleLine = true,
                leadingIcon = { Icon(Icons.Filled.Search, null) },
                placeholder = { Text(StringResources.localized("Search")) },
                shape = RoundedCornerShape(12.dp),
            )
            IconButton(onClick = { onShowMenuChange(true) }) {
                Icon(Icons.Filled.Add, null)
                DropdownMenu(expanded = showMenu, onDismissRequest = { onShowMenuChange(false) }) {
                    DropdownMenuItem(text = { Text(StringResources.localized("Scan QR Code")) }, onClick = {
                        onShowMenuChange(false)
                        onScanQr()
                    })
                    DropdownMenuItem(text = { Text(StringResources.localized("Import 2FA")) }, onClick = {
                        onShowMenuChange(false)
                        navController.navigate("two_fa_import")
                    })
                    DropdownMenuItem(text = { Text(StringResources.localized("Enter Manually")) }, onClick = {
                        onShowMenuChange(false)
                        onAddClick()
                    })
                }
            }
        }
    }
}

/**
 * Top bar of a note page: the note's title, the close button and, once the note is loaded without
 * error, share and edit ([NoteScreenLambda] branch 7).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NoteDetailTopBar(note: NoteItem?, originalNote: NoteItem?, name: String, isEditing: Boolean, isLoaded: Boolean, onClose: () -> Unit, navController: NavController) {
    val busy = remember { mutableStateOf(isEditing) }
    busy.value = isEditing
    val loaded = remember { mutableStateOf<NoteItem?>(null) }
    loaded.value = note.takeIf { isLoaded }
    TopAppBar(
        title = { Text((note ?: originalNote)?.title.orEmpty(), maxLines = 1, overflow = TextOverflow.Ellipsis) },
        navigationIcon = { IconButton(onClick = onClose) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) } },
        actions = { NoteScreenLambda(note, originalNote, navController, name, busy, loaded).invoke(this, currentComposer, 0) },
    )
}
