/*
 * Holds one private tag constant, "AppDataSweep", and nothing else.
 */
package app.evbefen.services;

public final class AppDataUploadSweepKt {
    private static final String SWEEP_TAG = "AppDataSweep";
}
