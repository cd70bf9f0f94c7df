/*
 * Holds the cap of three drain attempts allowed for each file.
 */
package app.evbefen.services;

public final class SyncDrainTrackerKt {
    public static final int MAX_DRAIN_ATTEMPTS_PER_FILE = 3;
}
