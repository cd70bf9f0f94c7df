/*
 * Shows the account settings screen from an AccountViewModel whose flows are collected into
 * Compose state, and supplies small card and label composables for its prompts. On first
 * composition the model's load runs once. A Scaffold then lays out the top bar and content, and
 * two dialogs are drawn above it. The confirm dialog shows while showConfirm is true. The alias
 * editor shows while editingAlias holds an item. The three remembered states are shared by the
 * content, the dialogs and the action objects, so any of them can open or close a dialog by
 * writing to them.
 */
package app.evbefen.ui3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.ui.DefaultDialogProperties as AppDialogProperties
import app.evbefen.models.AliasList
import app.evbefen.recovery.ActionLambda as RecoveryActionLambda
import app.evbefen.ui.ActionLambda
import app.evbefen.ui.DispatchLambda2
import app.evbefen.viewmodels.AccountViewModel

/**
 * Account & Settings screen plus the card and label composables used by its prompts.
 */

@Composable
fun AccountSettingsScreen(navController: NavController) {
  val vm: AccountViewModel = viewModel()
  val viewerType = vm.viewerType.collectAsState()
  val vmLoading = vm.loading.collectAsState()
  val vmBusy = vm.busy.collectAsState()
  val error = vm.error.collectAsState()
  val aliases = vm.aliasesChanged.collectAsState()
  val tix = vm.tix.collectAsState()
  val context = LocalContext.current
  val clipboardManager = LocalClipboardManager.current
  val scope = rememberCoroutineScope()
  // The dialog flags and the alias input are remembered, so they survive recomposition but reset
  // when the screen leaves composition; a null editingAlias means no alias dialog is shown.
  val showConfirm = remember { mutableStateOf(false) }
  val editingAlias = remember { mutableStateOf<AliasList.Item?>(null) }
  val aliasName = remember { mutableStateOf("") }

  // Once the alias list has changed, close the alias dialog and clear its input
  LaunchedEffect(aliases.value) {
    // The effect is keyed on the flag's value, so it re-runs on every flip, but it acts only when
    // the flag is true; a change back to false leaves the dialog state alone.
    if (aliases.value) {
      editingAlias.value = null
      aliasName.value = ""
    }
  }
  // Keyed on Unit, so load runs once per entry into composition rather than on each recomposition.
  LaunchedEffect(Unit) {
    vm.load()
  }

  Scaffold(
    topBar = { AccountTopBar(navController) }
  ) { padding ->
    AccountSettingsContent(
      padding,
      vm,
      viewerType,
      clipboardManager,
      context,
      vmLoading,
      vmBusy,
      scope,
      showConfirm,
      aliases,
      error,
      aliasName,
      editingAlias,
      tix
    )
  }

  if (showConfirm.value) {
    AccountConfirmDialog(
      onDismiss = { showConfirm.value = false },
      onConfirm = ActionLambda(scope, context, showConfirm, vm)
    )
  }

  // The state is copied into a local so it can be smart-cast to non-null for the dialog lambdas
  // below.
  val alias = editingAlias.value
  if (alias != null) {
    // Dismissing by tapping outside or pressing back clears editingAlias, which removes the dialog
    // on the next recomposition.
    AlertDialog(
      onDismissRequest = { editingAlias.value = null },
      confirmButton = { AliasConfirmButton(alias, scope, aliasName, editingAlias, vm, aliases, tix, error) },
      dismissButton = { AliasDismissButton(editingAlias) },
      icon = { AliasDialogIcon() },
      title = { AliasDialogTitle() },
      text = { AliasDialogText(alias, aliasName, error) },
      properties = AppDialogProperties
    )
  }
}

/**
 * Wraps the caller's column content in a card with 12dp rounded corners and the surfaceVariant
 * colour at half opacity.
 */
@Composable
internal fun ShowInfoIcon(content: @Composable ColumnScope.() -> Unit) {
  Card(
    shape = RoundedCornerShape(12.dp),
    colors = CardDefaults.cardColors(
      containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
    ),
    content = content
  )
}

/**
 * Places PromptCardBody inside the ShowInfoIcon card, passing every argument through unchanged but
 * in the order PromptCardBody expects.
 */
@Composable
internal fun PromptContent(
  title: String,
  showForm: Boolean,
  showExtraForm: Boolean,
  primaryAction: SaveStateAction,
  secondaryAction: SaveStateAction,
  onAction: DispatchLambda2,
  action: () -> Unit
) {
  ShowInfoIcon {
    PromptCardBody(showForm, primaryAction, title, onAction, secondaryAction, showExtraForm, action)
  }
}

/**
 * Draws a bold titleSmall label in the primary colour, with 4dp of padding at the start and 8dp
 * below.
 */
@Composable
internal fun LabelText(text: String) {
  Text(
    text = text,
    style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold),
    color = MaterialTheme.colorScheme.primary,
    modifier = Modifier.padding(start = 4.dp, bottom = 8.dp)
  )
}
