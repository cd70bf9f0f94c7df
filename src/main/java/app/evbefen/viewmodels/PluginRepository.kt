package app.evbefen.viewmodels

import app.evbefen.models.Ap
import app.evbefen.models.LocalAp
import app.evbefen.models.Plugin
import app.evbefen.models.PluginButton
import app.evbefen.models.PluginRichTextSpan
import app.evbefen.screens.AppState
import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.KeychainMgr
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.PluginAPI
import app.evbefen.passwordgen.BannerManager
import app.evbefen.ui6.AppContextHolder
import url.StringResources
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.UUID

internal data class PluginAppInfo(
    val appTag: String,
    val apiUrl: String
)

internal data class PluginLoadResult(
    val ok: Boolean,
    val value: List<PluginAppInfo>
)

/**
 * Holds the plugin list in memory and publishes it through plugins. setPlugins is the only path
 * that fills the list after a load, and clear empties it.
 */
object PluginRepository {
    internal val pluginsState = MutableStateFlow(emptyList<Plugin>())
    val plugins: StateFlow<List<Plugin>> = pluginsState.asStateFlow()

    private val loadingState = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loadingState.asStateFlow()

    internal val pluginList = ArrayList<Plugin>()
    private val gson = Gson()

    /**
     * Every loadPlugins call and every clear replaces this token. An in-flight load whose token no
     * longer matches stops at its next guard check.
     */
    @Volatile
    private var loadId: UUID = UUID.randomUUID()

    /**
     * Returns null for missing keys and for non-string values, so a number or object is never
     * turned into text.
     */
    private fun getStringField(obj: JsonObject, key: String): String? {
        val element = obj.get(key) ?: return null
        return if (element.isJsonPrimitive && element.asJsonPrimitive.isString) {
            element.asString
        } else {
            null
        }
    }

    private fun setPlugins(list: List<Plugin>) {
        // Plugins without an API URL are dropped before they are stored, published or cached.
        val filtered = list.filter { !it.apiUrl.isNullOrEmpty() }
        pluginList.clear()
        pluginList.addAll(filtered)
        pluginsState.value = filtered.toList()
        // The cache is written after the in-memory list is replaced, so it mirrors exactly what
        // was published.
        cachePlugins()
        updateActivePlugin()
        Logger.info("[PluginsVM] 總計 ${pluginList.size} 個外掛", "PluginsVM")
    }

    private fun parseButton(obj: JsonObject): PluginButton {
        return PluginButton(
            id = getStringField(obj, "id"),
            icon = getStringField(obj, "icon")?.let { PluginButton.ButtonIcon.fromVal(it) },
            iconSvg = getStringField(obj, "icon_svg"),
            title = getStringField(obj, "title"),
            richTitle = getStringField(obj, "rich_title"),
            a11yLabel = getStringField(obj, "a11y_label"),
            color = getStringField(obj, "color")?.let { PluginRichTextSpan.ColorRole.fromVal(it) },
            style = getStringField(obj, "style")?.let { PluginButton.BtnStyle.fromVal(it) },
            col = obj.get("col")?.takeIf { it.isJsonPrimitive }?.asInt,
            align = getStringField(obj, "align")?.let { PluginButton.BtnAlign.fromVal(it) }
        )
    }

    private fun buttonToMap(button: PluginButton): Map<String, Any?> {
        return mapOf(
            "id" to button.id,
            "icon" to button.icon?.value,
            "icon_svg" to button.iconSvg,
            "title" to button.title,
            "rich_title" to button.richTitle,
            "a11y_label" to button.a11yLabel,
            "color" to button.color?.value,
            "style" to button.style?.value,
            "col" to button.col,
            "align" to button.align?.value
        )
    }

    /**
     * Returns null when id or title is missing or not a string. Every other field is optional.
     */
    fun parsePlugin(obj: JsonObject): Plugin? {
        val id = getStringField(obj, "id") ?: return null
        val title = getStringField(obj, "title") ?: return null

        return Plugin(
            id = id,
            title = title,
            desc = getStringField(obj, "desc") ?: "",
            titleButton = obj.get("title_button")?.takeIf { it.isJsonObject }?.asJsonObject?.let { parseButton(it) }?.takeIf { it.isButton },
            icon = getStringField(obj, "icon"),
            iconFocus = getStringField(obj, "icon_focus"),
            iconDark = getStringField(obj, "icon_dark"),
            iconFocusDark = getStringField(obj, "icon_focus_dark"),
            buttons = obj.getAsJsonArray("buttons")?.mapNotNull { element ->
                if (element.isJsonObject) parseButton(element.asJsonObject) else null
            } ?: emptyList(),
            appTag = getStringField(obj, "app_tag"),
            apiUrl = getStringField(obj, "plugin_api_url"),
            iconGen = getStringField(obj, "icon_gen"),
            icons = obj.get("icons")?.takeIf { it.isJsonObject }?.asJsonObject?.let { iconsObj ->
                iconsObj.entrySet().mapNotNull { entry ->
                    if (entry.value.isJsonPrimitive && entry.value.asJsonPrimitive.isString) {
                        entry.key to entry.value.asString
                    } else {
                        null
                    }
                }.toMap()
            }
        )
    }

    /**
     * The keys match those read by parsePlugin and parseButton, so the cached JSON can be parsed
     * back. A failed save is only logged.
     */
    internal fun cachePlugins() {
        try {
            val arr = pluginList.map { plugin ->
                mapOf(
                    "id" to plugin.id,
                    "title" to plugin.title,
                    "desc" to plugin.desc,
                    "title_button" to plugin.titleButton?.let { buttonToMap(it) },
                    "icon" to plugin.icon,
                    "icon_focus" to plugin.iconFocus,
                    "icon_dark" to plugin.iconDark,
                    "icon_focus_dark" to plugin.iconFocusDark,
                    "buttons" to plugin.buttons.map { buttonToMap(it) },
                    "app_tag" to plugin.appTag,
                    "plugin_api_url" to plugin.apiUrl,
                    "icon_gen" to plugin.iconGen,
                    "icons" to plugin.icons
                )
            }
            KeychainMgr.setString("kl.plugins", gson.toJson(arr))
        } catch (e: Exception) {
            Logger.warning("[PluginsVM] 快取儲存失敗: ${e.message}", "PluginsVM")
        }
    }

    /**
     * With exactly one plugin it is always chosen, and with none cachedKey is cleared. Otherwise
     * the active plugin is swapped for its refreshed copy by id, or cleared if its id is gone.
     * When nothing is active, cachedKey is left unchanged.
     */
    private fun updateActivePlugin() {
        val count = pluginList.size
        if (count == 1) {
            AppState.cachedKey.value = pluginList[0]
            Logger.info("[PluginsVM] 自動啟用單一外掛: ${pluginList[0].id}", "PluginsVM")
            return
        }

        if (count == 0) {
            AppState.cachedKey.value = null
            return
        }

        val active = AppState.activePlugin.value
        val refreshed = if (active != null) {
            pluginList.firstOrNull { it.id == active.id }
        } else {
            null
        }

        if (refreshed != null) {
            AppState.cachedKey.value = refreshed
        } else if (active != null) {
            AppState.cachedKey.value = null
            Logger.info("[PluginsVM] 目前外掛已不在清單中，已清除", "PluginsVM")
        }
    }

    fun clear() {
        // The new token makes any running load stale, so its finally block leaves loadingState
        // alone.
        loadId = UUID.randomUUID()
        loadingState.value = false
        pluginList.clear()
        pluginsState.value = emptyList()
        KeychainMgr.remove("kl.plugins")
        Logger.info("[PluginsVM] 使用者資料已清除", "PluginsVM")
    }

    /**
     * Restores the plugin list from the keychain cache written by cachePlugins. Elements that are
     * not objects or lack id/title, and plugins whose API URL or app tag is missing or whose id is
     * not their app tag, are skipped; an empty result or a parse error keeps the current list.
     */
    fun restorePluginsFromCache() {
        val cachedJson = KeychainMgr.getString("kl.plugins") ?: return
        try {
            val cached = com.google.gson.JsonParser.parseString(cachedJson).asJsonArray
                .mapNotNull { if (it.isJsonObject) parsePlugin(it.asJsonObject) else null }
                .filter { !it.apiUrl.isNullOrEmpty() && !it.appTag.isNullOrEmpty() && it.id == it.appTag }
            if (cached.isNotEmpty()) {
                pluginList.clear()
                pluginList.addAll(cached)
                pluginsState.value = pluginList.toList()
                updateActivePlugin()
                Logger.info("[PluginsVM] 從快取復原 ${cached.size} 個外掛", "PluginsVM")
            }
        } catch (e: Exception) {
            Logger.error("[PluginsVM] 快取解析失敗: ${e.message}", "PluginsVM")
        }
    }

    fun findPluginById(id: String): Plugin? {
        return pluginList.firstOrNull { it.id == id }
    }

    /**
     * ok=false means keep the current plugin list. Missing safeId, a stale guard, a request
     * failure, a missing list and a malformed list all produce it.
     */
    private suspend fun fetchAppList(guard: () -> Boolean): PluginLoadResult {
        val safeId = CryptoMgr.getSafeId()
        if (safeId == null) {
            return PluginLoadResult(false, emptyList())
        }

        Logger.info("[PluginsVM] 完整載入 app_list", "PluginsVM")

        val result = API.post(
            "app_list",
            emptyMap<String, Any?>(),
            guard = guard
        )
        // This is checked after the await, so a response that arrives after logout or a newer load
        // is discarded.
        if (!guard()) {
            return PluginLoadResult(false, emptyList())
        }

        if (result.isFailure) {
            Logger.warning("[PluginsVM] app_list 載入失敗: ${result.exceptionOrNull()}", "PluginsVM")
            return PluginLoadResult(false, emptyList())
        }

        val data = result.getOrNull() as Map<String, Any?>
        val list = data["list"] as? List<Any?>
        if (list == null) {
            Logger.warning("[PluginsVM] 完整 app_list 缺少 list，保留本機裝置", "PluginsVM")
            return PluginLoadResult(false, emptyList())
        }

        Logger.info("[PluginsVM] 收到 ${list.size} 個 app_list 項目", "PluginsVM")

        val apps = Ap.fromAPIList(list)
        if (apps == null) {
            Logger.warning("[PluginsVM] 拒絕格式錯誤的 app_list，保留本機裝置", "PluginsVM")
            return PluginLoadResult(false, emptyList())
        }
        // Every app is saved locally, not just the plugin-capable ones.
        LocalFileMgr.saveAllAps(apps.map { LocalAp.fromAp(it, safeId) })
        (data["list_ver"] as? String)?.let { LocalFileMgr.setListVer("device", it) }

        // An app qualifies only with an appTag, the "sso" capability and a non-empty plugin API
        // URL.
        val directPluginApps = apps.mapNotNull { ap ->
            val appTag = ap.appTag ?: return@mapNotNull null
            ap.takeIf {
                "sso" in it.capabilities && !it.pluginApiUrl.isNullOrEmpty()
            }?.pluginApiUrl?.let { PluginAppInfo(appTag = appTag, apiUrl = it) }
        }

        return PluginLoadResult(true, directPluginApps)
    }

    suspend fun loadPlugins() {
        val safeId = CryptoMgr.getSafeId()
        if (safeId == null) {
            Logger.warning("[PluginsVM] 無 safeId，跳過載入", "PluginsVM")
            return
        }

        val mySessionId = UUID.randomUUID()
        loadId = mySessionId

        val sessionGuard = PluginAPI.sessionGuard()
        // A load becomes stale once the session ends or a newer load starts.
        val guard = { sessionGuard() && loadId == mySessionId }
        if (!guard()) return

        loadingState.value = true

        try {
            // This snapshot is taken before the fetch and supplies fallbacks and cached icons for
            // each app.
            val previousPlugins = pluginList.toList()
            val storedResult = fetchAppList(guard)
            if (!guard()) return

            if (storedResult.ok) {
                val directApps = storedResult.value
                Logger.info("[PluginsVM] 載入 ${directApps.size} 個直連外掛", "PluginsVM")

                val newPlugins = mutableListOf<Plugin>()
                for (app in directApps) {
                    // Matching needs both the tag and the URL, so an app whose URL changed starts
                    // without cached icons.
                    val previous = previousPlugins.firstOrNull { it.id == app.appTag && it.apiUrl == app.apiUrl }
                    val body = mutableMapOf<String, Any>()
                    val iconGen = previous?.iconGen
                    // Send the known icon generation only when its icons are cached.
                    if (iconGen != null && !previous?.icons.isNullOrEmpty()) {
                        body["icon_gen"] = iconGen
                    }

                    val resp = PluginAPI.post(
                        apiUrl = app.apiUrl,
                        appTag = app.appTag,
                        action = "plugin_user_profile",
                        params = body,
                        sendGuard = guard
                    )
                    if (!guard()) return

                    val normalized = resp.getOrNull()
                    if (normalized != null) {
                        // If fromAPIResp returns null, the plugin is dropped and the previous copy
                        // is not reused.
                        Plugin.fromAPIResp(
                            item = normalized as Map<String, Any>,
                            fallbackId = app.appTag,
                            fallbackAppTag = app.appTag,
                            fallbackApiUrl = app.apiUrl,
                            iconPath = previous?.iconGen,
                            extraIcons = previous?.icons
                        )?.let { newPlugins.add(it) }
                    } else {
                        Logger.error("[PluginsVM] 直連外掛載入失敗: appTag=${app.appTag}, err=${resp.exceptionOrNull()}", "PluginsVM")
                        // Keep the last known plugin when its profile cannot be loaded.
                        if (previous != null) {
                            newPlugins.add(previous)
                        }
                    }
                }

                // If every profile fails, the list is kept and nothing is written or cached. An
                // empty directApps list still clears the plugins.
                if (directApps.isNotEmpty() && newPlugins.isEmpty()) {
                    Logger.error("[PluginsVM] 全部直連外掛 profile 失敗，保留現有清單", "PluginsVM")
                    BannerManager.showDanger(AppContextHolder.context?.StringResources("Failed to load plugins") ?: "Failed to load plugins")
                    return
                }

                setPlugins(newPlugins)

                if (directApps.isEmpty()) {
                    Logger.info("[PluginsVM] 沒有支援 direct plugin 的 SSO app", "PluginsVM")
                }
            } else {
                Logger.error("[PluginsVM] app_list 失敗，保留現有外掛清單", "PluginsVM")
                // The error banner is shown only when there is nothing already loaded to fall back
                // on.
                if (previousPlugins.isEmpty()) {
                    BannerManager.showDanger(AppContextHolder.context?.StringResources("Failed to load plugins") ?: "Failed to load plugins")
                }
            }
        } finally {
            // Only the most recent load clears the loading flag.
            if (loadId == mySessionId) {
                loadingState.value = false
            }
        }
    }

    suspend fun runPluginAction(pluginId: String, buttonId: String): Boolean {
        val guard = PluginAPI.sessionGuard()
        Logger.info("[PluginsVM] 執行外掛操作: plugin=$pluginId, button=$buttonId", "PluginsVM")

        // Returns false for an unknown id without making a request.
        val plugin = findPluginById(pluginId) ?: return false
        val result = PluginAPI.post(
            plugin = plugin,
            action = "plugin_user_action",
            params = mapOf("button_id" to buttonId),
            approvedPlugins = { plugins.value },
            sendGuard = guard
        )

        // A result that arrives after the session ended is ignored silently.
        if (!guard()) return false

        if (result.isFailure) {
            val err = result.exceptionOrNull()
            // Cancellations are expected when a session ends, so they produce no error banner.
            if (!PluginAPI.isCancellation(err as Throwable)) {
                Logger.error("[PluginsVM] 外掛操作失敗: $err", "PluginsVM")
                BannerManager.showDanger(AppContextHolder.context?.StringResources("Action failed") ?: "Action failed")
            }
            return false
        }

        val data = result.getOrNull() as Map<String, Any?>
        // Falls back to the requested button id when the response does not echo one.
        val actionId = data["button_id"] as? String ?: buttonId
        Logger.success("[PluginsVM] 外掛操作完成: $actionId", "PluginsVM")
        // A successful action reloads all plugins. Returning guard() reports false if the session
        // ended during that reload.
        loadPlugins()
        return guard()
    }
}
