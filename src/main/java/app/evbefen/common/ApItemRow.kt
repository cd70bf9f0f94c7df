package app.evbefen.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.evbefen.models.ApItem
import url.StringResources

/**
 * A device's row: its title, its app name where that differs, and while it is unlocked the
 * [remaining] time (seconds) as "Unlocked (m:ss)". A tap runs [onClick].
 */
@Composable
fun ApItemRow(ap: ApItem, remaining: Double?, onClick: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = colors.surfaceVariant.copy(alpha = 0.5f)),
    ) {
        Column(Modifier.padding(12.dp)) {
            Text(ap.listTitle, style = MaterialTheme.typography.bodyLarge)
            ap.listAppName?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = colors.onSurfaceVariant) }
            if (remaining != null) {
                val seconds = remaining.toLong()
                Text(
                    StringResources.localized("Unlocked") + " (" + seconds / 60 + ":" + (seconds % 60).toString().padStart(2, '0') + ")",
                    style = MaterialTheme.typography.labelSmall,
                    color = colors.primary,
                )
            }
        }
    }
}
