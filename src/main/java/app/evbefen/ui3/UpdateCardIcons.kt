/*
 * Getters that hand out the Material icons the update and nickname cards draw, so the cards name
 * them in one place and swapping an icon changes every card that uses it.
 */
package app.evbefen.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.ui.graphics.vector.ImageVector

// Icons of the update and nickname cards (UpdateCardContent).

val UpdateAvailableIcon: ImageVector get() = Icons.Filled.SystemUpdate

val UpToDateIcon: ImageVector get() = Icons.Filled.CheckCircle

/**
 * AutoMirrored, so the arrow flips to point left in right-to-left layouts.
 */
val TrailingIcon: ImageVector get() = Icons.AutoMirrored.Filled.KeyboardArrowRight

val EditIcon: ImageVector get() = Icons.Filled.Edit
