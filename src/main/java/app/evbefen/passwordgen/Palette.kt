package app.evbefen.passwordgen

import graphics.ColorUtils

/**
 * The light and dark colours ThemeColors picks from, packed as Compose Color values. The greys are
 * the ones ThemeColors itself uses; accent, success, warning, danger, info, highlight and muted are
 * taken from the app's colour list (app.evbefen.ui3.ThemeColors.palette, accent "#0091FF").
 */
object Palette {
    @JvmField val lightPrimaryText: Long = ColorUtils.fromArgb(0xFF1C1C1EL)
    @JvmField val darkPrimaryText: Long = ColorUtils.fromArgb(0xFFE0E0E0L)
    @JvmField val lightSecondaryText: Long = ColorUtils.fromArgb(0xFF666666L)
    @JvmField val darkSecondaryText: Long = ColorUtils.fromArgb(0xFF999999L)
    @JvmField val lightAccent: Long = ColorUtils.fromArgb(0xFF0091FFL)
    @JvmField val darkAccent: Long = ColorUtils.fromArgb(0xFF0091FFL)
    @JvmField val lightSuccess: Long = ColorUtils.fromArgb(0xFF30A46CL)
    @JvmField val darkSuccess: Long = ColorUtils.fromArgb(0xFF30A46CL)
    @JvmField val lightWarning: Long = ColorUtils.fromArgb(0xFFE5953CL)
    @JvmField val darkWarning: Long = ColorUtils.fromArgb(0xFFE5953CL)
    @JvmField val lightDanger: Long = ColorUtils.fromArgb(0xFFE5484DL)
    @JvmField val darkDanger: Long = ColorUtils.fromArgb(0xFFE5484DL)
    @JvmField val lightInfo: Long = ColorUtils.fromArgb(0xFF0EA5A5L)
    @JvmField val darkInfo: Long = ColorUtils.fromArgb(0xFF0EA5A5L)
    @JvmField val lightHighlight: Long = ColorUtils.fromArgb(0xFFF2C94CL)
    @JvmField val darkHighlight: Long = ColorUtils.fromArgb(0xFFF2C94CL)
    @JvmField val lightMuted: Long = ColorUtils.fromArgb(0xFF7C7C7CL)
    @JvmField val darkMuted: Long = ColorUtils.fromArgb(0xFF7C7C7CL)
}
