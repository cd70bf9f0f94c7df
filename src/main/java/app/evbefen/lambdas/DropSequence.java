/*
 * Sequence that skips the first count elements of another sequence, and repeated drops fold into
 * one wrapper over the same source where possible.
 */
package app.evbefen.lambdas;

import java.util.Iterator;

public final class DropSequence implements Sequence, DroppingSequence {
    public final Sequence source;
    public final int count;

    public DropSequence(Sequence source, int count) {
        this.source = source;
        this.count = count;
        if (count < 0)
            throw new IllegalArgumentException(("count must be non-negative, but was " + count + ".").toString());
    }

    @Override
    public final Sequence drop(int n) {
        // Example: a DropSequence with count 3 given drop(2) becomes a single DropSequence over
        // the original source with count 5, not a nested pair.
        int total = this.count + n;
        if (total < 0) {
            // The combined count overflowed, so wrap this sequence instead of merging the counts.
            return new DropSequence(this, n);
        }
        return new DropSequence(this.source, total);
    }

    @Override
    public final Iterator iterator() {
        return new DropIterator(this);
    }
}
