/*
 * Holds four ComposableLambda instances, each created once at class load with false and its own
 * integer key. Two wrap ActionContentLambda content and two wrap ButtonContent content.
 */
package app.evbefen.passwordgen;

import composables.ComposableLambda;

public abstract class ButtonTokens {

    public static final ComposableLambda primaryStyle = new ComposableLambda(ActionContentLambda.copyAction, false, -446589927);
    public static final ComposableLambda secondaryStyle = new ComposableLambda(ActionContentLambda.regenerateAction, false, 798175554);
    public static final ComposableLambda dangerStyle = new ComposableLambda(ButtonContent.cancelOutlinedButton, false, 467900721);
    public static final ComposableLambda ghostStyle = new ComposableLambda(ButtonContent.usePasswordButton, false, 578260723);
}
