/*
 * Builds Plugin models from loosely typed API maps and parses a paged button grid. fromAPIResp
 * reads fields by key with safe casts, falls back to caller-supplied id, app tag and API URL, and
 * returns null without an id or title. A single PluginIconResolver is shared by the title button,
 * the plugin's own icon keys and every button, and its miss flag decides whether the generated
 * icon value is kept.
 */
package app.evbefen.models

import app.evbefen.services.Logger

data class Plugin(
    val id: String,
    val title: String,
    val desc: String,
    val titleButton: PluginButton? = null,
    val icon: String? = null,
    val iconFocus: String? = null,
    val iconDark: String? = null,
    val iconFocusDark: String? = null,
    val buttons: List<PluginButton> = emptyList(),
    val appTag: String? = null,
    val apiUrl: String? = null,
    val iconGen: String? = null,
    val icons: Map<String, String>? = null,
) {
    fun tabIconSource(source: String?): String? = PluginIcons.resolve(source, icons)

    /** This plugin bound to the identity the device list pins: its id, app tag and API URL. */
    fun withPinnedIdentity(id: String, appTag: String, apiUrl: String): Plugin =
        copy(id = id, appTag = appTag, apiUrl = apiUrl)

    companion object {
        private const val TAG = "Plugin"

        fun fromAPIResp(
            item: Map<String, Any>,
            fallbackId: String? = null,
            fallbackAppTag: String? = null,
            fallbackApiUrl: String? = null,
            iconPath: String? = null,
            extraIcons: Map<String, String>? = null,
        ): Plugin? {
            // Item values win over fallbacks, and a non-string id counts as absent: {"id": 5} with
            // fallbackId "x" gives id "x", and with no fallback no plugin is built.
            val id = item["id"] as? String ?: fallbackId ?: return null
            val title = item["title"] as? String ?: return null
            val desc = item["desc"] as? String ?: ""

            val icons = PluginIcons.from(item, iconPath, extraIcons)
            val resolver = PluginIconResolver(icons.icons)

            // A title button that fails isButton() becomes null rather than being kept.
            val titleButton = (item["title_button"] as? Map<String, Any>)?.let { map ->
                PluginButton.fromAPIResp(map, resolver)
            }?.takeIf { it.isButton() }

            // Register the plugin's own icon sources so misses are tracked
            listOf("icon", "icon_focus", "icon_dark", "icon_focus_dark").forEach { key ->
                resolver.source(item[key] as? String)
            }

            // A non-list "buttons" value gives an empty list, and entries that are not maps or
            // that fromAPIResp rejects are skipped.
            val buttons = (item["buttons"] as? List<*>)?.mapNotNull { rawButton ->
                (rawButton as? Map<String, Any>)?.let { map ->
                    PluginButton.fromAPIResp(map, resolver)
                }
            }.orEmpty()

            // Every resolver call has run by here, so hadMiss covers all icon sources; a single
            // miss clears iconGen, while icons still keeps the full map.
            return Plugin(
                id = id,
                title = title,
                desc = desc,
                titleButton = titleButton,
                icon = item["icon"] as? String,
                iconFocus = item["icon_focus"] as? String,
                iconDark = item["icon_dark"] as? String,
                iconFocusDark = item["icon_focus_dark"] as? String,
                buttons = buttons,
                appTag = (item["app_tag"] as? String) ?: fallbackAppTag,
                apiUrl = (item["plugin_api_url"] as? String) ?: fallbackApiUrl,
                iconGen = if (resolver.hadMiss) null else icons.gen,
                icons = icons.icons,
            )
        }
    }
}

/**
 * 解析外掛 API 回傳資料為分頁網格結構。
 * 結構層級：pages[] > rows[] > buttons[]，逐層驗證型別。
 * 任一層型別不符即回傳 null，最外層不符時另記錄錯誤；無法解析的按鈕會被略過。
 */
@Suppress("UNCHECKED_CAST")
fun parsePluginData(payload: Any?, resolver: PluginIconResolver = PluginIconResolver(null)): List<List<List<PluginButton>>>? {
    val pages = payload as? List<Any> ?: run {
        Logger.error("[Plugin] 外掛資料結構無效", "Plugin")
        return null
    }
    return pages.map { pageObj ->
        val rows = pageObj as? List<Any> ?: return null
        rows.map { rowObj ->
            val buttons = rowObj as? List<Any> ?: return null
            buttons.mapNotNull { btnObj ->
                (btnObj as? Map<String, Any?>)?.let { PluginButton.fromAPIResp(it, resolver) }
            }
        }
    }
}
