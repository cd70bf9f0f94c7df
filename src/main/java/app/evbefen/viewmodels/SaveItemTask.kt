package app.evbefen.viewmodels

import kotlinx.coroutines.CoroutineScope

/** The edit page's save, run by SaveAndNotifyJob on the IO dispatcher: true when the item was saved. */
internal class SaveItemTask(private val viewModel: PswdEditViewModel) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = SavePswdLambda(viewModel)()
}

/** A failed save's message to the user: "Save failed: <message>" as a danger banner. */
internal fun PswdEditViewModel.showError(e: Exception) = ShowSaveErrorToast(e)()
