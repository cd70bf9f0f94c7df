package app.evbefen.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Key
import androidx.compose.ui.graphics.vector.ImageVector

/** The key icon in front of a password row's label. */
object PluginIcons2 { @JvmStatic fun get(): ImageVector = Icons.Filled.Key }
