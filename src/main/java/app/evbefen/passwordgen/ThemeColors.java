/*
 * Picks one set of packed color longs for either dark or light mode in the constructor and keeps
 * the choice in isDark. Most roles come from paired Palette constants. Background, border, divider
 * and hover are built from ARGB literals through ColorUtils.fromArgb.
 */
package app.evbefen.passwordgen;

import graphics.ColorUtils;

public final class ThemeColors {

    public final long background;
    public final long primaryText;
    public final long secondaryText;
    public final long border;
    public final long divider;
    public final long accent;
    public final long hover;
    public final long success;
    public final long warning;
    public final long danger;
    public final long info;
    public final long highlight;
    public final long muted;
    public final boolean isDark;

    public ThemeColors(boolean isDark) {
        this.isDark = isDark;
        this.background = ColorUtils.fromArgb(isDark ? 0xFF1C1C1EL : 0xFFE0E0E0L);
        // Each Palette role has a dark and a light constant. Since every field is final, adding a
        // role means adding both constants and a field assigned here.
        this.primaryText = isDark ? Palette.darkPrimaryText : Palette.lightPrimaryText;
        this.secondaryText = isDark ? Palette.darkSecondaryText : Palette.lightSecondaryText;
        // Border, divider and hover get identical values for a given mode, so changing one role
        // alone needs its own literal.
        this.border = isDark ? ColorUtils.fromArgb(0xFF999999L) : ColorUtils.fromArgb(0xFF666666L);
        this.divider = isDark ? ColorUtils.fromArgb(0xFF999999L) : ColorUtils.fromArgb(0xFF666666L);
        this.accent = isDark ? Palette.darkAccent : Palette.lightAccent;
        this.hover = isDark ? ColorUtils.fromArgb(0xFF999999L) : ColorUtils.fromArgb(0xFF666666L);
        this.success = isDark ? Palette.darkSuccess : Palette.lightSuccess;
        this.warning = isDark ? Palette.darkWarning : Palette.lightWarning;
        this.danger = isDark ? Palette.darkDanger : Palette.lightDanger;
        this.info = isDark ? Palette.darkInfo : Palette.lightInfo;
        this.highlight = isDark ? Palette.darkHighlight : Palette.lightHighlight;
        this.muted = isDark ? Palette.darkMuted : Palette.lightMuted;
    }
}
