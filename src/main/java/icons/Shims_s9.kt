package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.ui.graphics.vector.ImageVector

// Icons the form and content lambdas of app.passwords draw, chosen by a flag.

/** The icon of a set flag: the app's shown-secret toggle draws VisibilityOff while the secret is shown. */
object IconEnabled {
    @JvmStatic fun vector(): ImageVector = Icons.Filled.VisibilityOff
}

/** The icon of a cleared flag: Visibility, to show the secret. */
object IconDisabled {
    @JvmStatic fun vector(): ImageVector = Icons.Filled.Visibility
}

/** The icon on a filled button while its flag is set: Check. */
object IconOn {
    @JvmStatic fun vector(): ImageVector = Icons.Filled.Check
}

/** The icon on a filled button while its flag is clear: Close. */
object IconOff {
    @JvmStatic fun vector(): ImageVector = Icons.Filled.Close
}

/** The icon a busy indicator stands in for while idle: Refresh. */
object IconPlaceholder {
    @JvmStatic fun vector(): ImageVector = Icons.Filled.Refresh
}

/** The forward chevron next to the back chevron FormLambda builds. */
object IconHolder {
    @JvmStatic fun vector(): ImageVector = Icons.Filled.ChevronRight
}

/** The Filled.ChevronLeft vector, built once by its first user and kept here. */
object ChevronLeftHolder {
    @JvmField var cached: ImageVector? = null
}
