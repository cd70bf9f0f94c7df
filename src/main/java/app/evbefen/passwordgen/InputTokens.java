/*
 * Holds two ComposableLambda instances built once at class load from the ActionContentLambda icon
 * lambdas, each with its own key.
 */
package app.evbefen.passwordgen;

import composables.ComposableLambda;

public abstract class InputTokens {

    public static final ComposableLambda inputStyle = new ComposableLambda(ActionContentLambda.iconLarge, false, -1632828143);
    public static final ComposableLambda inputFocusStyle = new ComposableLambda(ActionContentLambda.iconSmall, false, 1031611530);
}
