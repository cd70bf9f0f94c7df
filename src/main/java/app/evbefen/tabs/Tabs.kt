package app.evbefen.tabs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.Extension
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.StickyNote2
import androidx.compose.material.icons.outlined.Devices
import androidx.compose.material.icons.outlined.Extension
import androidx.compose.material.icons.outlined.Key
import androidx.compose.material.icons.outlined.Security
import androidx.compose.material.icons.outlined.StickyNote2
import androidx.compose.ui.graphics.vector.ImageVector
import app.evbefen.models.Plugin
import url.StringResources

/** A bottom-bar tab of the main shell: its route, label and icons. */
sealed class Tab(
    val route: String,
    private val labelKey: String,
    val icon: ImageVector,
    val selectedIcon: ImageVector,
) {
    open val label: String get() = StringResources.localized(labelKey)

    companion object {
        /** Tab shown when no valid tab was saved. */
        const val DEFAULT_ROUTE = "pswds"

        /** Tab saved in place of the plugin tab when no plugin is active. */
        val fallbackRoute: String get() = DEFAULT_ROUTE
    }
}

object PswdsTab : Tab("pswds", "Passwords", Icons.Outlined.Key, Icons.Filled.Key)

object NotesTab : Tab("notes", "Notes", Icons.Outlined.StickyNote2, Icons.Filled.StickyNote2)

/** The notes tab while a plugin is active (the plugin tab follows it). */
object PluginNotesTab : Tab("notes", "Notes", Icons.Outlined.StickyNote2, Icons.Filled.StickyNote2)

object TwoFaTab : Tab("two_fa", "2FA", Icons.Outlined.Security, Icons.Filled.Security)

object DevicesTab : Tab("devices", "Devices", Icons.Outlined.Devices, Icons.Filled.Devices)

/** The active plugin's tab; its label is the plugin's title. */
class PluginTab(val plugin: Plugin) : Tab("plugin_tab", "", Icons.Outlined.Extension, Icons.Filled.Extension) {
    override val label: String get() = plugin.title
}
