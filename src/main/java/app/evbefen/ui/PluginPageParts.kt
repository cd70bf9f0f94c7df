package app.evbefen.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.evbefen.models.Plugin
import app.evbefen.models.PluginButton
import app.evbefen.ui8.ButtonClickHandler
import app.evbefen.ui8.ButtonLabel
import app.evbefen.ui8.PluginScreenContent
import app.evbefen.ui8.PluginZoomGestureScope
import app.evbefen.viewmodels.PluginDetailViewModel
import kotlinx.coroutines.CoroutineScope

// The plugin page (ui8.PluginScreen) and the plugin tab (screens.PluginTabScreen): their top bars,
// the tab's body and the zoomable panel both show the plugin's buttons in.

/** The plugin's title button, run through the given ButtonClickHandler kind (0 page, 3 tab). */
@Composable
private fun PluginTitleButton(plugin: Plugin, pending: Set<String>, enabled: Boolean, kind: Int, scope: CoroutineScope, vm: PluginDetailViewModel) {
    plugin.titleButton?.let { button ->
        ButtonLabel(button, plugin.icons, pending, enabled && pending.isEmpty(), ButtonClickHandler(kind, scope, vm))
    }
}

/** Top bar of the plugin page: back, the plugin's title and its title button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PluginTopBar(plugin: Plugin, navController: NavController, isRefreshing: Boolean, scope: CoroutineScope, vm: PluginDetailViewModel) {
    val pending by vm.profileActioningBtnIds.collectAsState()
    TopAppBar(
        title = { Text(plugin.title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
        },
        // The title button waits while the page reloads or another plugin action runs.
        actions = { PluginTitleButton(plugin, pending, !isRefreshing, 0, scope, vm) },
    )
}

/** Top bar of the plugin tab: the drawer button, the plugin's title and its title button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PluginTabTopBar(
    pluginState: Plugin,
    onOpenDrawer: () -> Unit,
    profileActioningBtnIds: Set<String>,
    scope: CoroutineScope,
    viewModel: PluginDetailViewModel,
) {
    TopAppBar(
        title = { Text(pluginState.title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        navigationIcon = { IconButton(onClick = onOpenDrawer) { Icon(Icons.Filled.Menu, null) } },
        actions = { PluginTitleButton(pluginState, profileActioningBtnIds, true, 3, scope, viewModel) },
    )
}

/** Body of the plugin tab: the plugin page's content with the tab's handlers (kind 1). */
@Composable
fun PluginTabBody(
    pad: PaddingValues,
    pluginState: Plugin,
    loadingState: Boolean,
    rows: List<List<List<PluginButton>>>?,
    actioningBtnIds: Set<String>,
    profileActioningBtnIds: Set<String>,
    scope: CoroutineScope,
    viewModel: PluginDetailViewModel,
) {
    PluginScreenContent(
        1,
        rememberUpdatedState(pluginState),
        rememberUpdatedState(rows),
        rememberUpdatedState(loadingState),
        rememberUpdatedState(actioningBtnIds),
        rememberUpdatedState(profileActioningBtnIds),
        scope,
        viewModel,
        pad,
    )
}

/**
 * A panel that scrolls both ways and zooms with two fingers (scale kept in 1..3). The content is
 * laid out at the viewport's width under a density multiplied by the scale, so it grows as a whole
 * and the scrolls reach its enlarged edges.
 */
@Composable
fun ZoomablePanel(
    scope: BoxWithConstraintsScope,
    horizontalScroll: ScrollState,
    verticalScroll: ScrollState,
    key: String,
    scale: MutableFloatState,
    density: Density,
    content: @Composable () -> Unit,
) {
    Box(
        Modifier
            .fillMaxSize()
            .pointerInput(key, PluginZoomGestureScope(scale))
            .verticalScroll(verticalScroll)
            .horizontalScroll(horizontalScroll)
    ) {
        CompositionLocalProvider(LocalDensity provides Density(density.density * scale.floatValue, density.fontScale)) {
            Column(Modifier.width(scope.maxWidth).padding(16.dp)) {
                content()
            }
        }
    }
}
