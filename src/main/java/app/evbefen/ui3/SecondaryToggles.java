/*
 * Holds five static a_2 values built once in the static initializer, each from one static member
 * of BackupScreenLambdas or SettingsComposables plus false and a fixed integer.
 */
package app.evbefen.ui3;

import C0.a_2;

public abstract class SecondaryToggles {
    public static final a_2 clipboardSync;
    public static final a_2 screenCapture;
    public static final a_2 vibration;
    public static final a_2 soundEffects;
    public static final a_2 hapticFeedback;

    static {
        // The first and last fields, clipboardSync and hapticFeedback, use BackupScreenLambdas;
        // the three between them use SettingsComposables.
        Object backupScreenLambdas = BackupScreenLambdas.cancelAliasButton;
        clipboardSync = new a_2(backupScreenLambdas, false, 797501028);
        Object settingsComposables = SettingsComposables.emailOrPhoneLabel;
        screenCapture = new a_2(settingsComposables, false, 732154644);
        Object settingsComposables2 = SettingsComposables.alternateEmailIcon;
        vibration = new a_2(settingsComposables2, false, 174170581);
        Object settingsComposables3 = SettingsComposables.digitCodeLabel;
        soundEffects = new a_2(settingsComposables3, false, -541839893);
        Object backupScreenLambdas2 = BackupScreenLambdas.changeAliasButton;
        hapticFeedback = new a_2(backupScreenLambdas2, false, -380330813);
    }
}
