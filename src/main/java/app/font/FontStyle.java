/*
 * Wraps an int font style, with equality and hashing on that int and a readable name from
 * toString.
 */
package app.font;

public final class FontStyle {
    public final int style;

    public FontStyle(int style) {
        this.style = style;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof FontStyle) {
            int otherStyle = ((FontStyle) other).style;
            if (this.style == otherStyle) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.style);
    }

    @Override
    public final String toString() {
        int s = this.style;
        String label;
        // 0 prints Normal and 1 prints Italic; any other value, such as 2 or -1, prints Invalid
        // rather than failing.
        if (s == 0) {
            label = "Normal";
        } else {
            if (s == 1) {
                label = "Italic";
            } else {
                label = "Invalid";
            }
        }
        return label;
    }
}
