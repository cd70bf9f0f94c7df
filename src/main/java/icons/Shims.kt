package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.ui.graphics.vector.ImageVector

// Icons FormLambda draws, chosen by its flag.

/** The icon of a set flag: the app's shown-secret toggle draws VisibilityOff while the secret is shown. */
object IconEnabled {
    @JvmStatic fun vector(): ImageVector = Icons.Filled.VisibilityOff
}

/** The icon of a cleared flag: Visibility, to show the secret. */
object IconDisabled {
    @JvmStatic fun vector(): ImageVector = Icons.Filled.Visibility
}

/** The forward chevron next to the back chevron FormLambda builds. */
object IconHolder {
    @JvmStatic fun vector(): ImageVector = Icons.Filled.ChevronRight
}

/** The Filled.ChevronLeft vector, built once by its first user and kept here. */
object ChevronLeftHolder {
    @JvmField var cached: ImageVector? = null
}
