/*
 * Family named by a slug; toString returns the display name, for example FontFamily.Monospace for
 * the monospace family.
 */
package app.font;

public final class NamedFontFamily extends GenericFontFamilies {
    public final String name;
    public final String displayName;

    public NamedFontFamily(String slug, String displayName) {
        this.name = slug;
        this.displayName = displayName;
    }

    @Override
    public final String toString() {
        return this.displayName;
    }
}
