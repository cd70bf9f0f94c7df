package icons

import androidx.compose.ui.graphics.vector.ImageVector

/** The warning sign of the note editor's "updated on another device" card ([ReplaceIcons]). */
val remoteUpdateIcon: ImageVector get() = ReplaceIcons.icon
