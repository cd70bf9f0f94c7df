/*
 * Wraps an int scope code, compares and hashes on that int, and names it in toString.
 */
package app.font;

public final class FontVariationScope {
    public final int scope;

    public FontVariationScope(int scope) {
        this.scope = scope;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof FontVariationScope) {
            int otherScope = ((FontVariationScope) other).scope;
            if (this.scope == otherScope) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.scope);
    }

    @Override
    public final String toString() {
        int value = this.scope;
        String label;
        // Codes map 0 to None, 1 to All, 2 to Weight and 3 to Style; anything else, for example 4,
        // prints Invalid. Equality skips an identity check but gives the same answer, since it
        // compares the int.
        if (value == 0) {
            label = "None";
        } else {
            if (value == 1) {
                label = "All";
            } else {
                if (value == 2) {
                    label = "Weight";
                } else {
                    if (value == 3) {
                        label = "Style";
                    } else {
                        label = "Invalid";
                    }
                }
            }
        }
        return label;
    }
}
