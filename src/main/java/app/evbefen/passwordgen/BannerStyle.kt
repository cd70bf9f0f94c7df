package app.evbefen.passwordgen

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** Icon, colors and texts of a banner. */
private data class _BannerStyle(
    val containerColor: Color,
    val contentColor: Color,
    val icon: ImageVector,
    val title: String,
    val subtitle: String,
)
