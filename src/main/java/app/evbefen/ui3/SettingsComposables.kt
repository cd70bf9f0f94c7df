/*
 * Stateless Compose pieces for settings and account screens: each function takes no parameters and
 * emits a single Text, a single Icon, or one Box or Row around them, so callers decide placement
 * and behavior. Every visible string is handed to StringResources as an English literal before
 * display, so editing a literal changes what gets looked up. Icons come either from the Material
 * icon set or from getters such as B2_2.a(). Tints that read from e0_2.a.current are resolved
 * during composition, so these functions must be called from a composable context.
 */
package app.evbefen.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.AlternateEmail
import androidx.compose.material.icons.filled.NetworkPing
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import G0.b_2
import N0.u_2
import r0.e0_2
import app.font.k_2
import t3.A3_2
import t3.B2_2
import t3.C4_2
import t3.l3_2
import url.StringResources

/** Icon centered in a box, tinted from the color scheme. */
@Composable
fun mainContent() {
    Box(contentAlignment = b_2.O) {
        // The size comes from the shared headerIconSize value rather than a literal, so changing
        // that value resizes this icon along with anything else using it.
        Icon(
            imageVector = A3_2.a(),
            contentDescription = null,
            modifier = Modifier.size(headerIconSize),
            tint = e0_2.a.current.onPrimaryContainer,
        )
    }
}

/** Email/phone prompt text. */
@Composable
fun emailPhonePrompt() {
    // The literal is the text passed for lookup; rewording it here without matching resources
    // changes what is shown.
    Text(StringResources.localized("Enter your linked email or phone number"))
}

/** Code prompt text. */
@Composable
fun verificationCodePrompt() {
    Text(StringResources.localized("Enter the 5-character verification code"))
}

/** Email/phone input label. */
@Composable
fun emailOrPhoneLabel() {
    Text(StringResources.localized("Email or phone"))
}

/** Email icon. */
@Composable
fun alternateEmailIcon() {
    Icon(
        imageVector = Icons.Filled.AlternateEmail,
        contentDescription = null,
    )
}

/** Hint text. */
@Composable
fun digitCodeLabel() {
    // The count 6 goes in as a separate argument from the pattern, so the pattern string passed to
    // localizedFormat stays fixed whatever number fills the %d.
    Text(StringResources.localizedFormat("%d-digit code", arrayOf(6)))
}

/** Backup section header. */
@Composable
fun backupLabel() {
    Text(StringResources.localized("Backup"))
}

/** Button label. */
@Composable
fun importBackupLabel() {
    Text(StringResources.localized("Import Backup"))
}

/** Field label. */
@Composable
fun recoveryKeyLabel() {
    Text(StringResources.localized("Recovery Key"))
}

/** Hint text. */
@Composable
fun recoveryKeyHint() {
    // The hint tells the user the key is expected in Base64.
    Text(StringResources.localized("Enter the recovery key (Base64) to decrypt the backup"))
}

/** Icon tinted from the color scheme. */
@Composable
fun logoImage() {
    // The tint comes from the error slot of the current scheme, so it follows theme changes
    // without extra code.
    Icon(
        imageVector = C4_2.a(),
        contentDescription = null,
        tint = e0_2.a.current.error,
    )
}

/** Delete backup label. */
@Composable
fun deleteBackupLabel() {
    Text(StringResources.localized("Delete Backup"))
}

/** Icon without a content description. */
@Composable
fun blockedUsersIcon() {
    // A null content description marks the icon as decorative, so accessibility services skip it
    // and the nearby label must carry the meaning.
    Icon(
        imageVector = B2_2.a(),
        contentDescription = null,
    )
}

/** Blocked users label. */
@Composable
fun blockedUsersLabel() {
    // The weight is set explicitly here, unlike the plain labels elsewhere, so this label renders
    // with k_2.Q instead of the default.
    Text(
        text = StringResources.localized("Blocked Users"),
        fontWeight = k_2.Q,
    )
}

/** Icon without a content description. */
@Composable
fun changelogIcon() {
    Icon(
        imageVector = B2_2.a(),
        contentDescription = null,
    )
}

/** Section label. */
@Composable
fun changelogLabel() {
    Text(StringResources.localized("Changelog"))
}

/** Icon without a content description. */
@Composable
fun logoutSectionIcon() {
    Icon(
        imageVector = B2_2.a(),
        contentDescription = null,
    )
}

/** Logout row with icon and label. */
@Composable
fun logoutRow() {
    // The horizontal 20.dp and vertical 12.dp padding size the tap area around both children, and
    // spacedBy puts an 8.dp gap between icon and text.
    Row(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = b_2.U,
    ) {
        // Icon and text both use u_2.d, so changing one color without the other makes the row
        // two-toned.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Logout,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = u_2.d,
        )
        Text(
            text = StringResources.localized("Logout"),
            color = u_2.d,
            fontWeight = k_2.O,
        )
    }
}

/** Small icon tinted from the color scheme. */
@Composable
fun dividerIcon() {
    // At 16.dp this matches the logout icon size and takes onSurface instead of an error or
    // container color.
    Icon(
        imageVector = l3_2.a(),
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = e0_2.a.current.onSurface,
    )
}

/** Label. */
@Composable
fun factoryResetLabel() {
    Text(StringResources.localized("Factory Reset"))
}

/** Back button icon. */
@Composable
fun backButton() {
    // This is the only icon here with a localized content description, so screen readers announce
    // it as Back.
    Icon(
        imageVector = B2_2.a(),
        contentDescription = StringResources.localized("Back"),
    )
}

/** Reset icon centered in a box. */
@Composable
fun resetIcon() {
    Box(contentAlignment = b_2.O) {
        // The fixed 40.dp size and error tint make it larger and more prominent than the 16.dp
        // icons in this group.
        Icon(
            imageVector = Icons.Filled.RestartAlt,
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = e0_2.a.current.error,
        )
    }
}

/** Label. */
@Composable
fun deleteLocalDataLabel() {
    Text(StringResources.localized("Delete Local Data"))
}

/** Icon without a content description. */
@Composable
fun emptyStateBox() {
    Icon(
        imageVector = B2_2.a(),
        contentDescription = null,
    )
}

/** Title. */
@Composable
fun confirmationTitle() {
    Text(StringResources.localized("Are you sure?"))
}

/** Body text. */
@Composable
fun confirmationMessage() {
    // The message states that deletion is permanent, so it should stay paired with the
    // confirmation title above.
    Text(StringResources.localized("This action cannot be undone. All local data will be permanently deleted."))
}

/** Section label. */
@Composable
fun viewLogsLabel() {
    Text(StringResources.localized("View Logs"))
}

/** Body text. */
@Composable
fun sendLogsPrompt() {
    Text(StringResources.localized("Send recent logs?"))
}

/** Icon without a content description. */
@Composable
fun placeholderScreen() {
    // Like the other B2_2.a() icons, this one carries no description and relies on surrounding
    // text.
    Icon(
        imageVector = B2_2.a(),
        contentDescription = null,
    )
}

/** Network ping icon. */
@Composable
fun networkPingIcon() {
    // No tint is given, so the Icon default color applies instead of a scheme slot.
    Icon(
        imageVector = Icons.Filled.NetworkPing,
        contentDescription = null,
    )
}
