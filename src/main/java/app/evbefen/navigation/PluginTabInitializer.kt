/*
 * Replaces a stored plugin-tab selection with the fallback route when no plugin is loaded, and
 * moves the navigator there if the plugin tab is currently shown. PluginTabInitializer turns plain
 * values into the state that the function reads.
 */
package app.evbefen.navigation

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.evbefen.models.Plugin
import app.evbefen.tabs.Tab

/**
 * 已選取外掛頁籤但沒有載入任何 Plugin 時，改存後備頁籤。
 */
fun initializePluginTab(
        preferences: SharedPreferences,
        tab: String,
        navigator: NavController,
        pluginState: MutableState<Plugin?>
) {
    val selectedTab = preferences.getString("kl.selected_tab", null)
    if (selectedTab == "plugin_tab" && pluginState.value == null) {
        val fallbackRoute = Tab.fallbackRoute
        // apply() writes asynchronously, so the new selection may not be on disk yet when
        // navigation starts.
        preferences.edit().putString("kl.selected_tab", fallbackRoute).apply()
        // 若當前 `tab` 仍是插件頁籤，立即導航
        if (tab == "plugin_tab") {
            // Pops back to the graph's start destination and saves its state, restores any saved
            // state of the fallback route, and avoids stacking a second copy of it.
            navigator.navigate(fallbackRoute) {
                popUpTo(navigator.graph.startDestinationId) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
        }
    }
}

/** The main shell's entry to [initializePluginTab], with the route and plugin as plain values. */
object PluginTabInitializer {
    /**
     * A null route becomes an empty string, so only the preference is rewritten and no navigation
     * happens.
     */
    fun initialize(preferences: SharedPreferences, route: String?, navigator: NavController, plugin: Plugin?) =
        initializePluginTab(preferences, route.orEmpty(), navigator, androidx.compose.runtime.mutableStateOf(plugin))
}
