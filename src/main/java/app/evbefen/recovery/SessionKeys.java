/*
 * Four C0.a_2 constants are built at class initialization. Three come from RecoveryTextLambda
 * constants and one from the KeyRecoveryContent.VerifyRecoveryKeyContent constant, each with false
 * and a fixed int.
 */
package app.evbefen.recovery;

public abstract class SessionKeys {
    static {
        RecoveryTextLambda textSource1 = RecoveryTextLambda.VerifyRecoveryKeyTitle;
        C0.a_2 composableLambda = new C0.a_2(textSource1, false, -1311844481);
        verifyRecoveryKeyTitle = composableLambda;
        RecoveryTextLambda textSource = RecoveryTextLambda.VerifyRecoveryKeyIcon;
        C0.a_2 composableLambda2 = new C0.a_2(textSource, false, -775169122);
        verifyRecoveryKeyIcon = composableLambda2;
        // This entry uses a KeyRecoveryContent constant directly, not a value returned by a getter
        // on INSTANCE as in the other key classes.
        KeyRecoveryContent contentSource3 = KeyRecoveryContent.VerifyRecoveryKeyContent;
        C0.a_2 composableLambda3 = new C0.a_2(contentSource3, false, -2101680365);
        verifyRecoveryKeyContent = composableLambda3;
        RecoveryTextLambda textSource3 = RecoveryTextLambda.PasteRecoveryKeyHereTitle;
        C0.a_2 composableLambda4 = new C0.a_2(textSource3, false, 1961151359);
        pasteRecoveryKeyHereTitle = composableLambda4;
    }

    public static final C0.a_2 pasteRecoveryKeyHereTitle;
    public static final C0.a_2 verifyRecoveryKeyContent;
    public static final C0.a_2 verifyRecoveryKeyIcon;
    public static final C0.a_2 verifyRecoveryKeyTitle;
}
