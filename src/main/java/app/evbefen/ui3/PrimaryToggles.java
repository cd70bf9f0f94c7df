/*
 * Holds five static a_2 values set once in the static initializer. Each takes one static member of
 * SettingsComposables or BackupScreenLambdas, the flag false and a fixed integer, and reading
 * those members initializes their classes first.
 */
package app.evbefen.ui3;

import C0.a_2;

public abstract class PrimaryToggles {
    public static final a_2 pinEnabled;
    public static final a_2 patternEnabled;
    public static final a_2 biometricEnabled;
    public static final a_2 autoLock;
    public static final a_2 hideNotifications;

    static {
        Object settingsComposables = SettingsComposables.mainContent;
        pinEnabled = new a_2(settingsComposables, false, -1891252624);
        Object settingsComposables2 = SettingsComposables.emailPhonePrompt;
        patternEnabled = new a_2(settingsComposables2, false, -961887215);
        Object settingsComposables3 = SettingsComposables.verificationCodePrompt;
        biometricEnabled = new a_2(settingsComposables3, false, -231735394);
        // autoLock and hideNotifications are the two fields sourced from BackupScreenLambdas; the
        // first three use SettingsComposables.
        Object backupScreenLambdas = BackupScreenLambdas.restartVerificationButton;
        autoLock = new a_2(backupScreenLambdas, false, -1658838156);
        Object backupScreenLambdas2 = BackupScreenLambdas.verifyAliasAgainButton;
        hideNotifications = new a_2(backupScreenLambdas2, false, 1314544220);
    }
}
