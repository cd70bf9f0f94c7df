package app.evbefen.lambdas;

import java.util.Iterator;

/**
 * The elements of source (mapped by its transformer) for which predicate returns expected.
 */
public final class FilteringSequence implements Sequence {
    public final TransformedIterable source;
    public final boolean expected;
    public final Object predicate;

    public FilteringSequence(TransformedIterable source, boolean expected, Object predicate) {
        this.source = source;
        this.expected = expected;
        this.predicate = predicate;
    }

    @Override
    public final Iterator iterator() {
        return new FilteringIterator(this);
    }
}
