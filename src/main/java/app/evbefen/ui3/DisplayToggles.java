/*
 * Holds seven static a_2 values built once during class initialization, each from one static
 * member of SettingsComposables or BackupScreenLambdas, the flag false and a fixed integer.
 * Reading those members makes the JVM initialize SettingsComposables and BackupScreenLambdas
 * before this class finishes.
 */
package app.evbefen.ui3;

import C0.a_2;

public abstract class DisplayToggles {
    public static final a_2 darkMode;
    public static final a_2 largeText;
    public static final a_2 highContrast;
    public static final a_2 reduceMotion;
    public static final a_2 compactList;
    public static final a_2 showClock;
    public static final a_2 showTooltips;

    static {
        Object settingsComposables = SettingsComposables.deleteLocalDataLabel;
        darkMode = new a_2(settingsComposables, false, 924430316);
        Object settingsComposables2 = SettingsComposables.emptyStateBox;
        largeText = new a_2(settingsComposables2, false, 1252625547);
        // The middle three fields, highContrast, reduceMotion and compactList, come from
        // BackupScreenLambdas, and the rest come from SettingsComposables.
        Object backupScreenLambdas = BackupScreenLambdas.deleteLocalDataButton;
        highContrast = new a_2(backupScreenLambdas, false, 2044033315);
        Object backupScreenLambdas2 = BackupScreenLambdas.deleteConfirmButton;
        reduceMotion = new a_2(backupScreenLambdas2, false, 1593893622);
        Object backupScreenLambdas3 = BackupScreenLambdas.cancelTextButton;
        compactList = new a_2(backupScreenLambdas3, false, -1254492808);
        Object settingsComposables3 = SettingsComposables.confirmationTitle;
        showClock = new a_2(settingsComposables3, false, -1223970755);
        Object settingsComposables4 = SettingsComposables.confirmationMessage;
        showTooltips = new a_2(settingsComposables4, false, -500680322);
    }
}
