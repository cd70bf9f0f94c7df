package app.evbefen.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Feedback
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.graphics.vector.ImageVector

// Icons of the settings sections (ui3/SettingsContent, ui3/AboutSectionContent), as the compiled
// settings body (ui/ScaffoldContentLambda) draws them: X3_2, I3_2 and z4_2 for the section heads.

/** The "Account" section head. */
object ReplaceIcons { fun icon(): ImageVector = Icons.Filled.AccountCircle }

/** The "About" section head and the version and build rows. */
object InfoIcon { fun icon(): ImageVector = Icons.Filled.Info }

/** The "Danger Zone" section head. */
object DangerZoneIcon { fun icon(): ImageVector = Icons.Filled.Warning }

/** The "Feedback" row. */
object FolderIcons { fun icon(): ImageVector = Icons.Filled.Feedback }

/** The "Website" row. */
object GlobeIcon { fun icon(): ImageVector = Icons.Filled.Language }

/** The "Share App" row. */
object CloseIcon { fun icon(): ImageVector = Icons.Filled.Share }
