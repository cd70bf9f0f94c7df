/*
 * Keeps the app's plugin list in one shared object: loadPlugins fetches app_list, saves its
 * devices locally, picks the SSO apps that have a plugin API URL, then requests each app's profile
 * and publishes the resulting Plugin objects. Every published list goes through updatePlugins.
 * That function drops entries without an API URL, mirrors the list into pluginsState, writes a
 * JSON cache to KeychainMgr and updates AppState's selected plugin. Each load gets its own
 * sessionId, which is checked together with PluginAPI's session guard, so a newer load or
 * clearUserData makes an older load stop before it writes anything. runPluginAction sends a button
 * press to a plugin and then reloads the whole list.
 */
package app.evbefen.viewmodels

import app.evbefen.appstate.AppState
import app.evbefen.models.Ap
import app.evbefen.models.LocalAp
import app.evbefen.models.Plugin
import app.evbefen.models.PluginButton
import app.evbefen.models.PluginRichTextSpan
import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.KeychainMgr
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.PluginAPI
import screens.AppContextHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import i18n.StringResolver
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import svg.ToastPresenter

object PluginsVM {
    /**
     * Within this object it is only assigned a new list, in updatePlugins and clearUserData, and
     * is never changed in place.
     */
    val pluginsState = MutableStateFlow(listOf<Plugin>())
    val pluginsFlow = pluginsState.asStateFlow()
    /**
     * True while a loadPlugins call that still owns the session is running; runPluginAction
     * affects it only through the reload it starts.
     */
    val loadingState = MutableStateFlow(false)
    val loadingFlow = loadingState.asStateFlow()

    /**
     * Read by findPluginById, autoSelectPlugin, pinIdentities and saveCache; only updatePlugins
     * and clearUserData change it.
     */
    private val pluginList = mutableListOf<Plugin>()
    private val gson = Gson()
    /**
     * Marks the latest loadPlugins call, so replacing it makes every older call's guard return
     * false; it is volatile so that a change on one thread is seen by a load running on another.
     */
    @Volatile private var sessionId: UUID = UUID.randomUUID()

    // ── Helpers ──

    private fun JsonObject.getOptStr(key: String): String? {
        // Only string primitives give a value; a missing key, JSON null, a number, a boolean, an
        // object or an array all give null, so an id of 5 counts as absent.
        val e = get(key) ?: return null
        if (!e.isJsonPrimitive || !e.asJsonPrimitive.isString) return null
        return e.asString
    }

    // ── 快取 ──

    private fun updatePlugins(list: List<Plugin>) {
        // The published list, the cache and the auto-selection all see only entries with a
        // non-empty apiUrl; for example, three inputs where one has apiUrl "" publish two.
        val valid = list.filter { !it.apiUrl.isNullOrEmpty() }
        pluginList.clear()
        pluginList.addAll(valid)
        pluginsState.value = valid.toList()
        // Both the cache and the selection read pluginList, so they must run after it has been
        // replaced.
        saveCache()
        autoSelectPlugin()
        Logger.info("[PluginsVM] 總計 ${pluginList.size} 個外掛", "PluginsVM")
    }

    private fun saveCache() {
        // Serialization or KeychainMgr errors are logged and not rethrown, so a cache failure
        // never stops the list from being published.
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
            // The keys match the ones parsePlugin reads, so a stored entry can be parsed back.
            KeychainMgr.setString("kl.plugins.v2", gson.toJson(arr))
        } catch (e: Exception) {
            Logger.error("[PluginsVM] 快取儲存失敗: ${e.message}", "PluginsVM")
        }
    }

    /**
     * Enum-like fields are written as their .value string, which parseButton turns back with the
     * matching fromVal.
     */
    private fun buttonToMap(b: PluginButton): Map<String, Any?> = mapOf(
        "id" to b.id,
        "icon" to b.icon?.value,
        "icon_svg" to b.iconSvg,
        "title" to b.title,
        "rich_title" to b.richTitle,
        "a11y_label" to b.a11yLabel,
        "color" to b.color?.value,
        "style" to b.style?.value,
        "col" to b.col,
        "align" to b.align?.value
    )

    private fun parsePlugin(obj: JsonObject): Plugin? {
        // id and title are required, and a missing or non-string value rejects the whole entry;
        // desc falls back to "" and the other fields to null.
        val id = obj.getOptStr("id") ?: return null
        val title = obj.getOptStr("title") ?: return null
        val desc = obj.getOptStr("desc") ?: ""

        // A title_button that is not an object, or whose parsed button reports isButton false, is
        // discarded.
        val titleButton = obj.get("title_button")?.let { e ->
            if (e.isJsonObject) parseButton(e.asJsonObject) else null
        }?.takeIf { it.isButton }

        val icon = obj.getOptStr("icon")
        val iconFocus = obj.getOptStr("icon_focus")
        val iconDark = obj.getOptStr("icon_dark")
        val iconFocusDark = obj.getOptStr("icon_focus_dark")

        // Non-object entries are skipped; a missing buttons key gives an empty list.
        val buttons = obj.getAsJsonArray("buttons")?.mapNotNull { e ->
            if (e.isJsonObject) parseButton(e.asJsonObject) else null
        } ?: emptyList()

        val appTag = obj.getOptStr("app_tag")
        val apiUrl = obj.getOptStr("plugin_api_url")
        val iconGen = obj.getOptStr("icon_gen")
        // Only string-valued entries are kept, so {"a":"x","b":1} becomes a map holding just a to
        // x; an icons value that is not an object gives null, not an empty map.
        val icons = obj.get("icons")?.let { e ->
            if (e.isJsonObject) {
                e.asJsonObject.entrySet().mapNotNull { (k, v) ->
                    if (!v.isJsonPrimitive || !v.asJsonPrimitive.isString) return@mapNotNull null
                    k to v.asString
                }.toMap()
            } else null
        }

        return Plugin(
            id = id, title = title, desc = desc, titleButton = titleButton,
            icon = icon, iconFocus = iconFocus, iconDark = iconDark, iconFocusDark = iconFocusDark,
            buttons = buttons, appTag = appTag, apiUrl = apiUrl,
            iconGen = iconGen, icons = icons
        )
    }

    private fun parseButton(obj: JsonObject): PluginButton {
        val icon = obj.getOptStr("icon")?.let { PluginButton.ButtonIcon.fromVal(it) }
        val color = obj.getOptStr("color")?.let { PluginRichTextSpan.ColorRole.fromVal(it) }
        // col is read only when it is a primitive, so an object or array under col leaves it null.
        val col = obj.get("col")?.takeIf { it.isJsonPrimitive }?.asInt
        return PluginButton(
            id = obj.getOptStr("id"),
            icon = icon,
            iconSvg = obj.getOptStr("icon_svg"),
            title = obj.getOptStr("title"),
            richTitle = obj.getOptStr("rich_title"),
            a11yLabel = obj.getOptStr("a11y_label"),
            color = color,
            style = obj.getOptStr("style")?.let { PluginButton.BtnStyle.fromVal(it) },
            col = col,
            align = obj.getOptStr("align")?.let { PluginButton.BtnAlign.fromVal(it) }
        )
    }

    private fun pinIdentities(identities: List<PinnedIdentity>) {
        // Keeps only loaded plugins whose id equals an identity's appTag and whose apiUrl also
        // matches; for example, plugins (x,u1) and (y,u2) with identities [(x,u1),(z,u3)] leave
        // only x, and z is not added here.
        val pinned = pluginList.mapNotNull { plugin ->
            val identity = identities.find { it.appTag == plugin.id && it.apiUrl == plugin.apiUrl }
                ?: return@mapNotNull null
            plugin.withPinnedIdentity(identity.appTag, identity.appTag, identity.apiUrl)
        }
        // Entries missing from app_list disappear at once, before any profile request, and the
        // cache is rewritten.
        updatePlugins(pinned)
    }

    // ── 自動選取 ──

    private fun autoSelectPlugin() {
        val plugins = pluginList
        // One plugin is always selected, and no plugins clears the selection; with several, the
        // current selection is kept only if a plugin with the same id is still listed, and an
        // empty selection stays empty.
        when {
            plugins.size == 1 -> {
                AppState.tokenFlow.value = plugins[0]
                Logger.info("[PluginsVM] 自動啟用單一外掛: ${plugins[0].id}", "PluginsVM")
            }
            plugins.isEmpty() -> {
                AppState.tokenFlow.value = null
            }
            else -> {
                val current = AppState.token.value
                val currentPlugin = current?.let { cur -> plugins.find { it.id == cur.id } }
                if (currentPlugin != null) {
                    // This is reassigned even though the id matched, so the selection holds the
                    // refreshed Plugin instance.
                    AppState.tokenFlow.value = currentPlugin
                } else if (current != null) {
                    AppState.tokenFlow.value = null
                    Logger.info("[PluginsVM] 目前外掛已不在清單中，已清除", "PluginsVM")
                }
            }
        }
    }

    // ── 公開 API ──

    fun clearUserData() {
        // The new id makes the guard of any running loadPlugins fail, so its results are dropped
        // and its finally block leaves loadingState alone.
        sessionId = UUID.randomUUID()
        loadingState.value = false
        pluginList.clear()
        pluginsState.value = emptyList()
        KeychainMgr.remove("kl.plugins.v2")
        KeychainMgr.remove("kl.plugins")
        Logger.info("[PluginsVM] 使用者資料已清除", "PluginsVM")
    }

    fun findPluginById(id: String): Plugin? = pluginList.find { it.id == id }

    /** 載入 App 清單並存入本機，回傳支援 SSO 直連外掛的 app_tag 與 plugin_api_url；失敗時 listSynced 為 false（保留本機裝置）。 */
    private suspend fun loadAppListInternal(guard: () -> Boolean): AppListResult {
        // Without a safeId no request is made and the result counts as a failed sync.
        val safeId = CryptoMgr.safeId ?: return AppListResult(false, emptyList())
        Logger.info("[PluginsVM] 完整載入 app_list", "PluginsVM")
        val result = API.post(
            path = "app_list",
            params = emptyMap(),
            guard = guard
        )
        // A superseded load is reported as not synced, but loadPlugins checks the guard again
        // right after and returns without a toast.
        if (!guard()) return AppListResult(false, emptyList())

        // onFailure is inline, so the return inside this lambda exits loadAppListInternal itself.
        result.onFailure { e ->
            Logger.warning("[PluginsVM] app_list 載入失敗: $e", "PluginsVM")
            return AppListResult(false, emptyList())
        }

        @Suppress("UNCHECKED_CAST")
        val resp = result.getOrNull() as Map<String, Any?>
        val rawList = resp["list"] as? List<*>
        if (rawList == null) {
            Logger.warning("[PluginsVM] 完整 app_list 缺少 list，保留本機裝置", "PluginsVM")
            return AppListResult(false, emptyList())
        }

        Logger.info("[PluginsVM] 收到 ${rawList.size} 個 app_list 項目", "PluginsVM")
        val apps = Ap.fromAPIList(rawList) ?: run {
            Logger.warning("[PluginsVM] 拒絕格式錯誤的 app_list，保留本機裝置", "PluginsVM")
            return AppListResult(false, emptyList())
        }

        val localAps = apps.map { LocalAp.fromAp(it, safeId) }
        // Devices are saved before list_ver is written, so a failed save leaves the stored version
        // unchanged.
        if (!LocalFileMgr.saveAllAps(localAps)) {
            Logger.error("[PluginsVM] 裝置清單儲存失敗，保留游標", "PluginsVM")
            return AppListResult(false, emptyList())
        }

        (resp["list_ver"] as? String)?.let { LocalFileMgr.setListVer("device", it) }

        // An app counts only if its capabilities contain "sso" and both appTag and pluginApiUrl
        // are non-empty; for example, an sso app with a null pluginApiUrl is skipped.
        val pinnedIdentities = apps.mapNotNull { app ->
            if (!app.capabilities.contains("sso")) return@mapNotNull null
            val appTag = app.appTag?.takeIf { it.isNotEmpty() }
            val apiUrl = app.pluginApiUrl
            if (appTag == null || apiUrl.isNullOrEmpty()) return@mapNotNull null
            PinnedIdentity(appTag, apiUrl)
        }

        return AppListResult(true, pinnedIdentities)
    }

    suspend fun loadPlugins(silent: Boolean) {
        if (CryptoMgr.safeId == null) {
            Logger.warning("[PluginsVM] 無 safeId，跳過載入", "PluginsVM")
            return
        }

        val myId = UUID.randomUUID()
        sessionId = myId
        val apiGuard = PluginAPI.sessionGuard()
        // Both this call's session and PluginAPI's session must still be current; the same lambda
        // is passed to each request as its send guard.
        val guard = { sessionId == myId && apiGuard() }
        if (!guard()) return
        loadingState.value = true

        try {
            // This is a snapshot taken before pinIdentities replaces pluginList; it serves the
            // empty-list toast check and the fallback for each identity.
            val cached = pluginList.toList()
            val (listSynced, pinnedIdentities) = loadAppListInternal(guard)
            if (!guard()) return

            if (!listSynced) {
                Logger.error("[PluginsVM] app_list 失敗，保留現有外掛清單", "PluginsVM")
                // The toast appears only for a visible load that has nothing to show; when a list
                // is already loaded, it stays on screen.
                if (!silent && cached.isEmpty()) {
                    val context = AppContextHolder.context
                    ToastPresenter.show(
                        if (context != null) StringResolver.localized(context, "Failed to load plugins")
                        else "Failed to load plugins"
                    )
                }
                return
            }

            Logger.info("[PluginsVM] 載入 ${pinnedIdentities.size} 個直連外掛", "PluginsVM")

            pinIdentities(pinnedIdentities)

            val plugins = mutableListOf<Plugin>()
            for (identity in pinnedIdentities) {
                val cachedPlugin = cached.find {
                    it.id == identity.appTag && it.apiUrl == identity.apiUrl
                }
                // Profiles are requested one at a time, in app_list order, and the guard is
                // checked after each response.
                val pluginResp = PluginAPI.post(
                    apiUrl = identity.apiUrl,
                    appTag = identity.appTag,
                    action = "plugin_user_profile",
                    params = mutableMapOf<String, Any?>().apply {
                        val gk = cachedPlugin?.iconGen
                        val gi = cachedPlugin?.icons
                        // icon_gen is sent only when the cached plugin has both a generation key
                        // and a non-empty icons map; the same cached values are also passed to
                        // fromAPIResp.
                        if (gk != null && !gi.isNullOrEmpty()) put("icon_gen", gk)
                    },
                    sendGuard = guard
                )
                if (!guard()) return
                pluginResp.onFailure { err ->
                    Logger.error("[PluginsVM] 直連外掛載入失敗: appTag=${identity.appTag}, err=$err", "PluginsVM")
                    // On failure the cached plugin, if there is one, is kept with the identity
                    // applied again; with no cached entry, that app is left out of this load.
                    cachedPlugin?.let { plugins.add(it.withPinnedIdentity(identity.appTag, identity.appTag, identity.apiUrl)) }
                }
                pluginResp.onSuccess { data ->
                    @Suppress("UNCHECKED_CAST")
                    val plugin = Plugin.fromAPIResp(
                        data as Map<String, Any?>,
                        identity.appTag, identity.appTag, identity.apiUrl,
                        cachedPlugin?.iconGen, cachedPlugin?.icons
                    )
                    if (plugin != null) plugins.add(plugin)
                }
            }

            // If no profile produced a plugin, the list stays as pinIdentities left it. For
            // example, two failing identities with no cache end here, while one success out of two
            // publishes a single plugin, which is then auto-selected.
            if (pinnedIdentities.isNotEmpty() && plugins.isEmpty()) {
                Logger.error("[PluginsVM] 全部直連外掛 profile 失敗，清單僅含與 app_list 相符的項目", "PluginsVM")
                if (!silent) {
                    val context = AppContextHolder.context
                    ToastPresenter.show(
                        if (context != null) StringResolver.localized(context, "Failed to load plugins")
                        else "Failed to load plugins"
                    )
                }
                return
            }

            updatePlugins(plugins)
            // With no pinned identities the plugins list is empty too, so updatePlugins has just
            // cleared both the list and the selection.
            if (pinnedIdentities.isEmpty()) Logger.info("[PluginsVM] 沒有支援 direct plugin 的 SSO app", "PluginsVM")
        } finally {
            // Only the call that still owns the session clears the flag; a newer load keeps it
            // true until that load finishes.
            if (sessionId == myId) {
                loadingState.value = false
            }
        }
    }

    suspend fun runPluginAction(pluginId: String, buttonId: String): Boolean {
        // Only PluginAPI's guard is used, not sessionId, so a concurrent loadPlugins does not
        // cancel the action.
        val guard = PluginAPI.sessionGuard()
        Logger.info("[PluginsVM] 執行外掛操作: plugin=$pluginId, button=$buttonId", "PluginsVM")

        val plugin = findPluginById(pluginId) ?: return false

        val result = PluginAPI.post(
            plugin = plugin,
            action = "plugin_user_action",
            params = mapOf("button_id" to buttonId),
            sessionSource = SessionSource.listSourceFour,
            sendGuard = guard
        )
        if (!guard()) return false

        result.onFailure { err ->
            if (!PluginAPI.isCancellation(err)) {
                Logger.error("[PluginsVM] 外掛操作失敗: $err", "PluginsVM")
                val context = AppContextHolder.context
                ToastPresenter.show(
                    if (context != null) StringResolver.localized(context, "Action failed") else "Action failed"
                )
            }
            return false
        }

        @Suppress("UNCHECKED_CAST")
        val dataMap = result.getOrNull() as Map<String, Any?>
        // The returned button_id is used only for logging, with the requested id as the fallback.
        val returnedButtonId = dataMap["button_id"] as? String ?: buttonId
        Logger.success("[PluginsVM] 外掛操作完成: $returnedButtonId", "PluginsVM")

        // A non-silent reload follows every successful action, so a failed reload can show a
        // toast; the return value depends only on the PluginAPI guard after the reload.
        loadPlugins(silent = false)
        return guard()
    }

}
