/*
 * Maps an integer kind to a click callback: given a button id, it launches a coroutine in the
 * supplied scope that runs one of three button actions or a PluginDetailActions.data call.
 */
package app.evbefen.ui8

import app.evbefen.viewmodels.PluginDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun ButtonClickHandler(kind: Int, scope: CoroutineScope, viewModel: PluginDetailViewModel): (String) -> Unit = { buttonId: String ->
    when (kind) {
        0 -> scope.launch { PrimaryButtonAction(viewModel, buttonId) }
        1 -> scope.launch { SecondaryButtonAction(viewModel, buttonId) }
        2 -> scope.launch { TertiaryButtonAction(viewModel, buttonId) }
        // Kinds 3 and 4 pass selectors 0 and 1; any other kind, including negatives, falls through
        // to selector 2.
        3 -> scope.launch { PluginDetailActions.data(0, buttonId, viewModel) }
        4 -> scope.launch { PluginDetailActions.data(1, buttonId, viewModel) }
        else -> scope.launch { PluginDetailActions.data(2, buttonId, viewModel) }
    }
}
