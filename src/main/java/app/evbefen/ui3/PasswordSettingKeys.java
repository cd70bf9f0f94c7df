/*
 * Holds fourteen static constants, keyA to keyN, each built at class initialization from a content
 * entry, the flag false and a fixed integer. The fields are public static final, so every reader
 * sees the same instances and none can be reassigned.
 */
package app.evbefen.ui3;

public abstract class PasswordSettingKeys {
    /**
     * Every constant passes false as the second argument; the entry and the integer are what set
     * one apart.
     */
    public static final C0.a_2 keyA = new C0.a_2(SupportScreenLambda.TrashLabel, false, -1118075981);
    public static final C0.a_2 keyB = new C0.a_2(SupportScreenLambda.ReturnIcon, false, 1356967412);
    public static final C0.a_2 keyC = new C0.a_2(SupportScreenLambda.RestoreIcon, false, 944178144);
    /**
     * ActionButtonContent supplies keyD, keyE, keyH, keyI, keyM and keyN; the other eight take
     * SupportScreenLambda entries.
     */
    public static final C0.a_2 keyD = new C0.a_2(ActionButtonContent.DeleteConfirmAction, false, -1136441859);
    public static final C0.a_2 keyE = new C0.a_2(ActionButtonContent.CancelDeleteAllAction, false, 21090431);
    public static final C0.a_2 keyF = new C0.a_2(SupportScreenLambda.TrashIconSmall, false, -231738877);
    public static final C0.a_2 keyG = new C0.a_2(SupportScreenLambda.DeletePermanentlyLabel, false, 347027268);
    public static final C0.a_2 keyH = new C0.a_2(ActionButtonContent.DeleteAllAction, false, -503680023);
    public static final C0.a_2 keyI = new C0.a_2(ActionButtonContent.CancelRemoveAction, false, -1088451673);
    public static final C0.a_2 keyJ = new C0.a_2(SupportScreenLambda.TrashIconTinted, false, -780484957);
    public static final C0.a_2 keyK = new C0.a_2(SupportScreenLambda.EmptyTrashTitle, false, -1072870782);
    public static final C0.a_2 keyL = new C0.a_2(SupportScreenLambda.EmptyTrashWarning, false, -1365256607);
    public static final C0.a_2 keyM = new C0.a_2(ActionButtonContent.RestoreAction, false, 556248127);
    public static final C0.a_2 keyN = new C0.a_2(ActionButtonContent.DeleteAction, false, -2139570111);
}
