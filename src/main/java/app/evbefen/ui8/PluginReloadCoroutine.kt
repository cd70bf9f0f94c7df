package app.evbefen.ui8

import app.evbefen.viewmodels.PluginDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * R8's coroutine D_2 of this package: launched on a scope, it reloads the plugin's data
 * (the Refresh, Observe and Sync continuations of this package do the same call).
 */
@Suppress("UNCHECKED_CAST")
fun D_2(viewModel: PluginDetailViewModel, continuation: Continuation<*>?): Function2<*, *, *> {
    val block: suspend CoroutineScope.() -> Unit = { RefreshHubContinuation(viewModel)() }
    return block as Function2<*, *, *>
}
