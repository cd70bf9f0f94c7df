/*
 * Seven C0.a_2 constants are built in one static block when the class is first used. Four wrap
 * RecoveryTextLambda constants and three wrap content returned by KeyRecoveryContent.INSTANCE
 * getters, and each is paired with false and a fixed int.
 */
package app.evbefen.recovery;

public abstract class PreferenceKeys {

    /**
     * Unlike the other key classes here, the fields come before the static block. The order does
     * not change behaviour, because each field is assigned exactly once during initialization.
     */
    public static final C0.a_2 accountKeyBackupTitle;
    public static final C0.a_2 understoodButton;
    public static final C0.a_2 accountKeyBackupIcon;
    public static final C0.a_2 whyButton;
    public static final C0.a_2 settingRecoveryMethodTitle;
    public static final C0.a_2 saveOwnKeyButton;
    public static final C0.a_2 allPasswordsEncryptedText;

    static {
        RecoveryTextLambda textSource1 = RecoveryTextLambda.AccountKeyBackupTitle;
        C0.a_2 composableLambda = new C0.a_2(textSource1, false, -1319746750);
        accountKeyBackupTitle = composableLambda;
        RecoveryTextLambda textSource = RecoveryTextLambda.AccountKeyBackupIcon;
        C0.a_2 composableLambda2 = new C0.a_2(textSource, false, 976360451);
        accountKeyBackupIcon = composableLambda2;
        // The three button entries come from getWhyButton, getSaveOwnKeyButton and
        // getUnderstoodButton, called in that order. The first of these calls initializes
        // KeyRecoveryContent, and an exception there makes PreferenceKeys fail to initialize.
        Object contentSource4 = KeyRecoveryContent.INSTANCE.getWhyButton();
        C0.a_2 composableLambda3 = new C0.a_2(contentSource4, false, 329736510);
        whyButton = composableLambda3;
        Object contentSource3 = KeyRecoveryContent.INSTANCE.getSaveOwnKeyButton();
        C0.a_2 composableLambda4 = new C0.a_2(contentSource3, false, 817670823);
        saveOwnKeyButton = composableLambda4;
        Object contentSource2 = KeyRecoveryContent.INSTANCE.getUnderstoodButton();
        C0.a_2 composableLambda5 = new C0.a_2(contentSource2, false, -21982600);
        understoodButton = composableLambda5;
        RecoveryTextLambda textSource3 = RecoveryTextLambda.SettingRecoveryMethodTitle;
        C0.a_2 composableLambda6 = new C0.a_2(textSource3, false, 1702972305);
        settingRecoveryMethodTitle = composableLambda6;
        RecoveryTextLambda textSource2 = RecoveryTextLambda.AllPasswordsEncryptedText;
        C0.a_2 composableLambda7 = new C0.a_2(textSource2, false, -239206160);
        allPasswordsEncryptedText = composableLambda7;
    }
}
