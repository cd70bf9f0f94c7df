package theme

import androidx.compose.runtime.Composable

// theme = the material theme under a package name a rewrite gave it.

/** isSystemInDarkTheme: the app's theme follows the system setting (as r0.AppTheme.isDark). */
@Composable
fun isDarkTheme(): Boolean = androidx.compose.foundation.isSystemInDarkTheme()

/** The app's accent colour (app.evbefen.ui3.ThemeColors.accentColor, #0091FF). */
object Palette {
    val accent = androidx.compose.ui.graphics.Color(0xFF0091FF)
}
