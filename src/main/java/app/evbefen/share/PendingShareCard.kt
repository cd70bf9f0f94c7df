/*
 * Draws a card for one pending incoming share, with a title row, a sender line and a row of block,
 * reject and accept buttons. The caller supplies the icon, the badge text and colour, and the
 * three callbacks. One disabled flag turns off all three buttons and replaces the accept icon with
 * a small progress spinner, so the card can show that work is in progress.
 */
package app.evbefen.share

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.evbefen.models.SharePending
import url.StringResources
import app.font.k_2

@Composable
public fun PendingShareCard(pending: SharePending, icon: ImageVector, tint: Color, badge: String, disabled: Boolean, onBlock: () -> Unit, onReject: () -> Unit, onAccept: () -> Unit) {
    Card {
        Column(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The leading icon is decorative, with no content description, and uses the
                // theme's primary colour rather than the badge tint.
                Icon(icon, null, modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.primary)
                Spacer(Modifier.width(8.dp))
                // An empty title falls back to the localized "Untitled". Weight 1f lets the title
                // fill the free width, which pushes the badge to the row's end.
                Text(
                    text = pending.title.ifEmpty { StringResources.localized("Untitled") },
                    modifier = Modifier.weight(1f),
                    fontWeight = k_2.O,
                    style = MaterialTheme.typography.bodyLarge
                )
                // The badge background is the tint at 15% alpha, and the badge text uses the full
                // tint, so both come from the one colour.
                Surface(shape = RoundedCornerShape(4.dp), color = tint.copy(alpha = 0.15f)) {
                    Text(text = badge, color = tint, style = MaterialTheme.typography.labelMedium)
                }
            }
            Spacer(Modifier.height(4.dp))
            // The nickname is shown when it is not empty; with ownerNick "" the line reads "From:
            // " followed by ownerSafeId.
            Text(
                text = "${StringResources.localized("From")}: ${pending.ownerNick.ifEmpty { pending.ownerSafeId }}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(Modifier.height(8.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Block uses the theme's error colour to set it apart from the reject and accept
                // buttons.
                TextButton(
                    onClick = onBlock,
                    modifier = Modifier.height(36.dp),
                    enabled = !disabled,
                    colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error)
                ) {
                    Icon(Icons.Default.Delete, null)
                }
                // This weighted spacer keeps block at the left and moves reject and accept to the
                // right edge.
                Spacer(Modifier.weight(1f))
                TextButton(onClick = onReject, modifier = Modifier.height(36.dp), enabled = !disabled) {
                    Icon(Icons.Default.Close, null)
                }
                Button(onClick = onAccept, modifier = Modifier.height(36.dp), enabled = !disabled) {
                    // While disabled, the accept button shows the spinner in place of the check
                    // icon.
                    if (disabled) {
                        CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                    } else {
                        Icon(Icons.Default.Check, null)
                    }
                }
            }
        }
    }
}
