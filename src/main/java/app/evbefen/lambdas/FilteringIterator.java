/*
 * Read-only iterator with two behaviours chosen by the constructor. Mode 0 applies a
 * FilteringSequence's predicate to the transformed elements of its source and yields those whose
 * result equals expected. Mode 1 yields a TransformedIterable's source elements while its
 * transformer returns true and stops at the first false. Both modes look one element ahead:
 * hasNext fetches an element and buffers it in nextValue, and next hands it over and clears the
 * buffer. The state field holds -1 when nothing has been fetched yet, 1 when a value is waiting,
 * and 0 when iteration is over.
 */
package app.evbefen.lambdas;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    public final int mode;
    public Object nextValue;
    public final Iterator iterator;
    /**
     * A state of 0 is final, because hasNext and next only fetch again from -1, so once the source
     * is exhausted or iteration has stopped the iterator never reads the source again.
     */
    public int state;
    public final Sequence source;

    public FilteringIterator(FilteringSequence filteringSequence) {
        this.mode = 0;
        this.source = filteringSequence;
        // Mode 0 reads through a MappingIterator, so the predicate sees the transformer's outputs
        // rather than the raw source elements.
        this.iterator = new MappingIterator(filteringSequence.source);
        this.state = -1;
    }

    public FilteringIterator(TransformedIterable transformedIterable) {
        this.mode = 1;
        this.source = transformedIterable;
        this.iterator = transformedIterable.source.iterator();
        this.state = -1;
    }

    public void findNextMatch() {
        // Loops past rejected elements. Example: with predicate x > 2, expected false and mapped
        // values 5, 1, it skips 5 and buffers 1.
        while (this.iterator.hasNext()) {
            Object next = this.iterator.next();
            FilteringSequence filteringSequence = (FilteringSequence) this.source;
            if (((Boolean) ((kotlin.jvm.functions.Function1) filteringSequence.predicate).invoke(next)).booleanValue() == filteringSequence.expected) {
                this.nextValue = next;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    public void findNextMapped() {
        // Unlike findNextMatch, this tries only one element. Example: with transformer x < 3 over
        // 1, 2, 5, 1, the iterator yields 1 and 2, consumes 5, then reports no more and never
        // reaches the last 1.
        if (this.iterator.hasNext()) {
            Object next = this.iterator.next();
            if (((Boolean) ((kotlin.jvm.functions.Function1) ((TransformedIterable) this.source).transformer).invoke(next)).booleanValue()) {
                this.state = 1;
                this.nextValue = next;
                return;
            }
        }
        this.state = 0;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                // Fetches only when nothing is buffered, so repeated hasNext calls don't skip
                // elements.
                if (this.state == -1) {
                    findNextMatch();
                }
                return this.state == 1;
            default:
                if (this.state == -1) {
                    findNextMapped();
                }
                return this.state == 1;
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.mode) {
            case 0:
                if (this.state == -1) {
                    findNextMatch();
                }
                if (this.state == 0) {
                    throw new NoSuchElementException();
                }
                Object obj = this.nextValue;
                // Clearing the buffer drops the reference to the returned element, and resetting
                // to -1 makes the following call fetch a new one.
                this.nextValue = null;
                this.state = -1;
                return obj;
            default:
                if (this.state == -1) {
                    findNextMapped();
                }
                if (this.state == 0) {
                    throw new NoSuchElementException();
                }
                Object obj2 = this.nextValue;
                this.nextValue = null;
                this.state = -1;
                return obj2;
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
