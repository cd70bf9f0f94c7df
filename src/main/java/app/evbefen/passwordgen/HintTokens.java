/*
 * Holds one ComposableLambda built at class load from ActionContentLambda.clearFilterLabel.
 */
package app.evbefen.passwordgen;

import composables.ComposableLambda;

public abstract class HintTokens {

    public static final ComposableLambda hintStyle = new ComposableLambda(ActionContentLambda.clearFilterLabel, false, 1433061817);
}
