/*
 * Click-style action for one TrashItem. It clears resetState at once, then launches work in the
 * given scope: kind 0 restores the item, and any other kind deletes it permanently by its id.
 */
package app.evbefen.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import app.evbefen.viewmodels.FileItemsViewModel
import app.evbefen.viewmodels.TrashItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ResetAndLaunchAction(
    private val kind: Int = 0,
    private val state: TrashItem,
    private val scope: CoroutineScope,
    private val resetState: MutableState<TrashItem?>,
    private val repository: FileItemsViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Because the state is cleared before the launch, it is already null while the
                // launched work runs and stays null if that work fails.
                resetState.value = null
                scope.launch {
                    resetAndRestore(repository, state, context)
                }
            }
            else -> {
                resetState.value = null
                scope.launch {
                    DeleteItemPermanently(repository, state.id, context)
                }
            }
        }
    }
}
