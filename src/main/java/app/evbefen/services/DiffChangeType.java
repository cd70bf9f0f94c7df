/*
 * Three diff change kinds, equal, insert and delete, with entries built once.
 */
package app.evbefen.services;

import t3.I2_2;

public enum DiffChangeType {
    EQUAL,
    INSERT,
    DELETE;

    private static final kotlin.enums.EnumEntries $ENTRIES = I2_2.a(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
