package app.evbefen.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.evbefen.models.TixDetail
import localization.localizedFormat
import localization.localizedString

/**
 * kind 0 renders only the header for the detail. Any other value renders the full card with title,
 * chips, message and timestamps.
 */
private class TixDetailLambda(private val kind: Int, private val detail: TixDetail) : ComposableContentFunction {
    @Composable
    override fun invoke(p1: Any, p2: Composer, p3: Int) {
        when (this.kind) {
            0 -> {
                DetailHeader(this.detail)
            }
            else -> {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = this@TixDetailLambda.detail.title,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
                    )
                    // Category and status chips share one row, 8dp apart and centred vertically so
                    // chips of different heights line up.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CategoryChip(this@TixDetailLambda.detail.category)
                        StatusChip(this@TixDetailLambda.detail.status)
                    }
                    // The half-alpha divider separates the title and chips from the message body.
                    HorizontalDivider(
                        color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)
                    )
                    Text(
                        text = localizedString("Original Message"),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold)
                    )
                    Text(
                        text = this@TixDetailLambda.detail.content,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // The Created line is always shown, even when tsA is zero.
                    Text(
                        text = localizedFormat("Created: %s", formatTimestamp(this@TixDetailLambda.detail.tsA)),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // The Updated line needs tsM above zero and different from tsA. For example,
                    // tsM of 0, or tsM equal to tsA, leaves only the Created line.
                    if (this@TixDetailLambda.detail.tsM > 0 && this@TixDetailLambda.detail.tsM != this@TixDetailLambda.detail.tsA) {
                        Text(
                            text = localizedFormat("Updated: %s", formatTimestamp(this@TixDetailLambda.detail.tsM)),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        }
    }
}
