/*
 * Holds three ComposableLambda instances created once at class load, one from ButtonContent and
 * two from ActionContentLambda, each with its own key.
 */
package app.evbefen.passwordgen;

import composables.ComposableLambda;

public abstract class IconTokens {

    public static final ComposableLambda iconStyle = new ComposableLambda(ButtonContent.badgedBoxContent, false, 1178944606);
    public static final ComposableLambda iconAltStyle = new ComposableLambda(ActionContentLambda.devLabel, false, -1640023375);
    public static final ComposableLambda iconMutedStyle = new ComposableLambda(ActionContentLambda.cancelLabel, false, 425168847);
}
