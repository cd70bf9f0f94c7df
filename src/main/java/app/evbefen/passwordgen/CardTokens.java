/*
 * Holds two ComposableLambda instances built once at class load from ButtonContent lambdas, each
 * with false and a fixed key.
 */
package app.evbefen.passwordgen;

import composables.ComposableLambda;

public abstract class CardTokens {

    public static final ComposableLambda cardStyle = new ComposableLambda(ButtonContent.setUpNowButton, false, -645042904);
    public static final ComposableLambda cardAltStyle = new ComposableLambda(ButtonContent.dismissButton, false, -1074701210);
}
