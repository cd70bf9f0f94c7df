/*
 * Comparator wrapper that returns the wrapped comparator's result and only when it is 0 orders by
 * the raw id strings, descending.
 */
package app.evbefen.models;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class DeviceSort$comparator$$inlined$thenByDescending$2<T> implements Comparator {
    final Comparator $this_thenByDescending;

    public DeviceSort$comparator$$inlined$thenByDescending$2(Comparator comparator) {
        this.$this_thenByDescending = comparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        int result = this.$this_thenByDescending.compare(first, second);
        if (result != 0) {
            return result;
        }
        // The swapped pair gives descending string order, so "9" sorts before "10"; compareValues
        // counts a null id as smallest, so it ends up last.
        return ComparisonsKt.compareValues(((Ap) second).getId(), ((Ap) first).getId());
    }
}
