package app.evbefen.passwordgen

/** A tag of a custom SVG as [SvgParser] cuts it: lowercased name, attributes, closing or not. */
data class SvgTag(val attrs: Map<String, String>, val name: String, val isClosing: Boolean)

/** What [SvgParser] lets through: the lists of [SvgSanitizerRules]. */
@Suppress("UNCHECKED_CAST")
object SvgAllowlist {
    /** Allowed elements. */
    val elements: Set<String> get() = SvgSanitizerRules.allowedTags as Set<String>

    /** Allowed attributes of the root `<svg>`. */
    val svgAttributes: Set<String> get() = SvgSanitizerRules.allowedAttributes as Set<String>

    /** Allowed attributes of the other elements. */
    val childAttributes: Set<String> get() = SvgSanitizerRules.allowedPathAttributes as Set<String>

    /** Markers of an external reference in an attribute value. */
    val externalReferenceMarkers: List<String> get() = SvgSanitizerRules.blockedUrlPrefixes as List<String>
}
