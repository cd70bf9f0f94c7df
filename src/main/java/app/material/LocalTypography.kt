package app.material

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/** The app's text styles as readable code reads them (LocalTypography.current): sectionTitle = titleSmall. */
class AppTextStyles(val sectionTitle: TextStyle)

object LocalTypography {
    /** The material typography local, as the password list's slots read it. */
    val localTypography = r0.TypographyKt.LocalTypography
    val current: AppTextStyles
        @Composable get() = AppTextStyles(MaterialTheme.typography.titleSmall)
}
