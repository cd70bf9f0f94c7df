package app.evbefen.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.evbefen.models.ChangelogEntry
import app.evbefen.share.FileShareLambda
import app.evbefen.share.PermissionLabelContent
import app.evbefen.share.ShareRowContent
import app.evbefen.viewmodels.ShareViewModel
import url.StringResources

// The pieces ListContentLambda builds the changelog list and the share list from.

/** The share list's section heads (ShareRowContent) under the names the list gives them. */
val ShareRowContent.recentHeader get() = RecentContent
val ShareRowContent.recipientsHeader get() = RecipientsContent

/** The changelog list's fixed items. */
object ListComposables {
    /** Shown when there are no changelog entries. */
    val emptyItem: @Composable LazyItemScope.() -> Unit = BackupScreenLambdas.noChangelogText
}

/**
 * One row of an entry list, by index: kind 0 (the changelog, the only kind the lists build) draws
 * the entry in a tinted card, its body being ComposeContentLambda 2 (version, date and changes).
 */
@Suppress("UNUSED_PARAMETER")
fun EntryRowLambda(kind: Int, entries: List<*>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val entry = entries[index] as ChangelogEntry
    Card(
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)),
    ) {
        u0.fn<Function3<Any?, Composer, Int, Any?>>(ComposeContentLambda(2, entry)).invoke(this, currentComposer, 0)
    }
}

/**
 * The share list's head: the Safe ID field (the view model's input; the labels and the add icon
 * of [PermissionLabelContent]) with its add button ([FileShareLambda] 0), a spinner while a recipient is looked up ([loadingState]), and the last
 * error ([errorState]). Nothing can be added while a share is sent ([sharingState]).
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun ShareSectionHeader(
    recipientsState: MutableState<*>,
    sharingState: MutableState<*>,
    errorState: MutableState<*>,
    viewModel: ShareViewModel,
    loadingState: MutableState<*>,
): @Composable LazyItemScope.() -> Unit = {
    val input = viewModel.input.collectAsState()
    val busy = loadingState.value == true || sharingState.value == true
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = input.value,
                onValueChange = { viewModel.input.value = it },
                modifier = Modifier.weight(1f),
                label = { PermissionLabelContent.SafeIdLabel(currentComposer, 0) },
                placeholder = { PermissionLabelContent.RecipientLabel(currentComposer, 0) },
                singleLine = true,
                enabled = !busy,
            )
            if (loadingState.value == true) {
                CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp)
            } else {
                IconButton(onClick = FileShareLambda(viewModel, 0), enabled = !busy) {
                    PermissionLabelContent.SafeIdIcon(currentComposer, 0)
                }
            }
        }
        (errorState.value as String?)?.let {
            Text(StringResources.localized(it), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * The share list's permission choice: read ("r", [FileShareLambda] 1) or read and write ("rw",
 * [FileShareLambda] 2), [permissionState] holding the chosen one; fixed while a share is sent.
 */
@Suppress("UNUSED_PARAMETER")
fun ShareRecentLambda(
    permissionState: MutableState<*>,
    sharingState: MutableState<*>,
    viewModel: ShareViewModel,
    kind: Int,
): @Composable LazyItemScope.() -> Unit = {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        FilterChip(
            selected = permissionState.value == "r",
            onClick = FileShareLambda(viewModel, 1),
            label = { PermissionLabelContent.ReadOnlyLabel(currentComposer, 0) },
            leadingIcon = if (permissionState.value == "r") ({ PermissionLabelContent.ReadOnlyIcon(currentComposer, 0) }) else null,
            enabled = sharingState.value != true,
        )
        FilterChip(
            selected = permissionState.value == "rw",
            onClick = FileShareLambda(viewModel, 2),
            label = { PermissionLabelContent.ReadWriteLabel(currentComposer, 0) },
            leadingIcon = if (permissionState.value == "rw") ({ PermissionLabelContent.DefaultIcon(currentComposer, 0) }) else null,
            enabled = sharingState.value != true,
        )
    }
}

/**
 * The share list's last item: the Share button ([FileShareLambda] 3), enabled with at least one
 * recipient and while nothing is looked up or sent; a spinner while the share is sent.
 */
@Suppress("UNUSED_PARAMETER")
fun PrivacyLambda(
    viewModel: ShareViewModel,
    recipientsState: MutableState<*>,
    sharingState: MutableState<*>,
    loadingState: MutableState<*>,
    kind: Int,
): @Composable LazyItemScope.() -> Unit = {
    val sending = sharingState.value == true
    Button(
        onClick = FileShareLambda(viewModel, 3),
        modifier = Modifier.fillMaxWidth(),
        enabled = (recipientsState.value as List<*>).isNotEmpty() && !sending && loadingState.value != true,
        shape = RoundedCornerShape(12.dp),
    ) {
        if (sending) {
            CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
        } else {
            Text(StringResources.localized("Share"))
        }
    }
}
