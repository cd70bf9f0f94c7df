/*
 * Four classifications of an app-data envelope, with the entries list built once from values().
 */
package app.evbefen.services;

import t3.I2_2;

public enum AppDataEnvelopeKind {
    MALFORMED,
    LEGACY,
    APP_DATA,
    OTHER_PURPOSE;

    private static final kotlin.enums.EnumEntries $ENTRIES = I2_2.a(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
