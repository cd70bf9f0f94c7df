/*
 * Builds the top app bar of the plugin list screen. The title comes from PluginComposables, the
 * back arrow pops the navigation stack, and the refresh icon reloads the plugins in a coroutine on
 * the caller's scope.
 */
package app.evbefen.ui2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.evbefen.ui8.PluginComposables
import app.evbefen.viewmodels.PluginRepository as PluginsVM
import app.evbefen.viewmodels.loadPlugins
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Top bar of the plugin list: back, the "Plugins" title, and reloading the plugins in [scope]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ComposeLambda(navController: NavHostController, scope: CoroutineScope) {
    // Reloading runs in the caller's scope, so the load is tied to that scope's lifetime rather
    // than to this composable's.
    TopAppBar(
        title = { PluginComposables.THREE() },
        navigationIcon = { IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) } },
        actions = { IconButton(onClick = { scope.launch { PluginsVM.loadPlugins(false) } }) { Icon(Icons.Filled.Refresh, null) } },
    )
}
