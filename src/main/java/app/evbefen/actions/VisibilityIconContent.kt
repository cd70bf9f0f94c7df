package app.evbefen.actions

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * The reveal toggle's icon: "visibility off" while the secret is [revealed] (the tap hides it),
 * "visibility" while hidden. [group] is the lambda group's index the compiled callers pass; the
 * icon does not depend on it.
 */
@Suppress("UNUSED_PARAMETER")
fun VisibilityIconContent(revealed: Boolean, group: Int): @Composable () -> Unit = {
    Icon(if (revealed) Icons.Filled.VisibilityOff else Icons.Filled.Visibility, contentDescription = null)
}
