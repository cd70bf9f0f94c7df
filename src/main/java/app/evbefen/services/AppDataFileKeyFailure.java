/*
 * Seven failure reasons for app-data file-key work, each paired with a fixed snake_case string,
 * with entries built once from values().
 */
package app.evbefen.services;

import t3.I2_2;

public enum AppDataFileKeyFailure {
    INVALID_TAG("invalid_tag"),
    MALFORMED_ENVELOPE("malformed_envelope"),
    NOT_APP_DATA_ENVELOPE("not_app_data_envelope"),
    CANNOT_OPEN("cannot_open"),
    KEYS_UNAVAILABLE("keys_unavailable"),
    INVALID_RECIPIENT("invalid_recipient"),
    SEAL_FAILED("seal_failed");

    private static final kotlin.enums.EnumEntries $ENTRIES = I2_2.a(values());
    private final String rawValue;

    AppDataFileKeyFailure(String rawValue) {
        this.rawValue = rawValue;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Returns the string given at construction, such as "seal_failed" for SEAL_FAILED; it does not
     * depend on name(), so renaming a constant leaves it unchanged.
     */
    public final String getRawValue() {
        return rawValue;
    }
}
