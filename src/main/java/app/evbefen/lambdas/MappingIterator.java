/*
 * Read-only iterator that applies a TransformedIterable's transformer to each source element as
 * next is called; hasNext delegates to the source without invoking the transformer.
 */
package app.evbefen.lambdas;

import java.util.Iterator;

public final class MappingIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    public final TransformedIterable source;
    public final Iterator iterator;

    public MappingIterator(TransformedIterable source) {
        this.source = source;
        this.iterator = source.source.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        // The transformer runs once per next call, and its result is not cached.
        return ((kotlin.jvm.functions.Function1) source.transformer).invoke(this.iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
