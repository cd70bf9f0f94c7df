package app.evbefen.lambdas;

import java.util.Iterator;

/**
 * Iterator of a DropSequence: skips the first count elements of the source on the first hasNext or
 * next call, then passes the rest through.
 */
public final class DropIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    public final Iterator iterator;
    public int left;

    public DropIterator(DropSequence sequence) {
        this.iterator = sequence.source.iterator();
        this.left = sequence.count;
    }

    private void drop() {
        while (this.left > 0 && this.iterator.hasNext()) {
            this.iterator.next();
            this.left--;
        }
    }

    @Override
    public final boolean hasNext() {
        drop();
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        drop();
        return this.iterator.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
