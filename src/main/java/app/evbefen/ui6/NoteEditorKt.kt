/*
 * Shows the note editor for an existing or new note and guards leaving it while edits are unsaved.
 * The screen gets its NoteEditViewModel2, collects its flows for display, loads the note for
 * fileId and tells the view model when the screen leaves composition. The back handler raises a
 * discard dialog. hasChanges and the dialog flag are also passed into the top bar, so its actions
 * work on the same state.
 */
package app.evbefen.ui6

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.evbefen.navigation.NavController
import app.evbefen.viewmodels.NoteEditViewModel2
import app.evbefen.viewmodels.ViewModelFactory
import app.evbefen.viewmodels.NoteEditViewModelFactory
import app.evbefen.ui.DefaultDialogProperties
import app.evbefen.ui.DiscardChangesButton
import app.evbefen.ui.UnsavedChangesIcon
import app.evbefen.ui.UnsavedChangesText
import app.evbefen.ui.UnsavedChangesTitle

@Composable
fun NoteEditorScreen(
    navController: NavController,
    fileId: String? = null
) {
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // viewModel returns the instance already stored for this owner when there is one, so the
    // factory and its fileId only apply when the view model is first created; later fileId changes
    // reach the view model through loadNote below.
    val viewModel: NoteEditViewModel2 = viewModel(viewModelStoreOwner = viewModelStoreOwner,
        factory = NoteEditViewModelFactory(fileId))
    val title: String by viewModel.title.collectAsState()
    val content: String by viewModel.content.collectAsState()
    val tags: List<String> by viewModel.tags.collectAsState()
    val isBusy: Boolean by viewModel.isBusy.collectAsState()
    val isLoading: Boolean by viewModel.isLoading.collectAsState()
    val isSaving: Boolean by viewModel.isSaving.collectAsState()
    val canSave: Boolean by viewModel.canSave.collectAsState()
    val isNewNote = viewModel.isNewNote
    // Compute hasChanges directly from state
    val hasChanges = if (!isNewNote) {
        viewModel.titleState.value != viewModel.lastSavedTitle ||
        viewModel.contentState.value != viewModel.lastSavedContent ||
        viewModel.tagsState.value != viewModel.lastSavedTags
    } else {
        viewModel.titleState.value.isNotBlank() || viewModel.contentState.value.isNotBlank()
    }
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val showAddQuestionDialog = remember { mutableStateOf(false) }
    // Load note when fileId changes
    LaunchedEffect(fileId) {
        viewModel.loadNote(fileId)
    }
    // Keyed on Unit, so onScreenDisposed runs once, when this screen leaves composition, and not
    // on recompositions.
    DisposableEffect(Unit) {
        onDispose { viewModel.onScreenDisposed() }
    }
    // Handle back button
    NoteEditorBackHandler(hasChanges) {
        showAddQuestionDialog.value = true
    }
    Scaffold(
        topBar = { NoteScreenLambda(isNewNote, hasChanges, navController,
            showAddQuestionDialog, isBusy, coroutineScope, viewModel, context, canSave)},
        content = {ScaffoldContentLambda(isLoading, isSaving, viewModel, title, tags, content, it)}
    )
    // Tapping outside the dialog or pressing the dismiss button only clears the flag and hides the
    // dialog; DiscardChangesButton gets the nav controller and the same flag.
    if (showAddQuestionDialog.value) {
        AlertDialog(
            onDismissRequest = { showAddQuestionDialog.value = false },
            confirmButton = { DiscardChangesButton(navController, showAddQuestionDialog) },
            dismissButton = { ButtonHost(showAddQuestionDialog) },
            icon = { UnsavedChangesIcon() },
            title = { UnsavedChangesTitle() },
            text = { UnsavedChangesText() },
            properties = DefaultDialogProperties
        )
    }
}

/**
 * Maps the four supported rotation values to quarter turns.
 * Only 0, 90, 180, and 270 are valid inputs; any other value throws.
 */
fun degreesToQuarterTurns(degrees: Int): Int = when (degrees) {
    // Values are not normalised: 180 gives 2, while -90 or 360 throw.
    0 -> 0
    90 -> 1
    180 -> 2
    270 -> 3
    else -> throw IllegalArgumentException(
        "Invalid rotation: $degrees"
    )
}
