package app.evbefen.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composer
import androidx.navigation.compose.rememberNavController
import app.evbefen.models.Plugin
import app.evbefen.ui6.SelectableRow
import app.evbefen.ui8.PluginScreen
import r0.bridge
import screens.PluginItem

// Compiled-form entries (explicit composer, changed flags) of list rows, each run through the
// readable composable it stands for.

object EntryScreens {
    /** A revision's row: its date [label] over its version [ver]; [selected] marks it. */
    @JvmStatic
    fun RevisionRow(ver: String, label: String, selected: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) =
        composer.bridge { SelectableRow(label, ver, selected, onClick) }
}

object PluginCards {
    /** A plugin's card in the plugin list; [onClick] opens it. */
    @JvmStatic
    fun PluginCard(plugin: Plugin, onClick: () -> Any?, composer: Composer, changed: Int) =
        composer.bridge { PluginItem(plugin) { onClick() } }
}

object PluginDetailScreen {
    /**
     * A plugin's page shown in place of the list (not as a route of the app's NavHost): the back
     * gesture runs [onBack], which closes it.
     */
    @JvmStatic
    fun pluginDetail(plugin: Plugin, onBack: () -> Unit, composer: Composer, changed: Int) =
        composer.bridge {
            BackHandler(onBack = onBack)
            PluginScreen(rememberNavController(), plugin)
        }
}
