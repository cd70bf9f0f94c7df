/*
 * Five C0.a_2 constants are assembled at class initialization. Three come from RecoveryTextLambda
 * constants (the security questions title and icon and the master password title) and two from
 * KeyRecoveryContent.INSTANCE getters, each with false and its own fixed int.
 */
package app.evbefen.recovery;

public abstract class DeviceKeys {
    static {
        RecoveryTextLambda textSource1 = RecoveryTextLambda.SecurityQuestionsTitle;
        C0.a_2 composableLambda = new C0.a_2(textSource1, false, 553473389);
        securityQuestionsTitle = composableLambda;
        RecoveryTextLambda textSource = RecoveryTextLambda.SecurityQuestionsIcon;
        C0.a_2 composableLambda2 = new C0.a_2(textSource, false, -742849268);
        securityQuestionsIcon = composableLambda2;
        // Getter results are typed Object here and passed through unchanged, so the constructor
        // receives them just as it receives the enum constants.
        Object contentSource1 = KeyRecoveryContent.INSTANCE.getSecurityQuestionsNotice();
        C0.a_2 composableLambda3 = new C0.a_2(contentSource1, false, -322971335);
        securityQuestionsNotice = composableLambda3;
        RecoveryTextLambda textSource2 = RecoveryTextLambda.MasterPasswordTitle;
        C0.a_2 composableLambda4 = new C0.a_2(textSource2, false, 1214073197);
        masterPasswordTitle = composableLambda4;
        // The field recoveryVerifyFallback holds the result of getRecoveryVerifyAction; the field
        // and getter names differ, so trace it by the getter.
        Object contentSource = KeyRecoveryContent.INSTANCE.getRecoveryVerifyAction();
        C0.a_2 composableLambda5 = new C0.a_2(contentSource, false, -622934331);
        recoveryVerifyFallback = composableLambda5;

    }

    public static final C0.a_2 masterPasswordTitle;
    public static final C0.a_2 recoveryVerifyFallback;
    public static final C0.a_2 securityQuestionsIcon;
    public static final C0.a_2 securityQuestionsNotice;
    public static final C0.a_2 securityQuestionsTitle;
}
