/*
 * Holds reusable Compose content lambdas for buttons, cards and lazy-list items, each stored once
 * as a @JvmField on a singleton object so every call site passes the same instance instead of
 * building a new lambda. Every visible string is passed in its English form to
 * StringResources.resolve at composition time, and the returned text is what appears on screen.
 * The receiver type shows where each lambda fits: RowScope bodies are button content, ColumnScope
 * bodies fill a card's column, and LazyItemScope bodies are list items. recoverySpacer is the one
 * field built from another field, reading accountKeyRecoveryCard inside its own lambda body;
 * because that read happens only when it composes, after the object is initialized, the
 * declaration order of the two fields does not matter. Several fields render the same "Cancel" or
 * "Delete" text but stay separate instances.
 */
package app.evbefen.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import factoryreset.WarningBulletItem
import url.StringResources

/** Composable content lambdas shared as singleton instances. */
object BackupScreenLambdas {
    // "Restart verification" button content
    @JvmField val restartVerificationButton: @Composable RowScope.() -> Unit = {
        Text(
            text = StringResources.resolve("Restart verification")
        )
    }

    // "Verify alias again" button content
    @JvmField val verifyAliasAgainButton: @Composable RowScope.() -> Unit = {
        Text(
            text = StringResources.resolve("Verify alias again")
        )
    }

    // "Cancel" button content
    @JvmField val cancelAliasButton: @Composable RowScope.() -> Unit = {
        Text(
            text = StringResources.resolve("Cancel")
        )
    }

    // "Change alias" button content
    @JvmField val changeAliasButton: @Composable RowScope.() -> Unit = {
        Text(
            text = StringResources.resolve("Change alias"),
            style = MaterialTheme.typography.bodySmall
        )
    }

    // "Delete" button content
    @JvmField val deleteAliasButton: @Composable RowScope.() -> Unit = {
        Text(
            text = StringResources.resolve("Delete")
        )
    }

    // "Cancel" button content
    @JvmField val cancelEditButton: @Composable RowScope.() -> Unit = {
        Text(
            text = StringResources.resolve("Cancel")
        )
    }

    // Auto-backup explanation text
    @JvmField val autoBackupText: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = StringResources.resolve(
                "Automatically backup daily to app storage. Old backups (>7 days) are automatically deleted."
            ),
            modifier = Modifier.padding(horizontal = 4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }

    // Account key recovery warning shown inside a card
    @JvmField val accountKeyRecoveryCard: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The icon is decorative, and a null contentDescription keeps accessibility services
            // from announcing it, so the title and body beside it carry the message. Its vector
            // comes from t3.L3_2.a(), and the tertiary tint sets it apart from the
            // onTertiaryContainer text.
            Icon(
                imageVector = t3.L3_2.a(),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.tertiary
            )
            // weight(1f) is available because this sits in the Row's scope. It gives the column
            // all the width left after the 20dp icon and the 12dp spacedBy gap, so the long
            // explanation wraps inside the card rather than being measured wider than the row. The
            // Row's Top alignment keeps the icon level with the title instead of centering it on a
            // multi-line body.
            Column(modifier = Modifier.weight(1f)) {
                // Title and body both use onTertiaryContainer because recoverySpacer places this
                // content in a Card whose container color is tertiaryContainer. Changing one of
                // those colors without the other can break the pairing Material 3 expects between
                // a container and its on-color.
                Text(
                    text = StringResources.resolve("Account Key Recovery Not Set"),
                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelLarge
                )
                // The Column has no spacedBy arrangement, so this fixed 4dp Spacer is the only
                // vertical gap between the title and the body.
                Spacer(Modifier.height(4.dp))
                // The body is resolved as one string, so it lays out as a single paragraph that
                // wraps within the weighted column width.
                Text(
                    text = StringResources.resolve("Set security questions to encrypt your account key. The encrypted key is stored with backups for recovery. Without this, if you lose your account key, backups cannot be restored."),
                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }

    // Card holding the account key recovery warning
    @JvmField val recoverySpacer: @Composable LazyItemScope.() -> Unit = {
        Card(
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.tertiaryContainer),
            content = accountKeyRecoveryCard
        )
    }

    // "Import Backup" button content
    @JvmField val importBackupButton: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = t3.G3_2.a(),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = StringResources.resolve("Import Backup")
        )
    }

    // "Backups" section header
    @JvmField val backupsTitle: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = StringResources.resolve("Backups"),
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
        )
    }

    // Backup list item
    @JvmField val backupIndicator: @Composable LazyItemScope.() -> Unit = {
        BackupList()
    }

    // "Cancel" button content
    @JvmField val cancelDialogButton: @Composable RowScope.() -> Unit = {
        Text(
            text = StringResources.resolve("Cancel")
        )
    }

    // Shown when no changelog is available
    @JvmField val noChangelogText: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = StringResources.resolve("No changelog available"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
    }

    // "Download & Install" button content
    @JvmField val downloadInstallButton: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Download,
            contentDescription = null
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = StringResources.resolve("Download & Install")
        )
    }

    // Warning card listing what deleting local data does
    @JvmField val deleteWarningCard: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // onErrorContainer is the Material 3 color for content drawn over an errorContainer
            // surface. The 16dp padding and the 12dp spacedBy are applied inside this content, not
            // by whatever card holds it.
            Text(
                text = StringResources.resolve("This action will:"),
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold)
            )
            // Each consequence is resolved first and then handed to WarningBulletItem. The
            // Column's spacedBy(12dp) places 12dp between every pair of adjacent children, so the
            // header plus four bullets gives five children and four 12dp gaps.
            val deleteDataText = StringResources.resolve("Delete all your passwords, notes, and files")
            WarningBulletItem(deleteDataText)
            val removeDevicesText = StringResources.resolve("Remove linked devices and sessions")
            WarningBulletItem(removeDevicesText)
            val removeKeyText = StringResources.resolve("Remove your encryption key permanently")
            WarningBulletItem(removeKeyText)
            // The bullets appear in the order they are written here. Adding a consequence takes
            // one more resolve and WarningBulletItem pair, which adds one more 12dp gap.
            val resetAccountText = StringResources.resolve("Reset your account to factory settings")
            WarningBulletItem(resetAccountText)
        }
    }

    // "Delete Local Data" button content
    @JvmField val deleteLocalDataButton: @Composable RowScope.() -> Unit = {
        Text(
            text = StringResources.resolve("Delete Local Data"),
            color = MaterialTheme.colorScheme.onError
        )
    }

    // "Delete" button content
    @JvmField val deleteConfirmButton: @Composable RowScope.() -> Unit = {
        Text(
            text = StringResources.resolve("Delete")
        )
    }

    // "Cancel" button content
    @JvmField val cancelTextButton: @Composable RowScope.() -> Unit = {
        Text(
            text = StringResources.resolve("Cancel")
        )
    }

    // "Privacy Policy" button content
    @JvmField val privacyPolicyButton: @Composable RowScope.() -> Unit = {
        Text(
            text = StringResources.resolve("Privacy Policy")
        )
    }

    // "Recent Logs" header row
    @JvmField val recentLogsHeader: @Composable LazyItemScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 4.dp, end = 4.dp, bottom = 2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The Row holds a single Text, so its fillMaxWidth and vertical centering only shape
            // layout once more children are added. Its 4dp start padding matches the 4dp start
            // padding of logsNoticeText, keeping the header and notice left-aligned with each
            // other.
            Text(
                text = StringResources.resolve("Recent Logs"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall
            )
        }
    }

    // Notice that only the last 200 logs are shown
    @JvmField val logsNoticeText: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = StringResources.resolve("Showing last 200 logs"),
            modifier = Modifier.padding(start = 4.dp, top = 4.dp, bottom = 16.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
            style = MaterialTheme.typography.bodySmall
        )
    }

    // "Send" button content
    @JvmField val sendButton: @Composable RowScope.() -> Unit = {
        Text(
            text = StringResources.resolve("Send")
        )
    }

    // "Cancel" button content
    @JvmField val cancelSendButton: @Composable RowScope.() -> Unit = {
        Text(
            text = StringResources.resolve("Cancel")
        )
    }

    // "Cancel" button content
    @JvmField val cancelRetryButton: @Composable RowScope.() -> Unit = {
        Text(
            text = StringResources.resolve("Cancel")
        )
    }

    // "Add" button content
    @JvmField val addButton: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = t3.N2_2.a(),
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = StringResources.resolve("Add")
        )
    }

    // Centered loading indicator list item
    @JvmField val dividerItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // With no progress value, CircularProgressIndicator is indeterminate and spins
            // continuously. For size, the 24dp spinner plus 16dp of padding above and below makes
            // the item 56dp tall and full width, with the Box centering the spinner both ways. The
            // 2dp stroke keeps the ring thin at that small size.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                strokeWidth = 2.dp
            )
        }
    }

    // Shown when no aliases are registered
    @JvmField val noAliasesItem: @Composable LazyItemScope.() -> Unit = {
        val noAliasesText = StringResources.resolve("No aliases registered")
        Text(
            text = noAliasesText,
            modifier = Modifier.padding(start = 4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    // "Delete" button content
    @JvmField val deleteItem: @Composable RowScope.() -> Unit = {
        Text(
            text = StringResources.resolve("Delete")
        )
    }

    // "Cancel" button content
    @JvmField val cancelFallbackButton: @Composable RowScope.() -> Unit = {
        Text(
            text = StringResources.resolve("Cancel")
        )
    }
}
