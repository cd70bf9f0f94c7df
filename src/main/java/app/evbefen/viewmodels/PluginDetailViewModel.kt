/*
 * Backs a single plugin's detail screen. It fetches that plugin's button list through PluginAPI,
 * runs button actions and a dismiss action, and exposes the results as StateFlows. loadPluginData
 * and refreshSilently both post "plugin_data_list" with the last accepted list version and icon
 * generation, and handleLoadedData parses the reply and stores the new version for the next
 * request. Each suspend method calls sendGuard before sending and again after the reply, and drops
 * the result when it returns false. Icon changes go into pluginState and are copied into
 * PluginRepository and into AppState's selected plugin.
 */
package app.evbefen.viewmodels

import androidx.lifecycle.ViewModel
import app.evbefen.models.Plugin
import app.evbefen.models.PluginButton
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.evbefen.models.PluginIconResolver
import app.evbefen.models.PluginIcons
import app.evbefen.models.parsePluginData
import app.evbefen.passwordgen.BannerManager
import app.evbefen.screens.AppState
import app.evbefen.services.Logger
import app.evbefen.services.PluginAPI
import app.evbefen.ui6.AppContextHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import url.StringResources

class PluginDetailViewModel(plugin: Plugin) : ViewModel() {
    /**
     * Every request path calls this guard twice, once on entry and once after PluginAPI.post
     * returns, and also passes it into post.
     */
    private val sendGuard = PluginAPI.sessionGuard()
    
    /**
     * Stays null until the first reply parses. The null value is what makes loadPluginData show
     * the loading flag. The outer list's size is logged as the group count.
     */
    private val pluginListState = MutableStateFlow<List<List<List<PluginButton>>>?>(null)
    val pluginList = pluginListState.asStateFlow()
    
    val pluginState = MutableStateFlow<Plugin>(plugin)
    val currentPlugin = pluginState.asStateFlow()
    
    val loadingState = MutableStateFlow<Boolean>(false)
    val isLoading = loadingState.asStateFlow()
    
    /**
     * Holds the ids of buttons whose action is in flight. performAction adds the id before posting
     * and removes it in its finally block.
     */
    private val busyButtonsState = MutableStateFlow<Set<String>>(emptySet())
    val busyButtons = busyButtonsState.asStateFlow()
    
    /**
     * Holds at most one id, because dismissPlugin returns at once while this set is non-empty.
     */
    private val pendingActionsState = MutableStateFlow<Set<String>>(emptySet())
    val pendingActions = pendingActionsState.asStateFlow()
    
    /**
     * The last "list_ver" taken from a reply. While it is empty, no "list_ver" key is sent.
     */
    private var listVersion = ""
    
    suspend fun loadPluginData() {
        if (!sendGuard()) return
        
        // Only the first load sets the loading flag, so a reload keeps the existing list on screen
        // without a spinner.
        if (pluginListState.value == null) {
            loadingState.value = true
        }
        
        try {
            Logger.info("[PluginDetailVM] 載入外掛資料: ${pluginState.value.id}", "PluginDetailVM")
            
            // icon_gen is sent only when a generation and a non-empty icon map are both cached.
            // For example, gen "a" with an empty map sends no icon_gen.
            val cachedIcons = if (pluginState.value.iconGen != null && 
                                  pluginState.value.icons?.isNotEmpty() == true) {
                pluginState.value.iconGen
            } else null
            
            val payload = buildMap<String, String> {
                if (listVersion.isNotEmpty()) put("list_ver", listVersion)
                if (cachedIcons != null) put("icon_gen", cachedIcons)
            }
            
            val result = PluginAPI.post(
                pluginState.value,
                "plugin_data_list",
                payload,
                { PluginRepository.plugins.value }, sendGuard
            )
            
            // A reply that arrives after the guard turns false is discarded, but the finally block
            // still clears the loading flag.
            if (!sendGuard()) return
            
            result.fold(
                onSuccess = { data ->
                    handleLoadedData(data as Map<String, Any?>)
                },
                onFailure = { error ->
                    if (!PluginAPI.isCancellation(error)) {
                        Logger.error("[PluginDetailVM] 載入外掛資料失敗: $error", "PluginDetailVM")
                        // Without an app context the English text is shown as is.
                        val msg = AppContextHolder.context?.let {
                            StringResources.get(it, "Failed to load plugin data")
                        } ?: "Failed to load plugin data"
                        BannerManager.showDanger(msg)
                    }
                }
            )
        } finally {
            loadingState.value = false
        }
    }
    
    /**
     * Sends the same request as loadPluginData but never touches the loading flag and shows no
     * banner on failure. With forceRedraw true the request carries no list version.
     */
    suspend fun refreshSilently(forceRedraw: Boolean) {
        if (!sendGuard()) return
        
        Logger.info("[PluginDetailVM] 靜默重新整理資料: ${pluginState.value.id}", "PluginDetailVM")
        
        val cachedIcons = if (pluginState.value.iconGen != null && 
                              pluginState.value.icons?.isNotEmpty() == true) {
            pluginState.value.iconGen
        } else null
        
        val payload = buildMap<String, String> {
            if (!forceRedraw && listVersion.isNotEmpty()) put("list_ver", listVersion)
            if (cachedIcons != null) put("icon_gen", cachedIcons)
        }
        
        val result = PluginAPI.post(
            pluginState.value,
            "plugin_data_list",
            payload,
            { PluginRepository.plugins.value }, sendGuard
        )
        
        if (!sendGuard()) return
        
        result.fold(
            onSuccess = { data ->
                handleLoadedData(data as Map<String, Any?>)
            },
            onFailure = { error ->
                if (!PluginAPI.isCancellation(error)) {
                    Logger.error("[PluginDetailVM] 靜默重新整理失敗: $error", "PluginDetailVM")
                }
            }
        )
    }
    
    /**
     * If the guard fails on entry, the method returns before buttonId is marked busy.
     */
    suspend fun performAction(buttonId: String) {
        if (!sendGuard()) return
        
        busyButtonsState.update { it + buttonId }
        
        try {
            Logger.info("[PluginDetailVM] 執行操作: $buttonId", "PluginDetailVM")
            
            val result = PluginAPI.post(
                pluginState.value,
                "plugin_data_action",
                mapOf("button_id" to buttonId),
                { PluginRepository.plugins.value }, sendGuard
            )
            
            // Returning here still runs the finally block, so the button never stays busy.
            if (!sendGuard()) return
            
            // On success the action's payload is ignored and the list is fetched again. Because
            // refreshSilently runs inside the try block, the button stays busy until that refresh
            // ends.
            result.fold(
                onSuccess = { payload ->
                    Logger.success("[PluginDetailVM] 操作完成: $buttonId", "PluginDetailVM")
                    
                    refreshSilently(false)
                },
                onFailure = { error ->
                    if (!PluginAPI.isCancellation(error)) {
                        Logger.error("[PluginDetailVM] 操作失敗: $error", "PluginDetailVM")
                        val msg = AppContextHolder.context?.let {
                            StringResources.get(it, "Action failed")
                        } ?: "Action failed"
                        BannerManager.showDanger(msg)
                    }
                }
            )
        } finally {
            busyButtonsState.update { it - buttonId }
        }
    }
    
    suspend fun dismissPlugin(pluginId: String) {
        if (!sendGuard()) return
        
        // A second dismiss is refused while one is pending, even when it is for a different id.
        if (pendingActionsState.value.isNotEmpty()) return
        
        pendingActionsState.update { it + pluginId }
        
        try {
            val plugin = pluginState.value
            val success = PluginRepository.runPluginAction(plugin.id, pluginId)
            
            // On failure nothing changes, and the pending id is still cleared in the finally
            // block.
            if (!success) return
            if (!sendGuard()) return
            
            // Takes the repository's current copy of the plugin when one exists with the same id;
            // otherwise the old value stays.
            val updatedPlugin = PluginRepository.findPluginById(plugin.id)
            if (updatedPlugin != null) {
                pluginState.value = updatedPlugin
            }
            
            // Passes true so the request omits list_ver after the dismiss.
            refreshSilently(true)
        } finally {
            pendingActionsState.update { it - pluginId }
        }
    }
    
    /**
     * Plugins with a different id are ignored, so this instance stays bound to the id it was built
     * with.
     */
    fun updatePlugin(plugin: Plugin) {
        if (plugin.id == pluginState.value.id) {
            pluginState.value = plugin
        }
    }
    
    /**
     * Handles three outcomes: a "list" that parses, a "list" that fails to parse, or no "list" key
     * at all.
     */
    private fun handleLoadedData(data: Map<String, Any?>) {
        val newVersion = data["list_ver"] as? String
        val dictionary = PluginIcons.from(data, pluginState.value.iconGen, pluginState.value.icons)
        
        val resolver = PluginIconResolver(dictionary.icons)
        
        // The key's presence alone counts as new items; parsePluginData then decides whether the
        // value is usable.
        val hasNewItems = data.containsKey("list")
        if (hasNewItems) {
            val items = data["list"]
            val parsed = parsePluginData(items, resolver)
            
            if (parsed != null) {
                pluginListState.value = parsed
                // A reply that includes a list but no version keeps the previous version.
                listVersion = newVersion ?: listVersion
                
                Logger.info("[PluginDetailVM] 載入外掛資料: ${parsed.size} 個群組", "PluginDetailVM")
                
                // An icon set with unresolved entries is not remembered as the current generation
                val gen = if (!resolver.hadMiss) dictionary.gen else null
                // A null gen makes the next request omit icon_gen, because the cached generation
                // is sent only when it is non-null.
                updatePluginIcons(gen, dictionary.icons)
            } else {
                Logger.error("[PluginDetailVM] 解析外掛資料失敗", "PluginDetailVM")
                val msg = AppContextHolder.context?.let {
                    StringResources.get(it, "Invalid plugin data")
                } ?: "Invalid plugin data"
                BannerManager.showDanger(msg)
            }
        } else {
            // A reply without a list but with a new version is treated as invalid. With "3"
            // stored, a reply of "4" and no list shows the banner, while "3" or no version only
            // refreshes the icons.
            if (newVersion != null && newVersion != listVersion) {
                Logger.error("[PluginDetailVM] 新版外掛資料缺少正文", "PluginDetailVM")
                val msg = AppContextHolder.context?.let {
                    StringResources.get(it, "Invalid plugin data")
                } ?: "Invalid plugin data"
                BannerManager.showDanger(msg)
            } else {
                Logger.info("[PluginDetailVM] 回應中無新資料", "PluginDetailVM")
                updatePluginIcons(dictionary.gen, dictionary.icons)
            }
        }
    }
    
    /**
     * Writes only when the generation or the icons differ, so an unchanged reply emits nothing and
     * skips the repository update.
     */
    private fun updatePluginIcons(gen: String?, icons: Map<String, String>?) {
        val current = pluginState.value
        if (current.iconGen != gen || current.icons != icons) {
            val updated = current.copy(iconGen = gen, icons = icons)
            pluginState.value = updated
            
            // Keep the repository copy and the selected plugin in sync
            val plugins = PluginRepository.pluginList
            // The repository list is changed in place and then republished as a fresh copy through
            // toList. If no entry has this id, only pluginState changes.
            val index = plugins.indexOfFirst { it.id == current.id }
            if (index >= 0) {
                val existing = plugins[index]
                if (existing.iconGen != gen || existing.icons != icons) {
                    val updatedExisting = existing.copy(iconGen = gen, icons = icons)
                    plugins[index] = updatedExisting
                    PluginRepository.pluginsState.value = plugins.toList()
                    PluginRepository.cachePlugins()
                    
                    // The shared selection is replaced only when it points at this plugin.
                    val selected = AppState.cachedKeyFlow.value
                    if (selected?.id == current.id) {
                        AppState.cachedKey.value = updatedExisting
                    }
                }
            }
        }
    }

    // The plugin tab's names: the tab hands in the current plugin object and loads its data once
    // per plugin shown.
    fun setPlugin(plugin: Plugin) = updatePlugin(plugin)

    /**
     * Each call issues a full load request.
     */
    suspend fun onTabSelected() = loadPluginData()

    // The plugin screen's names: the page (navigation) form of the same view model.
    val plugin get() = currentPlugin
    val rows get() = pluginList
    val actioningBtnIds get() = busyButtons
    val profileActioningBtnIds get() = pendingActions
    /**
     * Mirrors isLoading, which is true only during the first load and never during
     * refreshSilently.
     */
    val isRefreshing get() = isLoading

    companion object {
        /** Builds the view model for [plugin]; the owner's store keeps it, so later plugins only update it. */
        fun factory(plugin: Plugin): ViewModelProvider.Factory = viewModelFactory {
            // The initializer runs only when the owner's store has no instance yet.
            initializer { PluginDetailViewModel(plugin) }
        }
    }
}
