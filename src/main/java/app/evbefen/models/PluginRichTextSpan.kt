/*
 * One run of text with a single font weight and color role, as built by the rich text parser.
 */
package app.evbefen.models

data class PluginRichTextSpan(
    val text: String,
    val weight: Weight,
    val color: ColorRole
) {
    enum class Weight { REGULAR, MEDIUM, BOLD }
    enum class ColorRole(val value: String) {
        DEFAULT("default"),
        MUTED("muted"),
        ACCENT("accent"),
        SUCCESS("success"),
        WARNING("warning"),
        DANGER("danger");

        companion object {
            /**
             * Returns null when no role has that value.
             */
            fun fromVal(value: String) = entries.find { it.value == value }
        }
    }
}
