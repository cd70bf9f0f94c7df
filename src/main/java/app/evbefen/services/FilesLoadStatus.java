/*
 * Four file-loading states: never loaded, loaded, no file, or failed, with entries built once.
 */
package app.evbefen.services;

import t3.I2_2;

public enum FilesLoadStatus {
    NEVER_LOADED,
    LOADED,
    NO_FILE,
    FAILED;

    private static final kotlin.enums.EnumEntries $ENTRIES = I2_2.a(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
