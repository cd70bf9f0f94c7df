package app.evbefen.passwordgen

import app.evbefen.models.PluginIcons

/** A parsed icon (view box and paths) as [SvgParser] returns it. */
typealias SvgIcon = SvgIconData

/** Where a custom SVG is drawn; each kind limits the source size in UTF-8 bytes. */
enum class SvgKind(val maxBytes: Int) {
    /** A plugin's bottom-bar tab icon. */
    TAB(PluginIcons.MAX_ENTRY_BYTES),

    /** A plugin cell or button icon. */
    BUTTON(PluginIcons.MAX_ENTRY_BYTES),
}
