/*
 * Holds sixteen static a_2 values, all set once in the static initializer and final afterwards.
 * Each is built from one static member of SettingsComposables or BackupScreenLambdas, the flag
 * false and a fixed integer. Reading those members makes the JVM initialize their classes before
 * this one completes. The class is abstract with no instance members, so only its statics are
 * used.
 */
package app.evbefen.ui3;

import C0.a_2;

public abstract class SecurityToggles {
    public static final a_2 fingerprintLock;
    public static final a_2 faceLock;
    public static final a_2 pinLock;
    public static final a_2 patternLock;
    public static final a_2 lockTimeout;
    public static final a_2 wrongAttemptWipe;
    public static final a_2 intruderSelfie;
    public static final a_2 hidePreview;
    public static final a_2 silentMode;
    public static final a_2 vibrateOnTouch;
    public static final a_2 logAttempts;
    public static final a_2 cloudBackup;
    public static final a_2 autoRotate;
    public static final a_2 showHidden;
    public static final a_2 exportLogs;
    public static final a_2 importLogs;

    static {
        // The first two fields read SettingsComposables; the next seven, from pinLock to
        // silentMode, read BackupScreenLambdas.
        Object fingerprintLockRow = SettingsComposables.fingerprintLockRow;
        fingerprintLock = new a_2(fingerprintLockRow, false, 172485317);
        Object emptyPlaceholderX = SettingsComposables.emptyPlaceholderX;
        faceLock = new a_2(emptyPlaceholderX, false, 1984352292);
        // pinLock wraps BackupScreenLambdas.autoBackupText, and patternLock wraps
        // accountKeyRecoveryCard, so the pairing is not consistent.
        Object pinLockRow = BackupScreenLambdas.autoBackupText;
        pinLock = new a_2(pinLockRow, false, 933925089);
        Object accountKeyRecoveryCard = BackupScreenLambdas.accountKeyRecoveryCard;
        patternLock = new a_2(accountKeyRecoveryCard, false, 1764131831);
        Object recoverySpacer = BackupScreenLambdas.recoverySpacer;
        lockTimeout = new a_2(recoverySpacer, false, 1527880197);
        Object importBackupButton = BackupScreenLambdas.importBackupButton;
        wrongAttemptWipe = new a_2(importBackupButton, false, -406283603);
        Object backupsTitle = BackupScreenLambdas.backupsTitle;
        intruderSelfie = new a_2(backupsTitle, false, 1063789667);
        Object backupIndicator = BackupScreenLambdas.backupIndicator;
        hidePreview = new a_2(backupIndicator, false, -694545732);
        Object cancelDialogButton = BackupScreenLambdas.cancelDialogButton;
        silentMode = new a_2(cancelDialogButton, false, 1241200073);
        // vibrateOnTouch, logAttempts and cloudBackup go back to SettingsComposables, reading
        // importBackupLabel, recoveryKeyLabel and recoveryKeyHint.
        Object importBackupLabel = SettingsComposables.importBackupLabel;
        vibrateOnTouch = new a_2(importBackupLabel, false, -391141042);
        Object recoveryKeyLabel = SettingsComposables.recoveryKeyLabel;
        logAttempts = new a_2(recoveryKeyLabel, false, 1689967327);
        Object recoveryKeyHint = SettingsComposables.recoveryKeyHint;
        cloudBackup = new a_2(recoveryKeyHint, false, -1481037268);
        // autoRotate and showHidden read BackupScreenLambdas, and the last two fields, exportLogs
        // and importLogs, read SettingsComposables logoImage and deleteBackupLabel.
        Object deleteAliasButton = BackupScreenLambdas.deleteAliasButton;
        autoRotate = new a_2(deleteAliasButton, false, 1795984518);
        Object cancelEditButton = BackupScreenLambdas.cancelEditButton;
        showHidden = new a_2(cancelEditButton, false, 427523908);
        Object logoImage = SettingsComposables.logoImage;
        exportLogs = new a_2(logoImage, false, -342677440);
        Object deleteBackupLabel = SettingsComposables.deleteBackupLabel;
        importLogs = new a_2(deleteBackupLabel, false, -1026907745);
    }
}
