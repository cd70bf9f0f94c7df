package app.evbefen.ui6

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import app.evbefen.passwordgen.ComposeComponents
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.evbefen.navigation.NavController
import app.evbefen.viewmodels.NoteEditViewModel2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import svg.ToastPresenter
import url.StringResources

/** While [hasChanges], the back gesture asks first ([onBack]) instead of leaving the editor. */
@Composable
fun NoteEditorBackHandler(hasChanges: Boolean, onBack: () -> Unit) {
    BackHandler(enabled = hasChanges, onBack = onBack)
}

/**
 * The note editor's top bar: its title, back (which asks through [showAddQuestionDialog] when
 * there are unsaved changes) and save, enabled by [canSave] while not [isBusy]. A saved note
 * closes the editor; a failed save says so.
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
            TextButton(
                enabled = canSave && !isBusy,
                onClick = {
                    coroutineScope.launch {
                        if (viewModel.save()) navController.popBackStack()
                        else ToastPresenter.error(StringResources.localize(context, "Failed to save"))
                    }
                }
            ) {
                Text(StringResources.localize(context, "Save"))
            }
        }
    )
}

/**
 * The note editor's fields: title and body, written straight into the view model; the note's
 * tags are picked under the title. A note still decrypting shows a spinner; the fields are locked
 * while [isSaving].
 */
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
    if (isLoading) {
        Box(Modifier.fillMaxSize().padding(contentPadding), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        return
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(contentPadding).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        OutlinedTextField(
            value = title,
            onValueChange = { viewModel.titleState.value = it },
            label = { Text(StringResources.localize("Title")) },
            enabled = !isSaving,
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        // The tag picker, as the compiled note form has it (ComposeComponentsKt.ListEditor).
        ComposeComponents.tagPickerList(tags) { id -> viewModel.tagsState.value = if (id in tags) tags - id else tags + id }
        OutlinedTextField(
            value = content,
            onValueChange = { viewModel.contentState.value = it },
            enabled = !isSaving,
            modifier = Modifier.fillMaxWidth().weight(1f)
        )
    }
}

/** Keeps editing: closes the unsaved-changes dialog held by [dialogState]. */
@Composable
fun ButtonHost(dialogState: MutableState<Boolean>) {
    TextButton(onClick = { dialogState.value = false }) {
        Text(StringResources.localize("Cancel"))
    }
}
