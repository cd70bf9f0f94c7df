@file:Suppress("UNCHECKED_CAST")

package app.evbefen.ui8

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.evbefen.models.PluginButton

/** This package's composables under the names compiled-form code calls them by. */
object PluginUiKt {
    /** Height of one button row in a plugin's card (a cell's height, in dp). */
    @JvmField val buttonHeight: Float = cellHeight.value

    /** One plugin button ([ButtonCell]): its icons, the ids being actioned, its click and whether it is enabled. */
    @JvmStatic
    fun PluginButtonRow(
        button: PluginButton, icons: Map<String, String>?, actioning: Set<*>, onAction: Function1<*, *>, enabled: Boolean,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        val cell: @Composable () -> Unit = {
            ButtonCell(button, icons ?: emptyMap(), actioning as Set<String>, u0.fn<(PluginButton) -> Unit>(onAction), enabled)
        }
        (cell as Function2<Composer, Int, Unit>)(composer, 0)
    }
}
