package app.evbefen.ui6

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.evbefen.navigation.NavController
import app.evbefen.viewmodels.NoteEditViewModel2
import kotlinx.coroutines.CoroutineScope
import url.StringResources

/** While [hasChanges], the back gesture asks first ([onBack]) instead of leaving the editor. */
@Composable
fun NoteEditorBackHandler(hasChanges: Boolean, onBack: () -> Unit) {
    BackHandler(enabled = hasChanges, onBack = onBack)
}

/**
 * The note editor's top bar: its title, back (which asks through [showAddQuestionDialog] when
 * there are unsaved changes) and the compiled note form's save action (ui.NoteScreenLambda body
 * 8): a spinner while [isBusy], else Save, enabled by [canSave], which saves through the view
 * model's save job and closes the editor.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NoteScreenLambda(
    isNewNote: Boolean,
    hasChanges: Boolean,
    navController: NavController,
    showAddQuestionDialog: MutableState<Boolean>,
    isBusy: Boolean,
    coroutineScope: CoroutineScope,
    viewModel: NoteEditViewModel2,
    context: Context,
    canSave: Boolean
) {
    TopAppBar(
        title = { Text(StringResources.localize(context, if (isNewNote) "New Note" else "Edit Note")) },
        navigationIcon = {
            IconButton(onClick = {
                if (hasChanges) showAddQuestionDialog.value = true else navController.popBackStack()
            }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        actions = {
            app.evbefen.ui.NoteScreenLambda(stateOf(isBusy), coroutineScope, viewModel, context, navController,
                stateOf(canSave), 8).invoke(this, currentComposer, 0)
        }
    )
}

/**
 * The note editor's fields: the compiled note form (ui.NoteScreenLambda body 9), a spinner while
 * the note decrypts, else the "updated on another device" card (while the view model's pending
 * flag is set), title, tag picker and body, written straight into the view model. [isSaving] is
 * not read: the compiled form keeps its fields open while saving.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun ScaffoldContentLambda(
    isLoading: Boolean,
    isSaving: Boolean,
    viewModel: NoteEditViewModel2,
    title: String,
    tags: List<String>,
    content: String,
    contentPadding: PaddingValues = PaddingValues()
) {
    val showCard by viewModel.pending.collectAsState()
    app.evbefen.ui.NoteScreenLambda(stateOf(isLoading), stateOf(showCard), viewModel, stateOf(title), stateOf(tags),
        stateOf(content), 9).invoke(contentPadding, currentComposer, 0)
}

/** [value] held in a state, as the compiled note form reads its inputs. */
@Composable
private fun <T> stateOf(value: T): MutableState<T> = remember { mutableStateOf(value) }.also { it.value = value }

/** Keeps editing: closes the unsaved-changes dialog held by [dialogState]. */
@Composable
fun ButtonHost(dialogState: MutableState<Boolean>) {
    TextButton(onClick = { dialogState.value = false }) {
        Text(StringResources.localize("Cancel"))
    }
}
