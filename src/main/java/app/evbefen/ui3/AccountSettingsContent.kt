package app.evbefen.ui3

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.unit.dp
import app.evbefen.models.AliasList
import app.evbefen.recovery.SettingsContentLambda
import app.evbefen.ui.DispatchLambda2
import app.evbefen.ui.NoteScreenLambda
import app.evbefen.viewmodels.AccountViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

// The profile screen's view-model members under the names AccountSettingsScreen collects them by.

/** Whether the nickname row is in its editor (true) or its viewer (false). */
val AccountViewModel.viewerType: StateFlow<Boolean> get() = editingState

/** A delete of an alias is running. */
val AccountViewModel.busy: StateFlow<Boolean> get() = deletingFlag

/** The linked aliases. */
val AccountViewModel.tix: StateFlow<AliasList> get() = aliasListState

/**
 * The nickname card's body: the nickname row, or its editor while [showForm] (the editing flag)
 * is set ([UpdateCardContent] kind 1; the arguments come in its order).
 */
@Composable
internal fun ColumnScope.PromptCardBody(
    showForm: Boolean,
    primaryAction: SaveStateAction,
    title: String,
    onAction: DispatchLambda2,
    secondaryAction: SaveStateAction,
    showExtraForm: Boolean,
    action: () -> Unit,
) = UpdateCardContent(showForm, primaryAction, title, onAction, secondaryAction, showExtraForm, action, 1)(this)

/**
 * The profile screen's list: the Safe ID card (copy on tap, [CardContentLambda] kind 1), the
 * nickname card ([NoteScreenLambda] branch 3), the registered aliases' heading with its add button
 * ([SettingsContentLambda] index 10), a spinner while they load, and one card per alias whose
 * delete opens the screen's dialog ([editingAlias]).
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun AccountSettingsContent(
    padding: PaddingValues,
    vm: AccountViewModel,
    viewerType: State<Boolean>,
    clipboardManager: ClipboardManager,
    context: Context,
    loading: State<Boolean>,
    busy: State<Boolean>,
    scope: CoroutineScope,
    showConfirm: MutableState<Boolean>,
    aliasesChanged: State<Boolean>,
    error: State<String?>,
    aliasName: MutableState<String>,
    editingAlias: MutableState<AliasList.Item?>,
    tix: State<AliasList>,
) {
    val nickname = vm.nicknameInput.collectAsState()
    val saving = vm.savingFlag.collectAsState()
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(padding),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        item {
            u0.fn<Function3<Any?, Composer, Int, Unit>>(CardContentLambda(vm, clipboardManager, context, 1))
                .invoke(this, currentComposer, 0)
        }
        item {
            NoteScreenLambda(nickname as MutableState<*>, viewerType as MutableState<*>, saving as MutableState<*>, vm, scope, context)
                .invoke(this, currentComposer, 0)
        }
        item { SettingsContentLambda(showConfirm, 10).invoke(this, currentComposer, 0) }
        val aliases = tix.value.items
        if (loading.value) {
            item(content = BackupScreenLambdas.dividerItem)
        } else if (aliases.isEmpty()) {
            item(content = BackupScreenLambdas.noAliasesItem)
        }
        items(aliases.size) { index ->
            _CardContainer(
                AliasItemCard(
                    aliases[index], aliasName, editingAlias,
                    tix as MutableState<*>, loading as MutableState<*>, busy as MutableState<*>,
                ),
                currentComposer, 6,
            )
        }
    }
}
