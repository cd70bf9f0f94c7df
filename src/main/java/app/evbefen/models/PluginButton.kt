/*
 * Models one tappable button row parsed from an API response map. fromAPIResp reads each field
 * with a safe cast, maps string codes to enums through fromVal and normalizes col. The computed
 * properties turn raw values that may be blank, missing or out of range into what layout and
 * accessibility use. Icon references go through PluginIcons twice: once while parsing, to record
 * misses on the given resolver, and again on demand through iconSvgSource with the caller's
 * dictionary.
 */
package app.evbefen.models

/** 可點按鈕（按鈕排之共用列資料）。 */
data class PluginButton(
    val id: String?,
    val icon: ButtonIcon? = null,
    val iconSvg: String? = null,
    val title: String? = null,
    val richTitle: String? = null,
    val a11yLabel: String? = null,
    val style: BtnStyle? = null,
    val color: PluginRichTextSpan.ColorRole? = null,
    val col: Int? = null,
    val align: BtnAlign? = null,
) {
    enum class ButtonIcon(val value: String) {
        CHECK("check"), CROSS("cross"), DASH("dash"), PLUS("plus");
        /**
         * Returns null for any unknown code, so an unrecognized icon string leaves icon null
         * instead of failing the parse.
         */
        companion object { fun fromVal(value: String) = entries.firstOrNull { it.value == value } }
    }

    enum class BtnStyle(val value: String) {
        DEFAULT("default"), CANCEL("cancel");
        companion object { fun fromVal(value: String) = entries.firstOrNull { it.value == value } }
    }

    enum class BtnAlign(val value: String) {
        LEFT("left"), CENTER("center"), RIGHT("right");
        companion object { fun fromVal(value: String) = entries.firstOrNull { it.value == value } }
    }

    /**
     * Renames the getter on the JVM so that it does not clash with the isButton() function below.
     * A null, empty or whitespace-only id means the row is not a button.
     */
    @get:JvmName("isButtonValue")
    val isButton: Boolean get() = id != null && !id.isBlank()
    fun isButton(): Boolean = isButton

    /** title 去首尾空白實際內容。 */
    val displayTitle: String?
        get() = title?.trim()?.takeIf { it.isNotEmpty() }

    /** rich_title；空白視為無。 */
    val displayRichTitle: String? get() = richTitle?.takeIf { !it.isBlank() }

    /**
     * 無障礙朗讀標籤。有可見標題（title）的按鈕朗讀會讀該文字，
     * 無障礙標籤不覆蓋免雙讀；否則採信 a11y_label。本 App 不替未宣告者編造標籤。
     */
    val spokenLabel: String?
        get() {
            val label = a11yLabel?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            // A visible title suppresses the label. Title "OK" with label "Confirm" yields null,
            // while a blank title with label " Confirm " yields "Confirm".
            if (displayTitle != null) return null
            return label
        }

    /** 解析後之實際 SVG 來源：內嵌 SVG（以 `<` 開頭）直用、圖示名查 [dict]；查無 → null。 */
    fun iconSvgSource(dict: Map<String, String>?) = PluginIcons.resolve(iconSvg, dict)

    /** 版面對齊：未指定 → 居左。 */
    val layoutAlign: BtnAlign get() = align ?: BtnAlign.LEFT

    /** 列寬（1–12）。缺省或越界 → 12（整行寬）。 */
    val layoutCol: Int
        get() = if (col != null && col in 1..GRID_COLS) col else GRID_COLS

    companion object {
        /** 版面網格欄數。 */
        const val GRID_COLS = 12

        @Suppress("UNCHECKED_CAST")
        fun fromAPIResp(item: Map<String, Any?>, resolver: PluginIconResolver = PluginIconResolver(null)): PluginButton {
            val iconSvg = item["icon_svg"] as? String
            // The result is discarded. The call only lets the resolver set hadMiss and log a
            // warning when a reference cannot be resolved.
            resolver.source(iconSvg) // 先行解析以登記缺件（hadMiss）
            return PluginButton(
                id = item["id"] as? String,
                icon = (item["icon"] as? String)?.let { ButtonIcon.fromVal(it) },
                iconSvg = iconSvg,
                title = item["title"] as? String,
                richTitle = item["rich_title"] as? String,
                a11yLabel = item["a11y_label"] as? String,
                style = (item["style"] as? String)?.let { BtnStyle.fromVal(it) },
                color = (item["color"] as? String)?.let { PluginRichTextSpan.ColorRole.fromVal(it) },
                col = _normalizedCol(item["col"]),
                align = (item["align"] as? String)?.let { BtnAlign.fromVal(it) },
            )
        }

        /** col 規範化：僅接受整數型別；越界或錯型 → null（套用時由 [layoutCol] 補正）。 */
        private fun _normalizedCol(x: Any?): Int? {
            val n = when (x) {
                is Byte -> x.toLong()
                is Short -> x.toLong()
                is Int -> x.toLong()
                is Long -> x
                else -> return null
            }
            // Only integer types reach here, so a value such as 6.0 or "6" has already returned
            // null. A Long of 13 or 0 also gives null, which layoutCol then turns into 12.
            return if (n in 1..GRID_COLS.toLong()) n.toInt() else null
        }
    }
}
