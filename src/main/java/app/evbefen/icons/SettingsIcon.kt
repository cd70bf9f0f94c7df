package app.evbefen.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.vector.ImageVector

/** The settings icon the recovery screens' icon slots draw (Material's filled Settings). */
object SettingsIcon {
    fun imageVector(): ImageVector = Icons.Filled.Settings
}
