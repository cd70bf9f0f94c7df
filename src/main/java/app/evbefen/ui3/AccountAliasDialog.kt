package app.evbefen.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.ui.unit.dp
import app.evbefen.models.AliasList
import app.evbefen.viewmodels.AccountViewModel
import kotlinx.coroutines.CoroutineScope
import url.StringResources

/** The delete-alias dialog of the profile screen (see [AccountSettingsScreen]). */

@Composable
internal fun AliasDialogIcon() = AccountScreenContent.WarningIcon()

@Composable
internal fun AliasDialogTitle() = AccountScreenContent.DeleteAliasTitle()

/** Cancel closes the dialog; the typed alias is kept. */
@Composable
internal fun AliasDismissButton(editingAlias: MutableState<AliasList.Item?>) {
  TextButton(onClick = { editingAlias.value = null }) { Text(StringResources.localized("Cancel")) }
}

/**
 * As the first commit's dialog body (RemoveAliasContent): Remove "<mask>" from your account?, and the
 * field for the complete alias only where the alias list needs it (several aliases share the mask,
 * [AliasList.needsAlias], the only case in which the delete sends it); the last error below.
 */
@Composable
internal fun AliasDialogText(alias: AliasList.Item, aliasName: MutableState<String>, error: State<String?>) {
  val aliases = viewModel<AccountViewModel>().aliasListState.collectAsState()
  Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
    Text(StringResources.format("Remove \"%s\" from your account?", alias.mask))
    if (aliases.value.needsAlias(alias)) {
      AccountScreenContent.ConfirmAliasPrompt()
      OutlinedTextField(
        value = aliasName.value,
        onValueChange = { aliasName.value = it },
        placeholder = { Text(alias.mask) },
        singleLine = true
      )
    }
    error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
  }
}

/**
 * Delete runs [AliasDeleteClick] on the dialog's alias and typed text. aliases, tix and error are
 * passed by the screen; what they change here is not settled.
 */
@Composable
internal fun AliasConfirmButton(
  alias: AliasList.Item,
  scope: CoroutineScope,
  aliasName: MutableState<String>,
  editingAlias: MutableState<AliasList.Item?>,
  vm: AccountViewModel,
  aliases: State<*>,
  tix: State<*>,
  error: State<*>
) {
  @Suppress("UNCHECKED_CAST")
  TextButton(onClick = AliasDeleteClick(alias, scope, aliasName, editingAlias as MutableState<Any?>, vm)) {
    Text(StringResources.localized("Delete"), color = MaterialTheme.colorScheme.error)
  }
}
