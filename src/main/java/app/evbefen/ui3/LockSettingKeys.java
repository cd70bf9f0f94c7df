/*
 * Holds six static constants built at class initialization, every one from a SupportScreenLambda
 * entry, the flag false and its own fixed integer; the class declares no methods.
 */
package app.evbefen.ui3;

public abstract class LockSettingKeys {
    public static final C0.a_2 keyA = new C0.a_2(SupportScreenLambda.TagsTitle, false, 1386365311);
    public static final C0.a_2 keyB = new C0.a_2(SupportScreenLambda.BackNavigation, false, -1709375104);
    public static final C0.a_2 keyC = new C0.a_2(SupportScreenLambda.TagNameLabel, false, 1432946597);
    public static final C0.a_2 keyD = new C0.a_2(SupportScreenLambda.MoveUpIcon, false, -319452312);
    public static final C0.a_2 keyE = new C0.a_2(SupportScreenLambda.MoveDownIcon, false, 459881311);
    public static final C0.a_2 keyF = new C0.a_2(SupportScreenLambda.DeleteAction, false, -1474325088);
}
