/*
 * Draws the body of a password edit form inside the padding a Scaffold supplies, showing either a
 * centred progress spinner or a scrollable column of fields depending on isLoading. Field values
 * and the visibility and error flags arrive as MutableState objects; reading their value during
 * composition makes the form recompose whenever they change. Edits leave through
 * FieldChangeLambdas built from the view model and a fixed per-field index (0 title, 1 website, 2
 * username, 3 password, 4 notes, 5 tags). Password toggling and the trailing action go through
 * PasswordActionLambdas indices 0 and 1. The instance holds no state of its own, so the caller
 * owns all of it.
 */
package app.evbefen.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Title
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import components.PasswordFeedback
import components.TagEditor
import icons.GlobeIcon
import icons.LockIcon
import icons.NoteIcon
import icons.UsernameIcon
import url.StringResources
import app.evbefen.viewmodels.PswdEditViewModel
import widgets.EditorTextField

/**
 * Scaffold body of the password edit screen.
 */
class PasswordEditContent(
    val isLoading: MutableState<Boolean>,
    val requestTitleFocus: Boolean,
    val titleFocusRequester: FocusRequester,
    val viewModel: PswdEditViewModel,
    val showError: MutableState<Boolean>,
    val title: MutableState<String>,
    val website: MutableState<String>,
    val username: MutableState<String>,
    val password: MutableState<String>,
    val passwordVisible: MutableState<Boolean>,
    val notes: MutableState<String>,
    val tags: MutableState<List<String>>,
) {
    /**
     * The Scaffold's content padding is applied to the outer Box, so neither the spinner nor the
     * form is drawn under the areas the Scaffold reserves.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Box(
            modifier =
                Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // While loading, the form is not composed at all, so its remembered scroll state is
            // dropped; once loading ends, the form starts again scrolled to the top.
            if (isLoading.value) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            } else {
                // verticalScroll comes before padding, so the 16dp padding sits inside the
                // scrollable area and scrolls with the fields instead of staying fixed at the
                // edges. spacedBy(16.dp) puts 16dp between every direct child, including the
                // Spacers further down.
                Column(
                    modifier =
                        Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // The error card appears above the title only while showError is true, and its
                    // contents come from the shared ErrorCardLambdas.content slot.
                    if (showError.value) {
                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(12.dp),
                            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer),
                            content = ErrorCardLambdas.content
                        )
                    }
                    // The focus requester is attached only when requestTitleFocus is true;
                    // otherwise null is passed and the title field is not tied to
                    // titleFocusRequester.
                    EditorTextField(
                        label = StringResources.localize("Title"),
                        value = title.value,
                        onValueChange = FieldChangeLambdas(viewModel, 0),
                        placeholder = StringResources.localize("Enter title"),
                        icon = Icons.Filled.Title,
                        focusRequester = if (requestTitleFocus) titleFocusRequester else null
                    )

                    // The placeholder is a literal sample URL and is not localized.
                    // viewModel::canOpenUrl is a bound method reference, so it is passed as the
                    // link-open callback and is not called here.
                    EditorTextField(
                        label = StringResources.localize("Website"),
                        value = website.value,
                        onValueChange = FieldChangeLambdas(viewModel, 1),
                        placeholder = "https://example.com",
                        icon = GlobeIcon(),
                        useImePadding = true,
                        onLinkOpen = viewModel::canOpenUrl
                    )

                    EditorTextField(
                        label = StringResources.localize("Username"),
                        value = username.value,
                        onValueChange = FieldChangeLambdas(viewModel, 2),
                        placeholder = StringResources.localize("Enter username"),
                        icon = UsernameIcon(),
                        isAutofillTarget = true
                    )

                    // The password field and its feedback share an inner Column with no spacedBy,
                    // so the only gap between them is the 8dp Spacer rather than the outer 16dp.
                    Column {
                        // Visibility is read from passwordVisible on each composition. The toggle
                        // callback is PasswordActionLambdas index 0 and the trailing action is
                        // index 1.
                        EditorTextField(
                            label = StringResources.localize("Password"),
                            value = password.value,
                            onValueChange = FieldChangeLambdas(viewModel, 3),
                            placeholder = StringResources.localize("Enter password"),
                            icon = LockIcon(),
                            isPassword = true,
                            passwordVisible = passwordVisible.value,
                            onPasswordToggle = PasswordActionLambdas(viewModel, 0),
                            hasPasswordToggle = true,
                            onTrailingAction = PasswordActionLambdas(viewModel, 1),
                            isAutofillTarget = true
                        )

                        // Only shown once a password has been entered
                        if (password.value.isNotEmpty()) {
                            Spacer(modifier = Modifier.height(8.dp))
                            PasswordFeedback(
                                password.value
                            )
                        }
                    }

                    // Passed to EditorTextField as a text area with a minimum of four lines.
                    EditorTextField(
                        label = StringResources.localize("Notes"),
                        value = notes.value,
                        onValueChange = FieldChangeLambdas(viewModel, 4),
                        placeholder = StringResources.localize("Enter notes"),
                        icon = NoteIcon(),
                        isTextArea = true,
                        textAreaMinLines = 4
                    )

                    // Combined with spacedBy, this leaves 16 + 12 + 16 = 44dp between the notes
                    // field and the Tags label. Below the label, the 6dp Spacer gives 16 + 6 + 16
                    // = 38dp before TagEditor.
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text = StringResources.localize("Tags"),
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Spacer(Modifier.height(6.dp))
                    // TagEditor gets the current list and the index-5 change callback. The tags
                    // shown change only when a new list is assigned to the tags state.
                    TagEditor(
                        tags.value,
                        FieldChangeLambdas(viewModel, 5)
                    )
                }
            }
        }
    }
}
