package app.evbefen.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.evbefen.models.Plugin
import app.evbefen.ui3.LocalMainMenu

/**
 * The navigation host of the main shell, starting on [startTab]: the first commit's route table
 * (ui3.NavHostContent, through its compiled graph D2.l2_2) with the main menu's open flag and the
 * active plugin; a tab's menu button opens [MainMenuDialog].
 */
@Composable
fun MainNavHost(
    navController: NavHostController,
    startTab: String,
    padding: PaddingValues,
    activePlugin: Plugin?,
    onShowPendingSharesToast: () -> Unit,
) {
    val menuOpen = remember { mutableStateOf(false) }
    val plugin = remember { mutableStateOf(activePlugin) }
    SideEffect { plugin.value = activePlugin }

    val graph = remember(navController) { D2.l2_2(navController, menuOpen, plugin) }
    CompositionLocalProvider(LocalMainMenu provides menuOpen) {
        NavHost(navController = navController, startDestination = startTab, modifier = Modifier.padding(padding), builder = graph)
    }

    if (menuOpen.value) {
        MainMenuDialog(onClose = { menuOpen.value = false }, navController = navController)
    }
}
