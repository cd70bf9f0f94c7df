/*
 * Constants for encoding recent share records: JSON field names, a public cap of ten records, a
 * JSON array opening character, and the pipe and comma separators of the older record form.
 */
package app.evbefen.services;

public final class ShareRecentCodecKt {
    public static final int SHARE_RECENT_MAX_RECORDS = 10;

    private static final String FIELD_NICK = "nick";
    private static final String FIELD_SAFE_ID = "safeId";
    private static final String FIELD_TIMESTAMP_MILLIS = "timestampMillis";
    private static final char JSON_ARRAY_PREFIX = '[';
    // legacy
    private static final char LEGACY_RECORD_SEPARATOR = '|';

    /**
     * Twenty digits covers every unsigned 64-bit value, whose largest value, 18446744073709551615,
     * has exactly twenty digits.
     */
    private static final int SAFE_ID_MAX_DIGITS = 20;
    // Last millisecond of the year 9999; a sanity ceiling for epoch-millisecond timestamps.
    private static final long MAX_PLAUSIBLE_TIMESTAMP_MILLIS = 253402300799999L;
    private static final char LEGACY_FIELD_SEPARATOR = ',';
}
