/*
 * Seven C0.a_2 constants are built once in a static block. Four come from RecoveryTextLambda
 * constants (the key recovery title and icon and the reset account title and warning text). Three
 * come from KeyRecoveryContent.INSTANCE getters for the start-fresh, reset and cancel buttons.
 * Each call passes false and its own fixed int.
 */
package app.evbefen.recovery;

public abstract class SettingsKeys {
    static {
        RecoveryTextLambda textSource1 = RecoveryTextLambda.KeyRecoveryTitle;
        C0.a_2 composableLambda = new C0.a_2(textSource1, false, 470670828);
        keyRecoveryTitle = composableLambda;
        RecoveryTextLambda textSource = RecoveryTextLambda.KeyRecoveryIcon;
        C0.a_2 composableLambda2 = new C0.a_2(textSource, false, -737600949);
        keyRecoveryIcon = composableLambda2;
        // The getters run in the order start-fresh, reset, cancel. If any of them throws, class
        // initialization fails and later uses of SettingsKeys raise NoClassDefFoundError.
        Object contentSource4 = KeyRecoveryContent.INSTANCE.getStartFreshButton();
        C0.a_2 composableLambda3 = new C0.a_2(contentSource4, false, 365386213);
        startFreshButton = composableLambda3;
        Object contentSource3 = KeyRecoveryContent.INSTANCE.getResetButton();
        C0.a_2 composableLambda4 = new C0.a_2(contentSource3, false, -448512673);
        resetButton = composableLambda4;
        Object contentSource2 = KeyRecoveryContent.INSTANCE.getCancelButton();
        C0.a_2 composableLambda5 = new C0.a_2(contentSource2, false, 709019617);
        cancelButton = composableLambda5;
        RecoveryTextLambda textSource3 = RecoveryTextLambda.ResetAccountTitle;
        C0.a_2 composableLambda6 = new C0.a_2(textSource3, false, 1034956454);
        resetAccountTitle = composableLambda6;
        RecoveryTextLambda textSource2 = RecoveryTextLambda.ResetAccountWarningText;
        C0.a_2 composableLambda7 = new C0.a_2(textSource2, false, 1613722599);
        resetAccountWarningText = composableLambda7;

    }

    /**
     * All seven are public static finals shared by every caller, and none is reassigned after
     * initialization.
     */
    public static final C0.a_2 cancelButton;
    public static final C0.a_2 keyRecoveryIcon;
    public static final C0.a_2 keyRecoveryTitle;
    public static final C0.a_2 resetAccountTitle;
    public static final C0.a_2 resetAccountWarningText;
    public static final C0.a_2 resetButton;
    public static final C0.a_2 startFreshButton;

}
