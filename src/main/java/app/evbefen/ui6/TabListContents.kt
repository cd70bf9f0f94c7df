package app.evbefen.ui6

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import app.evbefen.viewmodels.PasswordListViewModel
import url.StringResources
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.evbefen.models.NoteItem
import app.evbefen.models.PswdItem
import app.evbefen.passwordgen.ComposeComponents
import app.evbefen.ui.ListItemLambda
import app.evbefen.ui.RecoveryMenuActions
import app.evbefen.viewmodels.PswdGroup

// Body of the password tab: a spinner while the first load runs, the empty state, or the list.

/** Empty-state icon of a password list under a tag filter. */
object TagFilterIcon { @JvmStatic fun get(): ImageVector = Icons.Filled.FilterList }

/** Empty-state icon of a search without results. */
object NoResultsIcon { @JvmStatic fun get(): ImageVector = Icons.Filled.SearchOff }

/**
 * The password tab's body: one card per site group ([ListItemLambda] kind 0: a group of one is its
 * password's card, a larger one the site's card).
 */
@Composable
fun PswdListContent(
    padding: PaddingValues, actions: RecoveryMenuActions, isLoading: Boolean, filteredItems: List<PswdItem>,
    items: List<PswdItem>, search: String, activeTagFilter: String?, isDone: Boolean, tokens: List<String>,
    navController: NavController, groupedItems: List<PswdGroup>,
) {
    Box(Modifier.fillMaxSize().padding(padding)) {
        when {
            isLoading && items.isEmpty() && !isDone -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            filteredItems.isEmpty() -> PswdEmptyState(items.isNotEmpty(), search.isNotBlank(), activeTagFilter != null, actions)
            else -> LazyColumn(
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(groupedItems.size, key = { groupedItems[it].id }) {
                    ListItemLambda(groupedItems, tokens, navController, 0).invoke(this, it, currentComposer, 0)
                }
            }
        }
    }
}

/** A note card's content: its title and the first line of its text, the search tokens highlighted. */
@Composable
fun NoteRowContent(item: NoteItem, tokens: List<String>) {
    val c = MaterialTheme.colorScheme
    Column(Modifier.padding(12.dp)) {
        ComposeComponents.highlightSearchText(item.title, tokens, style = MaterialTheme.typography.titleSmall, tc = c.onSurface)
        val preview = item.content.lineSequence().firstOrNull { it.isNotBlank() }?.trim().orEmpty()
        if (preview.isNotEmpty()) {
            Text(preview, color = c.onSurfaceVariant, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/**
 * Bottom bar of the password tab, as [app.evbefen.ui8.SearchBarContent] is for the notes: the
 * search field (each edit filters the list again), the tag filter and the add button ([actions]).
 */
@Composable
fun PswdSearchBar(actions: () -> Unit, search: String, vm: PasswordListViewModel) {
    val c = MaterialTheme.colorScheme
    Row(
        modifier = Modifier.fillMaxWidth().background(c.surface).padding(horizontal = 16.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ComposeComponents.searchField(
            search, { vm.searchQuery.value = it; vm.applyFilters() }, Modifier.weight(1f), StringResources.translate("Search passwords"),
        )
        ComposeComponents.tagFilterBar()
        FloatingActionButton(actions, Modifier.size(48.dp), containerColor = c.primary) {
            Icon(Icons.Filled.Add, contentDescription = null)
        }
    }
}
