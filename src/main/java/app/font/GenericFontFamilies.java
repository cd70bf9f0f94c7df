/*
 * Creates three shared families once at class load: a default family, plus named families for
 * sans-serif and monospace, each with a display name.
 */
package app.font;

public abstract class GenericFontFamilies {
    public static final DefaultFontFamily defaultFamily;
    public static final NamedFontFamily sansSerifFamily;
    public static final NamedFontFamily monospaceFamily;

    static {
        defaultFamily = new DefaultFontFamily();
        sansSerifFamily = new NamedFontFamily("sans-serif", "FontFamily.SansSerif");
        monospaceFamily = new NamedFontFamily("monospace", "FontFamily.Monospace");
    }
}
