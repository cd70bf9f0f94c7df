package app.evbefen.ui8

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.evbefen.models.Plugin
import app.evbefen.models.PluginButton
import app.evbefen.viewmodels.PluginDetailViewModel
import url.StringResources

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

/**
 * What a plugin page shows under its header: the plugin's own card (when it has a description or
 * buttons), then a spinner while the first list loads, the failure message when there is no list,
 * or the pages of button rows.
 */
@Composable
fun PluginSectionBody(
    plugin: Plugin,
    profileActioningBtnIds: Set<String>,
    onProfileAction: (String) -> Unit,
    loading: Boolean,
    pages: List<List<List<PluginButton>>>?,
    actioningBtnIds: Set<String>,
    onAction: (PluginButton) -> Unit,
) {
    if (!(plugin.desc.isBlank() && plugin.buttons.isEmpty())) {
        PluginActions(plugin, profileActioningBtnIds, onProfileAction)
        Spacer(Modifier.height(16.dp))
    }
    val placeholder = Modifier.fillMaxWidth().heightIn(min = 160.dp)
    when {
        loading && pages == null -> Box(placeholder, contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        pages == null -> Column(
            placeholder,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val color = MaterialTheme.colorScheme.onSurfaceVariant
            Icon(Icons.Filled.ErrorOutline, null, Modifier.size(48.dp), color.copy(alpha = 0.5f))
            Text(StringResources.get("Failed to load plugin data"), Modifier.padding(top = 12.dp), color = color)
        }
        else -> Column(verticalArrangement = Arrangement.spacedBy(cellPadding)) {
            pages.forEach { page -> ButtonGrid(page, plugin.icons, actioningBtnIds, onAction) }
        }
    }
}
