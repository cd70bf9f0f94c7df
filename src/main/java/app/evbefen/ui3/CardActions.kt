/*
 * Two small Material 3 pieces that hand a tap to the caller's onClick: a full-width card showing
 * an icon beside a title, and a labelled text button. Both switch taps off through enabled and
 * keep no state of their own.
 */
package app.evbefen.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** A card with [icon] and [title]; a tap runs [onClick] while [enabled] (ui2.ComposeContentLambda kind 1). */
@Composable
fun ItemCard(icon: ImageVector, title: String, enabled: Boolean, onClick: () -> Unit) {
    // The whole card is the tap target; with enabled false, taps are ignored but the card keeps
    // the same colours, since they are fixed here.
    Card(
        modifier = Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)),
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The icon has no content description, so screen readers skip it and read only the
            // title.
            Icon(icon, null, tint = MaterialTheme.colorScheme.primary)
            Text(title, style = MaterialTheme.typography.bodyLarge)
        }
    }
}

/** An action button labelled [label]; a tap runs [onClick] while [enabled] (ui2.ComposeContentLambda kind 0). */
@Composable
fun BottomActions(label: String, enabled: Boolean, onClick: () -> Unit, modifier: Modifier) {
    // The caller's modifier is passed on unchanged, so the caller decides where the button sits
    // and how big it is.
    TextButton(onClick = onClick, modifier = modifier, enabled = enabled) { Text(label) }
}
