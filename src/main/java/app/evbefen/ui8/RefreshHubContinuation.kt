package app.evbefen.ui8

import app.evbefen.viewmodels.PluginDetailViewModel

class RefreshHubContinuation(val repository: PluginDetailViewModel) {
    /**
     * Reloads plugin data, the same call the Observe and Sync continuations make.
     */
    suspend operator fun invoke() {
        repository.loadPluginData()
    }
}

/**
 * R8's coroutine D_2 of this package, as i0.ActionLambda launches it on a scope: it reloads the
 * plugin's data through [RefreshHubContinuation].
 */
@Suppress("UNCHECKED_CAST")
fun D_2(viewModel: PluginDetailViewModel, continuation: kotlin.coroutines.Continuation<*>?): Function2<*, *, *> {
    val block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { RefreshHubContinuation(viewModel)() }
    return block as Function2<*, *, *>
}
