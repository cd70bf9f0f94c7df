package app.evbefen.ui7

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.evbefen.models.ApItem

/**
 * An access point's row in the grouped device list (ApsLambda): its title and, where it differs,
 * its app name. A row whose id is among [markedIds] is drawn in the primary container colour.
 * [navController] is the list's controller; the row itself starts no navigation.
 */
@Composable
fun ApItemRow(ap: ApItem, markedIds: List<*>, navController: NavController) {
    val colors = MaterialTheme.colorScheme
    val marked = ap.id in markedIds
    Card(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (marked) colors.primaryContainer else colors.surfaceVariant.copy(alpha = 0.5f),
        ),
    ) {
        Column(Modifier.padding(12.dp)) {
            Text(ap.listTitle, fontWeight = if (marked) FontWeight.Bold else FontWeight.Normal)
            ap.listAppName?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = colors.onSurfaceVariant) }
        }
    }
}
