/*
 * Holds one ComposableLambda built at class load from ButtonContent.confirmSealButton with a fixed
 * key.
 */
package app.evbefen.passwordgen;

import composables.ComposableLambda;

public abstract class LabelTokens {

    public static final ComposableLambda labelStyle = new ComposableLambda(ButtonContent.confirmSealButton, false, -169666317);
}
