/*
 * Holds six static constants built at class initialization, each from a content entry, false and a
 * fixed integer; keyC uses ActionButtonContent and the other five AccountScreenContent.
 */
package app.evbefen.ui3;

public abstract class SyncSettingKeys {
    public static final C0.a_2 keyA = new C0.a_2(AccountScreenContent.SettingsTitle, false, -1508624570);
    public static final C0.a_2 keyB = new C0.a_2(AccountScreenContent.ThirdPlaceholderIcon, false, -1132263899);
    public static final C0.a_2 keyC = new C0.a_2(ActionButtonContent.CancelDeleteAction, false, 954720722);
    public static final C0.a_2 keyD = new C0.a_2(AccountScreenContent.SecondWarningIcon, false, 1833978454);
    public static final C0.a_2 keyE = new C0.a_2(AccountScreenContent.DeleteUserTitle, false, 1868802391);
    public static final C0.a_2 keyF = new C0.a_2(AccountScreenContent.PermanentDeleteWarning, false, 1903626328);
}
