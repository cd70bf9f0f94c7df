/*
 * Sequence over an Iterator when kind is 0, or over an Iterable for any other kind; a value of the
 * wrong type fails with ClassCastException.
 */
package app.evbefen.lambdas;

import java.util.Iterator;

public final class SequenceWrapper implements Sequence {
    public final int kind;
    public final Object value;

    public SequenceWrapper(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                // Kind 0 returns the same stored iterator on every call, so its elements can be
                // traversed only once.
                return (Iterator) this.value;
            default:
                return ((Iterable) this.value).iterator();
        }
    }
}
