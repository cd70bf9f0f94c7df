package app.evbefen.ui6

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Restore
import androidx.compose.ui.graphics.vector.ImageVector

// Icons of the action buttons (ui3/ActionButtonContent), named as it calls them.

/** "Authorize". */
fun CheckIcon(): ImageVector = Icons.Filled.Check

/** "Retry" and "Retry Pairing". */
fun RetryIcon(): ImageVector = Icons.Filled.Refresh

/** "Restore" (of a trash item). */
fun AttachIcon(): ImageVector = Icons.Filled.Restore

/** "Delete" (of a trash item). */
fun DeleteIcon(): ImageVector = Icons.Filled.Delete
