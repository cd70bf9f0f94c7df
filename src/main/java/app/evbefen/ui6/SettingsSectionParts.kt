package app.evbefen.ui6

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Badge
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// The pieces the settings sections are built from (ui3/SettingsContent, ui3/AboutSectionContent):
// a section head, the section card and one row.

/** A section head: the icon and the title, in [color] or else the primary color. */
@Composable
fun IconLabel(icon: ImageVector, text: String, color: Color = Color.Unspecified) {
    val tint = if (color == Color.Unspecified) MaterialTheme.colorScheme.primary else color
    Row(
        modifier = Modifier.padding(start = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Icon(icon, null, Modifier.size(20.dp), tint = tint)
        Text(text, color = tint, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
    }
}

/** The card a section's rows sit in; the danger zone's card ([danger]) is tinted with the error container. */
@Composable
fun _SectionCard(danger: Boolean = false, content: @Composable ColumnScope.() -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (danger) MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.3f)
            else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
        ),
        content = content,
    )
}

/**
 * One settings row: icon, title, optional subtitle, optional value at the end, a count badge
 * ([badgeCount] > 0), the error color for [danger] rows, a spinner in place of the arrow while
 * [busy]. [titleColor] and [valueColor] are packed colors (0: the theme's), as the compiled rows
 * (ui/AboutSection) pass them.
 */
@Composable
fun SettingItem(
    icon: ImageVector,
    title: String,
    subtitle: String?,
    value: String?,
    badgeCount: Int,
    titleColor: Long,
    danger: Boolean,
    busy: Boolean,
    valueColor: Long,
    iconTint: Color?,
    onClick: () -> Any?,
) {
    val accent = if (danger) MaterialTheme.colorScheme.error else iconTint ?: MaterialTheme.colorScheme.primary
    Row(
        modifier = Modifier.fillMaxWidth().clickable(enabled = !busy) { onClick() }.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Icon(icon, null, Modifier.size(22.dp), tint = accent)
        Column(Modifier.weight(1f)) {
            Text(
                title,
                color = when {
                    danger -> MaterialTheme.colorScheme.error
                    titleColor != 0L -> Color(titleColor.toULong())
                    else -> MaterialTheme.colorScheme.onSurface
                },
                style = MaterialTheme.typography.bodyLarge,
            )
            if (subtitle != null) {
                Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
        }
        if (badgeCount > 0) Badge { Text(badgeCount.toString()) }
        if (value != null) {
            Text(
                value,
                color = if (valueColor != 0L) Color(valueColor.toULong()) else MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        if (busy) {
            CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
        } else {
            Icon(
                Icons.AutoMirrored.Filled.KeyboardArrowRight, null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
            )
        }
    }
}
