/*
 * Resolves icon references against a fixed dictionary snapshot and records in hadMiss whether any
 * non-inline reference failed to resolve.
 */
package app.evbefen.models

import app.evbefen.services.Logger

/**
 * 圖示解析器：以建構時傳入之 `icons` 快照解析圖示參照。
 */
class PluginIconResolver(
    /** `icons` 字典快照。 */
    private val icons: Map<String, String>?,
    /** 為 true 時不發 warning。 */
    private val quiet: Boolean = false,
) {
    /** 曾有無法解析之圖示參照。 */
    var hadMiss: Boolean = false
        private set

    /** 解析後之實際來源：內嵌 SVG（以 `<` 開頭）直接回傳原字串、圖示名查自帶快照；查無 → null。 */
    fun source(iconSvg: String?): String? {
        val s = iconSvg?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // Inline SVG is returned untrimmed. Only null or blank input returns null without counting
        // as a miss.
        if (s.startsWith("<")) return iconSvg
        // Names that fail isName are never looked up and count as misses.
        val hit = if (PluginIcons.isName(s)) icons?.get(s) else null
        if (hit == null) {
            if (!quiet) {
                Logger.warning("[PluginIcons] 圖示參照無法解析，退回內建圖示", "PluginIcons")
            }
            hadMiss = true
        }
        return hit
    }
}
