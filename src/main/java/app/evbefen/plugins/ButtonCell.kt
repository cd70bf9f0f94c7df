package app.evbefen.plugins

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.evbefen.models.PluginButton

/**
 * The plugin button cell (app.evbefen.ui8.ButtonCell) called with an explicit composer (compiled
 * form): bit 4 of [defaults] leaves enabled at its default, true.
 */
@Suppress("UNCHECKED_CAST")
fun ButtonCell(
    cell: PluginButton, responses: Map<String, *>, actioningBtnIds: Set<*>, onAction: Function1<Any?, Unit>,
    enabled: Boolean, composer: Composer, changed: Int, defaults: Int
) {
    val content: @Composable () -> Unit = {
        app.evbefen.ui8.ButtonCell(
            cell, responses as Map<String, String>, actioningBtnIds as Set<String>, onAction,
            if (defaults and 16 != 0) true else enabled
        )
    }
    (content as Function2<Composer, Int, Unit>)(composer, 0)
}
