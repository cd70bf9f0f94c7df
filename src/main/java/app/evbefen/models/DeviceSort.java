/*
 * Sort modes for a device list, each with a display title. For LAST_USED the time key is getTsUsed
 * when it is set and getTsA otherwise, while ADDED always uses getTsA.
 */
package app.evbefen.models;

import java.util.Comparator;
import java.util.Date;

import kotlin.comparisons.ComparisonsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeviceSort {
    LAST_USED("Last used"),
    ADDED("Date added");

    private final String title;

    DeviceSort(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final Comparator<Ap> comparator() {
        // Most recent first; ties fall back to the numeric id, then to the raw id, both descending.
        Comparator byTime = new Comparator() {
            @Override
            public final int compare(Object first, Object second) {
                Ap secondAp = (Ap) second;
                Date secondTs;
                // DeviceSort.this is the constant comparator() was called on, and for ADDED the
                // short-circuit never calls getTsUsed. getTsA must be non-null here, or getTime
                // throws.
                if (DeviceSort.this != LAST_USED || (secondTs = secondAp.getTsUsed()) == null) {
                    secondTs = secondAp.getTsA();
                }
                Long secondTime = secondTs.getTime();
                Ap firstAp = (Ap) first;
                Date firstTs;
                if (DeviceSort.this != LAST_USED || (firstTs = firstAp.getTsUsed()) == null) {
                    firstTs = firstAp.getTsA();
                }
                // Swapped arguments make the order descending: a first time of 2000 and a second
                // time of 1000 give compareValues(1000, 2000) < 0, so first sorts ahead.
                return ComparisonsKt.compareValues(secondTime, firstTs.getTime());
            }
        };
        // Nesting sets priority: the outer comparator asks this one first, and this one asks
        // byTime first, so each later key only breaks ties left by the earlier ones.
        DeviceSort$comparator$$inlined$thenByDescending$1 byNumericId =
                new DeviceSort$comparator$$inlined$thenByDescending$1<>(byTime);
        return new DeviceSort$comparator$$inlined$thenByDescending$2<>(byNumericId);
    }

    /**
     * Built once from values() and handed out by getEntries.
     */
    private static final EnumEntries<DeviceSort> $ENTRIES =
            EnumEntriesKt.enumEntries(DeviceSort.values());

    public static EnumEntries<DeviceSort> getEntries() {
        return $ENTRIES;
    }
}
