/*
 * Holds two static a_2 values, autoBackup and wifiOnlyBackup, built once at class initialization
 * from SettingsComposables.logoutRow and dividerIcon, each with false and a fixed integer.
 */
package app.evbefen.ui3;

import C0.a_2;

public abstract class BackupToggles {
    public static final a_2 autoBackup;
    public static final a_2 wifiOnlyBackup;

    static {
        Object settingsComposables = SettingsComposables.logoutRow;
        autoBackup = new a_2(settingsComposables, false, -2022354256);
        Object settingsComposables2 = SettingsComposables.dividerIcon;
        wifiOnlyBackup = new a_2(settingsComposables2, false, -1300399990);
    }
}
