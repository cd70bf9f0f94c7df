package app.evbefen.ui3

import androidx.compose.runtime.Composable

/**
 * The composables of SettingsComposables.kt as single lambda values, which the Java toggle holders
 * wrap in C0.a_2. Each calls the top-level function of the same name (package-qualified, so that it
 * does not call this property).
 */
object SettingsComposables {
    @JvmField val mainContent: @Composable () -> Unit = { app.evbefen.ui3.mainContent() }
    @JvmField val emailPhonePrompt: @Composable () -> Unit = { app.evbefen.ui3.emailPhonePrompt() }
    @JvmField val verificationCodePrompt: @Composable () -> Unit = { app.evbefen.ui3.verificationCodePrompt() }
    @JvmField val emailOrPhoneLabel: @Composable () -> Unit = { app.evbefen.ui3.emailOrPhoneLabel() }
    @JvmField val alternateEmailIcon: @Composable () -> Unit = { app.evbefen.ui3.alternateEmailIcon() }
    @JvmField val digitCodeLabel: @Composable () -> Unit = { app.evbefen.ui3.digitCodeLabel() }
    @JvmField val importBackupLabel: @Composable () -> Unit = { app.evbefen.ui3.importBackupLabel() }
    @JvmField val recoveryKeyLabel: @Composable () -> Unit = { app.evbefen.ui3.recoveryKeyLabel() }
    @JvmField val recoveryKeyHint: @Composable () -> Unit = { app.evbefen.ui3.recoveryKeyHint() }
    @JvmField val logoImage: @Composable () -> Unit = { app.evbefen.ui3.logoImage() }
    @JvmField val deleteBackupLabel: @Composable () -> Unit = { app.evbefen.ui3.deleteBackupLabel() }
    @JvmField val blockedUsersLabel: @Composable () -> Unit = { app.evbefen.ui3.blockedUsersLabel() }
    @JvmField val changelogLabel: @Composable () -> Unit = { app.evbefen.ui3.changelogLabel() }
    @JvmField val logoutRow: @Composable () -> Unit = { app.evbefen.ui3.logoutRow() }
    @JvmField val dividerIcon: @Composable () -> Unit = { app.evbefen.ui3.dividerIcon() }
    @JvmField val factoryResetLabel: @Composable () -> Unit = { app.evbefen.ui3.factoryResetLabel() }
    @JvmField val backButton: @Composable () -> Unit = { app.evbefen.ui3.backButton() }
    @JvmField val resetIcon: @Composable () -> Unit = { app.evbefen.ui3.resetIcon() }
    @JvmField val deleteLocalDataLabel: @Composable () -> Unit = { app.evbefen.ui3.deleteLocalDataLabel() }
    @JvmField val emptyStateBox: @Composable () -> Unit = { app.evbefen.ui3.emptyStateBox() }
    @JvmField val confirmationTitle: @Composable () -> Unit = { app.evbefen.ui3.confirmationTitle() }
    @JvmField val confirmationMessage: @Composable () -> Unit = { app.evbefen.ui3.confirmationMessage() }
    @JvmField val viewLogsLabel: @Composable () -> Unit = { app.evbefen.ui3.viewLogsLabel() }
    @JvmField val sendLogsPrompt: @Composable () -> Unit = { app.evbefen.ui3.sendLogsPrompt() }
    @JvmField val placeholderScreen: @Composable () -> Unit = { app.evbefen.ui3.placeholderScreen() }
    @JvmField val networkPingIcon: @Composable () -> Unit = { app.evbefen.ui3.networkPingIcon() }

    // The Java holders name four of them otherwise. Each holder wraps one settings section: its
    // label first, then its icon. The three section icons are the same B2_2 icon.
    @JvmField val emptyPlaceholderZ: @Composable () -> Unit = { app.evbefen.ui3.blockedUsersIcon() }
    @JvmField val emptyPlaceholderB: @Composable () -> Unit = { app.evbefen.ui3.changelogIcon() }
    @JvmField val fingerprintLockRow: @Composable () -> Unit = { app.evbefen.ui3.backupLabel() }
    @JvmField val emptyPlaceholderX: @Composable () -> Unit = { app.evbefen.ui3.logoutSectionIcon() }
}
