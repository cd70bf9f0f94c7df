/*
 * Shared singleton sequence with no state, and drop returns the same EMPTY instance whatever n is,
 * including zero or negative values.
 */
package app.evbefen.lambdas;

import h5.s_2;

import java.util.Iterator;

public final class EmptySequence implements Sequence, DroppingSequence {
    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
    public final Sequence drop(int n) {
        return EMPTY;
    }

    @Override
    public final Iterator iterator() {
        return s_2.K;
    }
}
