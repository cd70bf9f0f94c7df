/*
 * Three outcomes of an app-data registration: written, registration failed or write failed, with
 * entries built once.
 */
package app.evbefen.services;

import t3.I2_2;

public enum AppDataRegistrationOutcome {
    WRITTEN,
    REGISTRATION_FAILED,
    WRITE_FAILED;

    private static final kotlin.enums.EnumEntries $ENTRIES = I2_2.a(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
