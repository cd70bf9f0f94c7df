/*
 * Lists ten hex color strings in a fixed order and picks the one at index 4, the fifth entry, as
 * accentColor.
 */
package app.evbefen.ui3;

import app.evbefen.util.Lists;

import java.util.List;

public abstract class ThemeColors {
    public static final List palette = Lists.listOf("#E5484D", "#E5953C", "#F2C94C", "#30A46C", "#0091FF", "#6E56CF", "#D6409F", "#7C7C7C", "#0EA5A5", "#8B5E3C");
    public static final String accentColor = (String) palette.get(4);
}
