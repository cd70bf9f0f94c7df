/*
 * Validates the icons dictionary and the icon_gen generation from an API response, and resolves
 * icon references against the result. from compares the declared generation with the caller's last
 * one to decide whether to keep the previous dictionary, drop it, or build a new one through
 * _validated. _validated rejects the whole map on any bad entry or size overrun. resolve builds a
 * quiet PluginIconResolver for a single lookup.
 */
package app.evbefen.models

import app.evbefen.services.Logger

/**
 * 插件圖示字典：驗證 API 回應中之 `icons`／`icon_gen`，並以字典解析圖示參照。
 *
 * - 圖示名恆字串鍵、僅 [A-Za-z0-9._-]、≤ 64。
 * - 字典值須為 SVG 字串（去開頭空白後以 `<` 開頭）。
 * - 任一項無效或超出上限 → 整份字典忽略。
 */
object PluginIcons {

    private val NAME_ALLOWED: Set<Char> =
        "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789._-".toSet()

    const val MAX_NAME_LENGTH = 64
    const val MAX_ENTRIES = 64
    const val MAX_ENTRY_BYTES = 32 * 1024
    const val MAX_TOTAL_BYTES = 256 * 1024

    private const val TAG = "PluginIcons"

    /** 圖示名是否合法：非空、長度 ≤ [MAX_NAME_LENGTH]、僅含允許字元。 */
    fun isName(value: String): Boolean =
        value.isNotEmpty() && value.length <= MAX_NAME_LENGTH && value.all { it in NAME_ALLOWED }

    /**
     * 從 API 回應解析 `icons` 字典與 `icon_gen` 代際。
     *
     * - 未附 `icons`：宣告之代際與上代相同 → 沿用上代字典；宣告新代際 → 整份丟棄；
     *   未宣告代際 → 沿用上代。
     * - 附 `icons`：須為物件且逐項有效，否則整份丟棄。
     */
    @Suppress("UNCHECKED_CAST")
    fun from(resp: Map<String, Any?>, lastGen: String?, lastIcons: Map<String, String>?): Dictionary {
        // An icon_gen that is not a valid name is treated as absent.
        val gen = (resp["icon_gen"] as? String)?.takeIf { isName(it) }
        val raw = resp["icons"]
        if (raw == null) {
            // Take a last generation of "v1". A response with icon_gen "v1" and no icons keeps the
            // old map. One with icon_gen "v2" and no icons drops both. One with no icon_gen keeps
            // the last generation and map.
            if (gen != null && gen == lastGen) return Dictionary(gen, lastIcons)
            if (gen != null) {
                Logger.warning("[PluginIcons] 回應宣告新代際卻未附字典，整份丟棄", TAG)
                return Dictionary(null, null)
            }
            return Dictionary(lastGen, lastIcons)
        }
        val m = raw as? Map<Any?, Any?>
            ?: run { Logger.warning("[PluginIcons] icons 欄位不是物件，整份忽略", TAG); return Dictionary(null, null) }
        val s = _validated(m) ?: return Dictionary(null, null)
        // When icons is present but icon_gen is absent or invalid, the new map is kept with a null
        // generation.
        return Dictionary(gen, s)
    }

    /** 以 [dictionary] 靜默解析圖示參照。 */
    fun resolve(reference: String?, dictionary: Map<String, String>?): String? =
        PluginIconResolver(dictionary, true).source(reference)

    /** 逐項驗證字典；任一項無效或超出上限 → null。 */
    private fun _validated(map: Map<*, *>): Map<String, String>? {
        if (map.size > MAX_ENTRIES) {
            Logger.warning("[PluginIcons] 圖示字典項數超限（${map.size}），整份忽略", TAG)
            return null
        }
        val result = LinkedHashMap<String, String>()
        var total = 0
        for ((key, value) in map) {
            val name = key as? String
            val svg = value as? String
            if (name == null || !isName(name) || svg == null || !svg.trimStart().startsWith("<")) {
                Logger.warning("[PluginIcons] 圖示字典項無效，整份忽略", TAG)
                return null
            }
            // Size is measured in UTF-8 bytes, not characters.
            val size = svg.toByteArray().size
            total += size
            // The total is cumulative. With 30 KiB entries, the eighth still passes at 245760
            // bytes, and the ninth fails at 276480, which exceeds 262144.
            if (size > MAX_ENTRY_BYTES || total > MAX_TOTAL_BYTES) {
                Logger.warning("[PluginIcons] 圖示字典體積超限，整份忽略", TAG)
                return null
            }
            result[name] = svg
        }
        return result
    }

    /** 圖示字典快照：代際與字典。 */
    data class Dictionary(val gen: String?, val icons: Map<String, String>?)
}
