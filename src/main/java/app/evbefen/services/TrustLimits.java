/*
 * Constant holder for trust-state limits: 1 MiB maximum state size, at least 5 seconds between
 * commits, and count caps for legacy, owned, quarantine and preview entries.
 */
package app.evbefen.services;

public final class TrustLimits {
    public static final long TRUST_COMMIT_MIN_INTERVAL_MS = 5000;
    public static final int TRUST_RESERVED_PERCENT = 10;
    public static final int TRUST_STATE_MAX_BYTES = 1048576;
    public static final TrustLimits INSTANCE = new TrustLimits();
    public static final int $stable = 0;
    public static final int SCHEMA_VERSION = 1;
    public static final String STORE_KEY = "trustState";
    public static final int LEGACY_MAX = 10000;
    public static final int OWNED_MAX = 20000;
    public static final int QUARANTINE_MAX = 2000;
    public static final int PREVIEW_MAX = 200;
    public static final int DROP_PERCENT = 10;

    /**
     * The private constructor makes INSTANCE the only instance.
     */
    private TrustLimits() {
    }
}
