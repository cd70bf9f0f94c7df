/*
 * Five log levels, DEBUG through ERROR plus a separate SUCCESS, with entries built once.
 */
package app.evbefen.services;

import t3.I2_2;

public enum LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    SUCCESS;

    private static final kotlin.enums.EnumEntries $ENTRIES = I2_2.a(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
