/*
 * Three C0.a_2 constants are set in a static block. The title and icon come from
 * RecoveryTextLambda constants, and savedKeyButton comes from getSavedKeyButton, each with false
 * and a fixed int.
 */
package app.evbefen.recovery;

public abstract class SecurityKeys {
    static {
        RecoveryTextLambda textSource1 = RecoveryTextLambda.QrCodeRecoveryTitle;
        C0.a_2 composableLambda = new C0.a_2(textSource1, false, -440808302);
        qrCodeRecoveryTitle = composableLambda;
        RecoveryTextLambda textSource = RecoveryTextLambda.QrCodeRecoveryIcon;
        C0.a_2 composableLambda2 = new C0.a_2(textSource, false, -1658529389);
        qrCodeRecoveryIcon = composableLambda2;
        // This is the only getter call here, so this line is what initializes KeyRecoveryContent.
        Object contentSource = KeyRecoveryContent.INSTANCE.getSavedKeyButton();
        C0.a_2 composableLambda3 = new C0.a_2(contentSource, false, -954444293);
        savedKeyButton = composableLambda3;

    }

    public static final C0.a_2 qrCodeRecoveryIcon;
    public static final C0.a_2 qrCodeRecoveryTitle;
    public static final C0.a_2 savedKeyButton;

}
