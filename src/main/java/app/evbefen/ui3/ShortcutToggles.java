/*
 * Holds six static a_2 values built once when the class initializes, each wrapping a static member
 * of AccountScreenContent together with false and a fixed integer. Reading any field therefore
 * first forces AccountScreenContent to initialize.
 */
package app.evbefen.ui3;

import C0.a_2;

public abstract class ShortcutToggles {
    public static final a_2 shortcutHome;
    public static final a_2 shortcutLock;
    public static final a_2 shortcutSearch;
    public static final a_2 shortcutSettings;
    public static final a_2 shortcutLogs;
    public static final a_2 shortcutHelp;

    static {
        Object VerifyDetailsTitle = AccountScreenContent.VerifyDetailsTitle;
        shortcutHome = new a_2(VerifyDetailsTitle, false, -2032442447);
        Object PlaceholderIcon = AccountScreenContent.PlaceholderIcon;
        shortcutLock = new a_2(PlaceholderIcon, false, -1448317168);
        Object PasswordLabel = AccountScreenContent.PasswordLabel;
        shortcutSearch = new a_2(PasswordLabel, false, -1304770265);
        // The last three fields take FirstSecurityAnswer, SecondSecurityAnswer and
        // ThirdSecurityAnswer, in that order.
        Object FirstSecurityAnswer = AccountScreenContent.FirstSecurityAnswer;
        shortcutSettings = new a_2(FirstSecurityAnswer, false, -149627810);
        Object SecondSecurityAnswer = AccountScreenContent.SecondSecurityAnswer;
        shortcutLogs = new a_2(SecondSecurityAnswer, false, -71506721);
        Object ThirdSecurityAnswer = AccountScreenContent.ThirdSecurityAnswer;
        shortcutHelp = new a_2(ThirdSecurityAnswer, false, 6614368);
    }
}
