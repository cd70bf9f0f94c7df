/*
 * Mutable holder of a single int, count, whose equality and hash depend on that value alone, so
 * two counters with equal counts compare equal.
 */
package app.counter;

import app.layout.LayoutUtilsKt;

public final class DeltaCounter {

    /**
     * Public and mutable, so changing it while the object sits in a hash-based collection changes
     * its hash.
     */
    public int count;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof DeltaCounter)) return false;
            return this.count == ((DeltaCounter) obj).count;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        return LayoutUtilsKt.appendIntChar(new StringBuilder("DeltaCounter(count="), this.count, ')');
    }
}
