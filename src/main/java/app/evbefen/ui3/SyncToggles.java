/*
 * Holds four static a_2 values set once at class initialization. Three wrap SettingsComposables
 * members (factoryResetLabel, backButton, resetIcon), and syncSettings wraps
 * BackupScreenLambdas.deleteWarningCard, each with false and a fixed integer.
 */
package app.evbefen.ui3;

import C0.a_2;

public abstract class SyncToggles {
    public static final a_2 syncContacts;
    public static final a_2 syncLogs;
    public static final a_2 syncKeys;
    public static final a_2 syncSettings;

    static {
        Object factoryResetLabel = SettingsComposables.factoryResetLabel;
        syncContacts = new a_2(factoryResetLabel, false, -1912539191);
        Object backButton = SettingsComposables.backButton;
        syncLogs = new a_2(backButton, false, -1257295640);
        Object resetIcon = SettingsComposables.resetIcon;
        syncKeys = new a_2(resetIcon, false, -283888900);
        Object deleteWarningCard = BackupScreenLambdas.deleteWarningCard;
        syncSettings = new a_2(deleteWarningCard, false, 1833876179);
    }
}
