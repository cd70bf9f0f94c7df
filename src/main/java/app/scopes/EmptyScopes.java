/*
 * Singleton b_2 implementation with no fields, whose equals and hashCode use only fixed
 * expressions, so instances compare and hash by type alone.
 */
package app.scopes;

import b3.b_2;

import d3.s_2;

import java.util.Arrays;

public final class EmptyScopes implements b_2 {

    public static final EmptyScopes INSTANCE = new EmptyScopes();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EmptyScopes)) {
            return false;
        }
        return s_2.j(null, null) && s_2.j(null, null) && s_2.j(null, null) && s_2.j(null, null) && s_2.j(null, null);
    }

    @Override
    public final int hashCode() {
        // The array holds the same constant values on every call, so all instances share one hash
        // code.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
