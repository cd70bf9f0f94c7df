/*
 * Fills a top app bar row according to kind: both branches draw the plugin's title button when one
 * exists, and the second branch adds an icon button. Presses go through ButtonClickHandler or
 * TopBarAction, which launch work in the given scope.
 */
package app.evbefen.ui8

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.evbefen.models.Plugin
import app.evbefen.ui5.TopBarAction
import app.evbefen.viewmodels.PluginDetailViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
private fun RowScope.TopAppBarContent(
    kind: Int,
    pluginState: MutableState<Plugin>,
    selectedButtons: MutableState<Set<String>>,
    scope: CoroutineScope,
    viewModel: PluginDetailViewModel,
) {
    // Kind 0 uses handler 0 (dismissPlugin); any other kind uses handler 3 (data selector 0) and
    // adds the icon button.
    when(kind) {
        0 -> {
            // Nothing is drawn when titleButton is null; isActivePlugin is true only while no
            // button is selected.
            pluginState.value.titleButton?.let { title ->
                ButtonLabel(
                    buttonKey = title,
                    iconsMap = pluginState.value.icons,
                    selectedButtons = selectedButtons.value,
                    isActivePlugin = selectedButtons.value.isEmpty(),
                    onPress = ButtonClickHandler(0, scope, viewModel)
                )
            }
        }
        else -> {
            pluginState.value.titleButton?.let { title ->
                ButtonLabel(
                    buttonKey = title,
                    iconsMap = pluginState.value.icons,
                    selectedButtons = selectedButtons.value,
                    isActivePlugin = selectedButtons.value.isEmpty(),
                    onPress = ButtonClickHandler(3, scope, viewModel)
                )
            }
            // Its click is TopBarAction with kind 20, built from the same scope and view model.
            IconButton(
                onClick = TopBarAction(
                    kind = 20,
                    scope = scope,
                    viewModel = viewModel,
                ),
            ) {}
        }
    }
}
