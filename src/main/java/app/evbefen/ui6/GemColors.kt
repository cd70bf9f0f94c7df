package app.evbefen.ui6

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/** The app's palette as the ticket and tag pages name its colors, taken from the Material theme. */
object GemColors {
    val current: GemPalette
        @Composable @ReadOnlyComposable get() = GemPalette(MaterialTheme.colorScheme)
}

class GemPalette(private val scheme: ColorScheme) {
    val text: Color get() = scheme.onSurface
    val textSecondary: Color get() = scheme.onSurfaceVariant
    val primary: Color get() = scheme.primary
    val surface: Color get() = scheme.surface
    val dangerIndicator: Color get() = scheme.error
}
