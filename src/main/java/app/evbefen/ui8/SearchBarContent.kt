/*
 * Builds the note list's top row: a weighted search field, a tag filter bar and a round add
 * button. A private overload with plugin arguments only forwards to PluginActions.
 */
package app.evbefen.ui8

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.evbefen.models.Plugin
import app.evbefen.viewmodels.NoteListVM
import app.evbefen.passwordgen.ComposeComponents.searchField
import app.evbefen.passwordgen.ComposeComponents.tagFilterBar
import url.StringResources

@Composable
fun SearchBarContent(
    actions: () -> Unit, query: String,
    viewModel: NoteListVM,
) {
    // Cached once so the row background and the button colour read the same scheme.
    val c = MaterialTheme.colorScheme
    Row(
        modifier = Modifier.fillMaxWidth(1f).background(c.surface, RectangleShape)
            .padding(horizontal = 16.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each edit stores the text in searchQuery, then calls applyFilters; weight(1f) lets the
        // field take the width the bar and button leave.
        searchField(query, { viewModel.searchQuery.value = it; viewModel.applyFilters() },
            Modifier.weight(1f), StringResources.translate("Search notes") )
        // Called with no arguments, so this function passes it no query or tag state.
        tagFilterBar()
        // The add button's "+", as the password tab's.
        FloatingActionButton(actions, Modifier.size(48.dp), containerColor = c.primary) { Icon(Icons.Filled.Add, contentDescription = null) }
    }
}
/**
 * Overload chosen by argument types; being private, it is reachable only from this file.
 */
@Composable
private fun SearchBarContent(
    plugin: Plugin,
    selected: Set<String>,
    onClick: (String) -> Unit
) {
    PluginActions(plugin, selected, onClick)
}
