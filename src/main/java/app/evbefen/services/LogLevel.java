package app.evbefen.services;

import t3.I2_2;

/**
 * SUCCESS is declared after ERROR, so ordinal comparisons rank it highest.
 */
public enum LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    SUCCESS;

    /**
     * Built once, because values() returns a fresh array each call.
     */
    private static final n5.a_2 $ENTRIES = I2_2.a(values());

    public static n5.a_2 getEntries() {
        return $ENTRIES;
    }
}
