package app.evbefen.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** The recovery options' card button: icon, title and subtitle; a disabled one ignores clicks. */
object StyledButtonHost {
    @Composable
    fun StyledButton(icon: ImageVector, title: String, subtitle: String, enabled: Boolean, onClick: () -> Unit) {
        // Disabled options are drawn on a half-transparent container
        val container = MaterialTheme.colorScheme.surfaceContainerLowest
        Card(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            shape = RoundedCornerShape(12),
            colors = CardDefaults.cardColors(containerColor = if (enabled) container else container.copy(alpha = 0.5f))
        ) {
            Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Icon(icon, contentDescription = null)
                Column {
                    Text(title, style = MaterialTheme.typography.titleMedium)
                    Text(subtitle, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }

    /** [StyledButton] called with an explicit composer (compiled form; changed is not used). */
    @Suppress("UNCHECKED_CAST")
    @JvmName("StyledButtonCompiled")
    fun StyledButton(icon: ImageVector, title: String, subtitle: String, enabled: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { StyledButton(icon, title, subtitle, enabled, onClick) }
        (content as Function2<Composer, Int, Unit>)(composer, 0)
    }
}
