/*
 * Holds two static a_2 values, pushAlerts and emailAlerts, created once at class initialization
 * from SettingsComposables.blockedUsersLabel and emptyPlaceholderZ, each with false and a fixed
 * integer.
 */
package app.evbefen.ui3;

import C0.a_2;

public abstract class NotificationToggles {
    public static final a_2 pushAlerts;
    public static final a_2 emailAlerts;

    static {
        Object settingsComposables = SettingsComposables.blockedUsersLabel;
        pushAlerts = new a_2(settingsComposables, false, -1942531950);
        Object settingsComposables2 = SettingsComposables.emptyPlaceholderZ;
        emailAlerts = new a_2(settingsComposables2, false, 392889875);
    }
}
