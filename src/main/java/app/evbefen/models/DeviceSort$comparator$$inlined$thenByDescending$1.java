/*
 * Comparator wrapper that keeps the wrapped comparator's result and only on a tie orders by the id
 * parsed as a long, largest first. Ids that fail to parse all get the same key, so they sort after
 * every numeric id and tie with each other.
 */
package app.evbefen.models;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

public final class DeviceSort$comparator$$inlined$thenByDescending$1<T> implements Comparator {
    final Comparator $this_thenByDescending;

    @Override
    public final int compare(Object first, Object second) {
        int result = this.$this_thenByDescending.compare(first, second);
        if (result != 0) {
            return result;
        }
        // Ids that are not numbers sort as Long.MIN_VALUE.
        Long secondParsed = StringsKt.toLongOrNull(((Ap) second).getId());
        Long secondKey = Long.valueOf(secondParsed != null ? secondParsed.longValue() : Long.MIN_VALUE);
        Long firstKey;
        Long firstParsed = StringsKt.toLongOrNull(((Ap) first).getId());
        if (firstParsed != null) {
            firstKey = Long.valueOf(firstParsed.longValue());
        } else {
            firstKey = Long.valueOf(Long.MIN_VALUE);
        }
        // Passing second before first reverses the order: first id "12" and second id "7" give
        // compareValues(7, 12) < 0, so "12" sorts ahead.
        return ComparisonsKt.compareValues(secondKey, firstKey);
    }

    public DeviceSort$comparator$$inlined$thenByDescending$1(Comparator comparator) {
        this.$this_thenByDescending = comparator;
    }
}
