/*
 * Supplies ready-made composable lambdas for the account, alias deletion, security answer,
 * password, device replacement and settings screens, each drawing one Icon or one Text. Text
 * labels pass their English key through StringResources.localized, or through localizedFormat when
 * a number is filled in. Each is declared as a @JvmField value on an object, so it is exposed as a
 * plain static field and callers share one lambda instance instead of building a new one on each
 * use.
 */
package app.evbefen.ui3

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import url.StringResources
import r0.w

object AccountScreenContent {

    @JvmField val LeadingIcon: @Composable () -> Unit = {
        Icon(t3.q3_2.a(), null)
    }

    @JvmField val SecondaryIcon: @Composable () -> Unit = {
        Icon(t3.v3.a(), null)
    }

    @JvmField val ProfileTitle: @Composable () -> Unit = {
        Text(StringResources.localized("Profile"))
    }

    @JvmField val DeleteAliasTitle: @Composable () -> Unit = {
        Text(StringResources.localized("Delete Alias"))
    }

    @JvmField val ConfirmAliasPrompt: @Composable () -> Unit = {
        Text(StringResources.localized("Enter the complete alias to confirm"))
    }

    @JvmField val NicknamePrompt: @Composable () -> Unit = {
        Text(StringResources.localized("Enter nickname"))
    }

    /**
     * Gives the icon a localized "Back" content description, so accessibility services announce
     * it. PlaceholderIcon, SecondPlaceholderIcon and ThirdPlaceholderIcon make the same icon call
     * with null and are treated as decorative.
     */
    @JvmField val BackIconButton: @Composable () -> Unit = {
        Icon(t3.B2_2.a(), StringResources.localized("Back"))
    }

    /**
     * Only this lambda and ExpandMoreIcon pass a 20.dp value through c_2.k on Modifier. This one
     * also fills the fourth argument from r0.e0_2.a.current.w and carries a localized "Delete"
     * description.
     */
    @JvmField val DeleteButton: @Composable () -> Unit = {
        Icon(
            t3.t3_2.a(),
            StringResources.localized("Delete"),
            androidx.compose.foundation.layout.c_2.k(Modifier, 20.dp),
            r0.e0_2.a.current.w,
        )
    }

    @JvmField val WarningIcon: @Composable () -> Unit = {
        Icon(t3.C4_2.a(), null)
    }

    @JvmField val VerifyDetailsTitle: @Composable () -> Unit = {
        Text(StringResources.localized("Verify Your Details"))
    }

    @JvmField val PlaceholderIcon: @Composable () -> Unit = {
        Icon(t3.B2_2.a(), null)
    }

    @JvmField val PasswordLabel: @Composable () -> Unit = {
        Text(StringResources.localized("Password"))
    }

    @JvmField val FirstSecurityAnswer: @Composable () -> Unit = {
        Text(StringResources.localized("1. Security answer"))
    }

    @JvmField val SecondSecurityAnswer: @Composable () -> Unit = {
        Text(StringResources.localized("2. Security answer"))
    }

    @JvmField val ThirdSecurityAnswer: @Composable () -> Unit = {
        Text(StringResources.localized("3. Security answer"))
    }

    @JvmField val SetupSecurityAnswersTitle: @Composable () -> Unit = {
        Text(StringResources.localized("Set Up Security Answers"))
    }

    @JvmField val SecondPlaceholderIcon: @Composable () -> Unit = {
        Icon(t3.B2_2.a(), null)
    }

    @JvmField val PasswordHintLabel: @Composable () -> Unit = {
        Text(StringResources.localized("Password hint"))
    }

    /**
     * The minimum of 4 is written here and again in PasswordMinLengthLabel. Change both together
     * so the error and the field label state the same limit.
     */
    @JvmField val PasswordMinLengthError: @Composable () -> Unit = {
        Text(
            StringResources.localizedFormat(
                "Password must be at least %d characters long",
                arrayOf(4)
            )
        )
    }

    @JvmField val PasswordMinLengthLabel: @Composable () -> Unit = {
        Text(
            StringResources.localizedFormat(
                "Password (min %d characters)",
                arrayOf(4)
            )
        )
    }

    @JvmField val EmptyAnswerError: @Composable () -> Unit = {
        Text(StringResources.localized("Answer cannot be empty"))
    }

    /**
     * No size is set here. It differs from WarningIcon and SecondWarningIcon only in passing
     * r0.e0_2.a.current.w as the tint.
     */
    @JvmField val WarningIconWithWidth: @Composable () -> Unit = {
        Icon(
            t3.C4_2.a(),
            null,
            tint = r0.e0_2.a.current.w,
        )
    }

    @JvmField val ReplaceDevicePrompt: @Composable () -> Unit = {
        Text(StringResources.localized("Replace old device?"))
    }

    /**
     * Identical to BackIconButton, including its localized "Back" description.
     */
    @JvmField val SecondBackButton: @Composable () -> Unit = {
        Icon(t3.B2_2.a(), StringResources.localized("Back"))
    }

    @JvmField val SettingsTitle: @Composable () -> Unit = {
        Text(StringResources.localized("Settings"))
    }

    // Builds the ExpandMore vector once and keeps it in the shared icon cache.
    @JvmField val ExpandMoreIcon: @Composable () -> Unit = {
        Icon(
            t3.D3_2.a ?: ImageVector.Builder(
                name = "Filled.ExpandMore",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
            ).path(fill = SolidColor(Color.Black)) {
                // Traces a downward chevron in the 24-unit viewport. It runs from (16.59, 8.59)
                // down to the inner tip (12, 13.17), up to (7.41, 8.59) and over to (6, 10). The
                // relative steps then reach (12, 16) and (18, 10), and close returns to the start,
                // giving a band about 2.83 units thick.
                moveTo(16.59f, 8.59f)
                lineTo(12f, 13.17f)
                lineTo(7.41f, 8.59f)
                lineTo(6f, 10f)
                lineToRelative(6f, 6f)
                lineToRelative(6f, -6f)
                close()
            }.build().also { t3.D3_2.a = it },
            null,
            androidx.compose.foundation.layout.c_2.k(Modifier, 20.dp),
        )
    }

    @JvmField val ThirdPlaceholderIcon: @Composable () -> Unit = {
        Icon(t3.B2_2.a(), null)
    }

    @JvmField val SecondWarningIcon: @Composable () -> Unit = {
        Icon(t3.C4_2.a(), null)
    }

    @JvmField val DeleteUserTitle: @Composable () -> Unit = {
        Text(StringResources.localized("Delete User"))
    }

    @JvmField val PermanentDeleteWarning: @Composable () -> Unit = {
        Text(StringResources.localized("Are you sure you want to permanently delete your user data? All your data will be lost."))
    }
}
