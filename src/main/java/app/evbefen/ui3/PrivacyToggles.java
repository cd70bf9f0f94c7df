/*
 * Holds four static a_2 values built once at class initialization. The first two wrap
 * SettingsComposables members (changelogLabel, emptyPlaceholderB), and the last two wrap
 * BackupScreenLambdas members (noChangelogText, downloadInstallButton), each with false and a
 * fixed integer.
 */
package app.evbefen.ui3;

import C0.a_2;

public abstract class PrivacyToggles {
    public static final a_2 analyticsOptIn;
    public static final a_2 crashReports;
    public static final a_2 locationAccess;
    public static final a_2 contactsAccess;

    static {
        Object settingsComposables = SettingsComposables.changelogLabel;
        analyticsOptIn = new a_2(settingsComposables, false, 994247439);
        Object settingsComposables2 = SettingsComposables.emptyPlaceholderB;
        crashReports = new a_2(settingsComposables2, false, -1004612656);
        Object backupScreenLambdas = BackupScreenLambdas.noChangelogText;
        locationAccess = new a_2(backupScreenLambdas, false, 981265359);
        Object backupScreenLambdas2 = BackupScreenLambdas.downloadInstallButton;
        contactsAccess = new a_2(backupScreenLambdas2, false, -1390322654);
    }
}
