/*
 * Four recovery states, with getEntries returning a list that is built once when the enum class
 * initializes.
 */
package app.evbefen.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RecoveryStatus {
    NOT_SETUP,
    OK,
    GRACE_PERIOD,
    ACCESS_LOCKED;

    private static final EnumEntries<RecoveryStatus> $ENTRIES =
            EnumEntriesKt.enumEntries(RecoveryStatus.values());

    public static EnumEntries<RecoveryStatus> getEntries() {
        return $ENTRIES;
    }
}
