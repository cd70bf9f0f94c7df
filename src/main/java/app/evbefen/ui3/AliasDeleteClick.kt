/*
 * Handles the confirm click for deleting an alias. It snapshots the typed alias, dismisses the
 * confirmation by nulling its state and empties the input, then runs DeleteAliasCoroutine with
 * that snapshot on Dispatchers.Main.immediate.
 */
package app.evbefen.ui3

import app.evbefen.models.AliasList
import app.evbefen.viewmodels.AccountViewModel
import app.evbefen.viewmodels.DeleteAliasCoroutine
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AliasDeleteClick(
    private val item: AliasList.Item,
    private val scope: CoroutineScope,
    private val aliasState: MutableState<String>,
    private val confirmState: MutableState<Any?>,
    private val viewModel: AccountViewModel,
) : () -> Unit {
    override fun invoke() {
        // Read first, since the field is emptied just below and the coroutine must receive what
        // the user typed, not an empty string.
        val typed = aliasState.value
        confirmState.value = null
        aliasState.value = ""
        scope.launch {
            withContext(Dispatchers.Main.immediate) {
                DeleteAliasCoroutine(viewModel, item, typed)
            }
        }
    }
}
