package app.evbefen.ui8

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.evbefen.models.Plugin
import app.evbefen.models.PluginButton
import app.evbefen.viewmodels.PluginDetailViewModel

/**
 * The plugin tab's button actions (ButtonClickHandler kinds 3 to 5). They mirror the page's
 * handlers 0 to 2: kind 1 runs a data button (plugin_data_action), kinds 0 and 2 run a plugin
 * button (plugin_user_action).
 */
object PluginDetailActions {
    suspend fun data(kind: Int, buttonId: String, viewModel: PluginDetailViewModel) {
        when (kind) {
            1 -> viewModel.performAction(buttonId)
            else -> viewModel.dismissPlugin(buttonId)
        }
    }
}

/**
 * The plugin's own buttons in grid rows: buttons are taken in order while their layoutCol widths
 * fit in the row's GRID_COLS columns; a button that does not fit starts the next row.
 */
fun List<PluginButton>.gridRows(): List<List<PluginButton>> {
    val rows = mutableListOf<List<PluginButton>>()
    var row = mutableListOf<PluginButton>()
    var used = 0
    for (button in this) {
        if (row.isNotEmpty() && used + button.layoutCol > PluginButton.GRID_COLS) {
            rows.add(row)
            row = mutableListOf()
            used = 0
        }
        row.add(button)
        used += button.layoutCol
    }
    if (row.isNotEmpty()) rows.add(row)
    return rows
}

/** A plugin button (ButtonLabel) as the compiled-form slot PluginSectionContent calls it. */
fun PluginButtonItem(
    button: PluginButton,
    icons: Map<String, String>,
    selectedIds: Set<String>,
    enabled: Boolean,
    onClick: (String) -> Unit,
    composer: Composer,
    @Suppress("UNUSED_PARAMETER") changed: Int,
) {
    val content: @Composable () -> Unit = { ButtonLabel(button, icons, selectedIds, enabled, onClick) }
    u0.fn<(Composer, Int) -> Unit>(content)(composer, 0)
}

/** The plugin's own card (PluginActions) as the compiled-form column body calls it. */
fun PluginActions(plugin: Plugin, actioningBtnIds: Set<String>, onAction: (String) -> Unit, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) {
    val content: @Composable () -> Unit = { PluginActions(plugin, actioningBtnIds, onAction) }
    u0.fn<(Composer, Int) -> Unit>(content)(composer, 0)
}

/** The pages of the plugin's list as the compiled-form column body calls them: each page's button rows (ButtonGrid). */
@Suppress("UNCHECKED_CAST")
fun PluginCellGrid(pages: List<*>, icons: Map<String, String>, actioningBtnIds: Set<String>, onAction: Function1<*, *>, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) {
    val content: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.spacedBy(cellPadding)) {
            pages.forEach { page -> ButtonGrid(page as List<List<PluginButton>>, icons, actioningBtnIds, u0.fn(onAction)) }
        }
    }
    u0.fn<(Composer, Int) -> Unit>(content)(composer, 0)
}
