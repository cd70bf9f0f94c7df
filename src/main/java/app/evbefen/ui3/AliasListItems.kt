/*
 * Builds the lazy list content for the alias screen: four fixed header items, then at most one
 * status row, then one row per alias. It reads loadingState and aliasListState each time it is
 * invoked, so the rows follow their values at that moment. The same AccountViewModel,
 * CoroutineScope and states are passed on to the header and row composables.
 */
package app.evbefen.ui3

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavController
import app.evbefen.models.AliasList
import app.evbefen.viewmodels.AccountViewModel
import kotlinx.coroutines.CoroutineScope

class AliasListItems(
    val accountViewModel: AccountViewModel,
    val unblockState: MutableState<Any?>,
    val navController: NavController,
    val context: Context,
    val hostState: MutableState<Any?>,
    val sectionState: MutableState<Any?>,
    val scope: CoroutineScope,
    val tagsState: MutableState<Any?>,
    val loadingState: State<Boolean>,
    val aliasListState: State<AliasList>,
    val inputState: MutableState<Any?>,
    val selectedState: MutableState<Any?>,
    val serviceState: MutableState<Any?>
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            DetailScreens(accountViewModel = accountViewModel, iconTextState = unblockState)
        }
        scope.item {
            CardContentLambda(accountViewModel = accountViewModel, navController = navController, context = context, showDivider = true)
        }
        scope.item {
            NoteScreenLambda(hostState = unblockState, sectionState = hostState, serviceState = sectionState, accountViewModel = accountViewModel, scope = this@AliasListItems.scope, context = context)
        }
        scope.item {
            SettingsContentLambda(tagsState = tagsState)
        }
        // The loading row and the empty row exclude each other. While loading is true the empty
        // check below fails, so an empty list that is still loading shows only the loading row.
        if (loadingState.value) {
            scope.item(content = AppearanceToggles.accentYellow)
        }
        if (!loadingState.value && aliasListState.value.items.isEmpty()) {
            scope.item(content = AppearanceToggles.accentPurple)
        }
        val aliasList = aliasListState.value.items
        // Keys are list positions, not alias identity. With three aliases the keys are 0, 1 and 2,
        // so removing the first alias shifts every later key by one.
        scope.items(aliasList.size, key = { it }, contentType = { it }) { index ->
            AliasListItemsLambda(aliasList, inputState, selectedState, aliasListState, loadingState, serviceState, 0)(this, index, currentComposer, 0)
        }
    }
}
