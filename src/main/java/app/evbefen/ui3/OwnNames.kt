package app.evbefen.ui3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Feedback
import androidx.compose.ui.graphics.vector.ImageVector

/** Icon of the empty ticket list. */
fun EmptyStateIcon(): ImageVector = Icons.Filled.Feedback
