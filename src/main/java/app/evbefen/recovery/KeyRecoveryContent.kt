/*
 * Defines the Compose content for the key recovery screen's buttons and option cards, each held as
 * a lambda value rather than a function. Button contents have a RowScope receiver and card
 * contents have a ColumnScope receiver, so a caller passes them as the content slot of a host
 * button or card, and that host sets the outer layout. Every visible label goes through
 * StringResources.localized with an English source string. The object holds no state, so the
 * values can be used in any order and reused across recompositions.
 */
package app.evbefen.recovery

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCode2
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import url.StringResources

/** 金鑰還原畫面各按鈕與卡片的內容。 */
object KeyRecoveryContent {
    /**
     * The RowScope receiver places any children side by side, although this label has only one.
     */
    val whyButton: @Composable RowScope.() -> Unit = {
        Text(StringResources.localized("Why do I need to do this?"))
    }

    val saveOwnKeyButton: @Composable RowScope.() -> Unit = {
        Text(StringResources.localized("Save your own secret key"))
    }

    val understoodButton: @Composable RowScope.() -> Unit = {
        Text(StringResources.localized("Understood"))
    }

    /**
     * An 18dp icon followed by an 8dp spacer, laid out the same way as copyKeyButton, so the two
     * icon buttons line up.
     */
    val startFreshButton: @Composable RowScope.() -> Unit = {
        Icon(t3.s3_2.a(), null, Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text(StringResources.localized("Start Fresh (Delete All Data)"))
    }

    val resetButton: @Composable RowScope.() -> Unit = {
        Text(StringResources.localized("Reset"))
    }

    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(StringResources.localized("Cancel"))
    }

    val scanQrButton: @Composable RowScope.() -> Unit = {
        Text(StringResources.localized("Scan QR Code"))
    }

    /**
     * Builds its own full-width Row with 16dp padding, so the host card only needs to provide the
     * surface and any click handling.
     */
    val saveQrCard: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 32dp leading icon with the primary tint marks the option. A null content
            // description leaves the text as the only thing accessibility services read.
            Icon(
                Icons.Filled.QrCode2,
                null,
                Modifier.size(32.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
            Spacer(Modifier.width(16.dp))
            // weight(1f) gives all leftover width to the title column, which pushes the trailing
            // icon against the end edge whatever the title's length.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    StringResources.localized("Save Using QR Code"),
                    fontWeight = t1.k_2.P,
                    style = MaterialTheme.typography.titleSmall,
                )
            }
            Icon(
                t3.h3_2.a(),
                null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }

    /**
     * Uses the same layout as saveQrCard, with a different leading icon and title. Spacing changes
     * should be made in both cards to keep them aligned.
     */
    val saveTextCard: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                t3.K2_2.a(),
                null,
                Modifier.size(32.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
            Spacer(Modifier.width(16.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    StringResources.localized("Save Using Text"),
                    fontWeight = t1.k_2.P,
                    style = MaterialTheme.typography.titleSmall,
                )
            }
            Icon(
                t3.h3_2.a(),
                null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }

    val savedKeyButton: @Composable RowScope.() -> Unit = {
        Text(StringResources.localized("I have saved my key"))
    }

    val copyKeyButton: @Composable RowScope.() -> Unit = {
        Icon(t3.q3_2.a(), null, Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text(StringResources.localized("Copy Key"))
    }

    /**
     * Shows the same label as savedKeyButton but is a separate value, so each call site can be
     * changed on its own.
     */
    val confirmSavedKeyButton: @Composable RowScope.() -> Unit = {
        Text(StringResources.localized("I have saved my key"))
    }

    /**
     * The onErrorContainer text colour only contrasts properly when the host draws an
     * error-container background.
     */
    val securityQuestionsNotice: @Composable ColumnScope.() -> Unit = {
        Text(
            StringResources.localized("Security questions not set up for this account"),
            modifier = Modifier.padding(12.dp),
            color = MaterialTheme.colorScheme.onErrorContainer,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    /**
     * The underline makes this plain text look like a link. Any click behaviour comes from the
     * host.
     */
    val recoveryVerifyAction: @Composable RowScope.() -> Unit = {
        Text(
            StringResources.localized("Can't verify? Re-setup recovery method"),
            textDecoration = TextDecoration.Underline,
        )
    }
}
