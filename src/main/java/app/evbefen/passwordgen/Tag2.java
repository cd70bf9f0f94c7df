/*
 * Value holder for a parsed tag: its name, whether it is a closing tag, and an attribute map kept
 * as Object, with field-based equality, hashing and text form.
 */
package app.evbefen.passwordgen;

import java.util.Map;

public final class Tag2 {
    public final String name;
    public final boolean isClosing;
    public final Object attributes;

    /**
     * The constructor takes the map first, before the name and the flag, unlike the field order.
     */
    public Tag2(Map attributes, String name, boolean isClosing) {
        this.name = name;
        this.isClosing = isClosing;
        this.attributes = attributes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof Tag2)) return false;

            final Tag2 other = (Tag2) o;
            if (name.equals(other.name) == false) return false;
            if (isClosing != other.isClosing) return false;
            if (attributes.equals(other.attributes) == false) return false;
        }
        return true;
    }
    @Override
    public final int hashCode() {
        int prime = 31, result = name.hashCode();
        result = A.e_2.g(prime * result, prime, isClosing);
        return attributes.hashCode() + result;
    }
    @Override
    public final String toString() {
        // The text form labels the value Tag, not Tag2.
        return "Tag(name=" +name+ ", isClosing=" +isClosing+ ", attrs=" +attributes+ ")";
    }
}
