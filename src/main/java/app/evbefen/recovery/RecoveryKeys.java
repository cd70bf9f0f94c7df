/*
 * Four C0.a_2 constants are built at class initialization. The title and icon come from
 * RecoveryTextLambda constants, and the copy and confirm-saved buttons come from
 * KeyRecoveryContent.INSTANCE getters, each with false and its own fixed int.
 */
package app.evbefen.recovery;

public abstract class RecoveryKeys {
    static {
        RecoveryTextLambda textSource1 = RecoveryTextLambda.TextKeyRecoveryTitle;
        C0.a_2 composableLambda = new C0.a_2(textSource1, false, 1913149218);
        textKeyRecoveryTitle = composableLambda;
        RecoveryTextLambda textSource = RecoveryTextLambda.TextKeyRecoveryIcon;
        C0.a_2 composableLambda2 = new C0.a_2(textSource, false, -85710877);
        textKeyRecoveryIcon = composableLambda2;
        // Reading any one of these fields initializes all four, since they share one static block;
        // a getter that throws leaves the class unusable.
        Object contentSource2 = KeyRecoveryContent.INSTANCE.getCopyKeyButton();
        C0.a_2 composableLambda3 = new C0.a_2(contentSource2, false, -1918162167);
        copyKeyButton = composableLambda3;
        Object contentSource1 = KeyRecoveryContent.INSTANCE.getConfirmSavedKeyButton();
        C0.a_2 composableLambda4 = new C0.a_2(contentSource1, false, -2064766389);
        confirmSavedKeyButton = composableLambda4;

    }

    public static final C0.a_2 confirmSavedKeyButton;
    public static final C0.a_2 copyKeyButton;
    public static final C0.a_2 textKeyRecoveryIcon;
    public static final C0.a_2 textKeyRecoveryTitle;
}
