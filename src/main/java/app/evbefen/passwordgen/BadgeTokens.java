/*
 * Holds two shared ComposableLambda instances, each built once at class load from a ButtonContent
 * lambda with its own fixed key.
 */
package app.evbefen.passwordgen;

import composables.ComposableLambda;

public abstract class BadgeTokens {

    public static final ComposableLambda badgeStyle = new ComposableLambda(ButtonContent.verifyNowButton, false, 1794907272);
    public static final ComposableLambda badgeAltStyle = new ComposableLambda(ButtonContent.laterButton, false, -47568442);
}
