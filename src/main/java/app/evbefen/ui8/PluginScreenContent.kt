/*
 * Lays out the plugin detail body: PluginSection fed from state holders, plus a top progress bar.
 * Clicks are routed through ButtonClickHandler callbacks chosen by kind, each launching its action
 * in the given scope.
 */
package app.evbefen.ui8

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.evbefen.models.Plugin
import app.evbefen.models.PluginButton
import app.evbefen.viewmodels.PluginDetailViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
fun PluginScreenContent(
    kind: Int,
    pluginState: State<Plugin>,
    iconsState: State<List<List<List<PluginButton>>>?>,
    enabledState: State<Boolean>,
    selectedState: State<Set<String>>,
    hiddenState: State<Set<String>>,
    scope: CoroutineScope,
    viewModel: PluginDetailViewModel,
    padding: PaddingValues,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding),
    ) {
        // With kind 0, the two callbacks use handler kinds 1 and 2 (performAction, then
        // dismissPlugin); otherwise they use 4 and 5, which become PluginDetailActions.data
        // selectors 1 and 2, since 5 falls to the else branch.
        val primaryAction: (String) -> Unit = ButtonClickHandler(
            kind = if (kind == 0) 1 else 4,
            scope = scope, viewModel = viewModel
        )
        val secondaryAction: (String) -> Unit = ButtonClickHandler(
            kind = if (kind == 0) 2 else 5,
            scope = scope, viewModel = viewModel
        )
        // Each .value is read during composition, so a change to any of these states recomposes
        // the section; onAction ignores buttons whose id is null.
        PluginSection(
            plugin = pluginState.value,
            responses = iconsState.value,
            expanded = enabledState.value,
            actioningBtnIds = selectedState.value,
            profileActioningBtnIds = hiddenState.value,
            onAction = { button -> button.id?.let(primaryAction) },
            onProfileAction = secondaryAction,
        )
        // Show progress while any button is selected or hidden
        if (selectedState.value.isNotEmpty() || hiddenState.value.isNotEmpty()) {
            // Drawn after PluginSection in the same Box and aligned to the top, so it overlays the
            // section instead of pushing it down.
            LinearProgressIndicator(modifier = Modifier
                .fillMaxWidth(1f)
                .align(Alignment.TopCenter)
            )
        }
    }
}
