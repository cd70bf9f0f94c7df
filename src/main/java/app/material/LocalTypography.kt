package app.material

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/** The app's text styles as readable code reads them (LocalTypography.current): sectionTitle = titleSmall. */
class AppTextStyles(val sectionTitle: TextStyle)

object LocalTypography {
    val current: AppTextStyles
        @Composable get() = AppTextStyles(MaterialTheme.typography.titleSmall)
}
