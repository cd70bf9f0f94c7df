package app.evbefen.recovery

import app.evbefen.viewmodels.AccountViewModel
import app.evbefen.viewmodels.UpdateNicknameAction
import kotlinx.coroutines.CoroutineScope

/**
 * Saves the nickname being edited (UpdateNicknameAction); once saved, the nickname row leaves its
 * editor. The result tells SaveToastCoroutine whether to show "Saved".
 */
class SaveAccountTask(private val viewModel: AccountViewModel) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val saved = UpdateNicknameAction(viewModel)()
        if (saved) viewModel.editingState.value = false
        return saved
    }
}
