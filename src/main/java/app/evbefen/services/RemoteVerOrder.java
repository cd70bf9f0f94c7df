/*
 * Three ways a remote version can compare: stale, the same or advanced, with entries built once.
 */
package app.evbefen.services;

import t3.I2_2;

public enum RemoteVerOrder {
    STALE,
    SAME,
    ADVANCED;

    private static final kotlin.enums.EnumEntries $ENTRIES = I2_2.a(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
