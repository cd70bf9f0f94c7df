/*
 * Draws one recovery-screen text or icon chosen by a fixed integer index, with every string passed
 * through StringResources.localize. The companion holds 23 preset instances, one for each index
 * from 0 to 22, named for what they draw; callers invoke a preset like a composable function, as
 * RecoveryScreen does with KeyRecoveryTitle for its top bar and ResetAccountTitle for its alert
 * title. Because each instance keeps only its index and decides what to draw at call time, the
 * localized text is looked up on each composition rather than stored. Changing a branch number
 * changes what every preset with that index shows.
 */
package app.evbefen.recovery

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.evbefen.icons.SettingsIcon
import url.StringResources

/**
 * Any index the when does not list falls to the else branch, so 22, a negative number or anything
 * above 22 all show the master password label.
 */
class RecoveryTextLambda(private val screenIndex: Int) {
    @Composable
    operator fun invoke() {
        // Each branch emits exactly one Text or one Icon; for example index 7 shows the localized
        // reset warning that RecoveryScreen places in its alert body.
        when (screenIndex) {
            0 -> Text(text = StringResources.localize("Account Key Backup"))
            // Every icon branch (1, 5, 9, 12, 15, 17, 19, 21) draws the same SettingsIcon with no
            // content description.
            1 -> Icon(imageVector = SettingsIcon.imageVector(), contentDescription = null)
            2 -> Text(text = StringResources.localize("Setting a recovery method"))
            // The two sentences are localized separately and joined with a blank line, so each
            // paragraph is looked up on its own and they always render as two paragraphs.
            3 -> Text(text = StringResources.localize("All of your passwords are encrypted with a secret key, which is stored on your phone.") + "\n\n" + StringResources.localize("If you uninstall the app or lose your phone, you will have no way to access your passwords\u2014unless you set up a recovery method."))
            4 -> Text(text = StringResources.localize("Key Recovery"))
            5 -> Icon(imageVector = SettingsIcon.imageVector(), contentDescription = null)
            6 -> Text(text = StringResources.localize("Reset Account?"))
            7 -> Text(text = StringResources.localize("This will delete all your data and start fresh. You will lose access to all your saved passwords and notes. This action cannot be undone."))
            8 -> Text(text = StringResources.localize("Enter Your Recovery Key"))
            9 -> Icon(imageVector = SettingsIcon.imageVector(), contentDescription = null)
            10 -> Text(text = StringResources.localize("Paste or type your recovery key"))
            11 -> Text(text = StringResources.localize("Verify Recovery Key"))
            12 -> Icon(imageVector = SettingsIcon.imageVector(), contentDescription = null)
            13 -> Text(text = StringResources.localize("Paste your recovery key here"))
            14 -> Text(text = StringResources.localize("Physical Key Storage"))
            15 -> Icon(imageVector = SettingsIcon.imageVector(), contentDescription = null)
            16 -> Text(text = StringResources.localize("QR Code Recovery"))
            17 -> Icon(imageVector = SettingsIcon.imageVector(), contentDescription = null)
            18 -> Text(text = StringResources.localize("Text Key Recovery"))
            19 -> Icon(imageVector = SettingsIcon.imageVector(), contentDescription = null)
            20 -> Text(text = StringResources.localize("Security Questions"))
            21 -> Icon(imageVector = SettingsIcon.imageVector(), contentDescription = null)
            else -> Text(text = StringResources.localize("Master password"))
        }
    }

    companion object {
        /**
         * JvmField exposes each preset to Java as a static field instead of through a getter.
         */
        @JvmField
        val AccountKeyBackupTitle = RecoveryTextLambda(0)
        @JvmField
        val AccountKeyBackupIcon = RecoveryTextLambda(1)
        @JvmField
        val SettingRecoveryMethodTitle = RecoveryTextLambda(2)
        @JvmField
        val AllPasswordsEncryptedText = RecoveryTextLambda(3)
        @JvmField
        val KeyRecoveryTitle = RecoveryTextLambda(4)
        @JvmField
        val KeyRecoveryIcon = RecoveryTextLambda(5)
        @JvmField
        val ResetAccountTitle = RecoveryTextLambda(6)
        @JvmField
        val ResetAccountWarningText = RecoveryTextLambda(7)
        @JvmField
        val EnterRecoveryKeyTitle = RecoveryTextLambda(8)
        @JvmField
        val EnterRecoveryKeyIcon = RecoveryTextLambda(9)
        @JvmField
        val PasteOrTypeRecoveryKeyTitle = RecoveryTextLambda(10)
        @JvmField
        val VerifyRecoveryKeyTitle = RecoveryTextLambda(11)
        @JvmField
        val VerifyRecoveryKeyIcon = RecoveryTextLambda(12)
        @JvmField
        val PasteRecoveryKeyHereTitle = RecoveryTextLambda(13)
        @JvmField
        val PhysicalKeyStorageTitle = RecoveryTextLambda(14)
        @JvmField
        val PhysicalKeyStorageIcon = RecoveryTextLambda(15)
        @JvmField
        val QrCodeRecoveryTitle = RecoveryTextLambda(16)
        @JvmField
        val QrCodeRecoveryIcon = RecoveryTextLambda(17)
        @JvmField
        val TextKeyRecoveryTitle = RecoveryTextLambda(18)
        @JvmField
        val TextKeyRecoveryIcon = RecoveryTextLambda(19)
        @JvmField
        val SecurityQuestionsTitle = RecoveryTextLambda(20)
        @JvmField
        val SecurityQuestionsIcon = RecoveryTextLambda(21)
        /**
         * Index 22 has no when branch of its own and reaches the else branch.
         */
        @JvmField
        val MasterPasswordTitle = RecoveryTextLambda(22)
    }
}
