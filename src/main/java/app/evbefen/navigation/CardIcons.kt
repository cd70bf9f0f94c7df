package app.evbefen.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.ui.graphics.vector.ImageVector

// Icons of the update and nickname cards (ui3/UpdateCardContent).

/** The nickname row's edit mark. */
val editIcon: ImageVector get() = Icons.Filled.Edit

/** The update row's arrow. */
val trailingIcon: ImageVector get() = Icons.AutoMirrored.Filled.KeyboardArrowRight

/** No update: the app is up to date. */
val upToDateIcon: ImageVector get() = Icons.Filled.CheckCircle

/** A new version is available. */
val updateAvailableIcon: ImageVector get() = Icons.Filled.SystemUpdate
