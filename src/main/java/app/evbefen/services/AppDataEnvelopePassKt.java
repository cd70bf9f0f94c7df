/*
 * Holds a single private tag constant, "AppDataPass", and no methods.
 */
package app.evbefen.services;

public final class AppDataEnvelopePassKt {
    private static final String PASS_TAG = "AppDataPass";
}
