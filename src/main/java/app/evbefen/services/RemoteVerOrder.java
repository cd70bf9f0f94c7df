package app.evbefen.services;

import t3.I2_2;

/**
 * compareTo follows this order: STALE < SAME < ADVANCED.
 */
public enum RemoteVerOrder {
    STALE,
    SAME,
    ADVANCED;

    /**
     * Single cached list, because values() returns a new array on every call.
     */
    private static final n5.a_2 $ENTRIES = I2_2.a(values());

    public static n5.a_2 getEntries() {
        return $ENTRIES;
    }
}
