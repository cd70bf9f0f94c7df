/*
 * Four C0.a_2 constants are built once at class initialization. Two come from RecoveryTextLambda
 * constants and two from KeyRecoveryContent.INSTANCE getters, and each is passed false and a fixed
 * int.
 */
package app.evbefen.recovery;

public abstract class BackupKeys {
    static {
        RecoveryTextLambda textSource1 = RecoveryTextLambda.PhysicalKeyStorageTitle;
        C0.a_2 composableLambda = new C0.a_2(textSource1, false, 738280002);
        physicalKeyStorageTitle = composableLambda;
        RecoveryTextLambda textSource = RecoveryTextLambda.PhysicalKeyStorageIcon;
        C0.a_2 composableLambda2 = new C0.a_2(textSource, false, 1934455043);
        physicalKeyStorageIcon = composableLambda2;
        // The card entries call getters on KeyRecoveryContent.INSTANCE, so that class is
        // initialized first; an exception there also makes BackupKeys fail to initialize.
        Object contentSource4 = KeyRecoveryContent.INSTANCE.getSaveQrCard();
        C0.a_2 composableLambda3 = new C0.a_2(contentSource4, false, -170758138);
        saveQrCard = composableLambda3;
        Object contentSource1 = KeyRecoveryContent.INSTANCE.getSaveTextCard();
        C0.a_2 composableLambda4 = new C0.a_2(contentSource1, false, 1411315055);
        saveTextCard = composableLambda4;

    }

    public static final C0.a_2 physicalKeyStorageIcon;
    public static final C0.a_2 physicalKeyStorageTitle;
    public static final C0.a_2 saveQrCard;
    public static final C0.a_2 saveTextCard;
}
