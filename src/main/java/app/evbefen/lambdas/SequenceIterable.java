/*
 * Adapts the stored B5.c_2 value to java.lang.Iterable, building a new B5.b_2 iterator over it on
 * every iterator() call.
 */
package app.evbefen.lambdas;

import java.util.Iterator;

public final class SequenceIterable implements Iterable, kotlin.jvm.internal.markers.KMappedMarker {
    public final B5.c_2 sequence;

    public SequenceIterable(B5.c_2 sequence) {
        this.sequence = sequence;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new B5.b_2(this.sequence);
    }
}
