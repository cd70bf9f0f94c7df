/*
 * Composes the password list screen and its empty state, and adds index checks whose messages are
 * built with Guava's lenientFormat. PasswordListScreen gets the list view model, collects its
 * item, filter, grouping, loading and search flows plus the tag filter from TagsMgr into Compose
 * state, and starts a load once on first composition. Those values feed the scaffold's list
 * content and search bar, while a remembered flag shared with the recovery menu actions decides
 * whether the recovery dialog shows. PswdItemSlot and PasswordItemCard draw one group or one item
 * as a clickable card. The index checks throw IndexOutOfBoundsException naming the failing bound.
 */
package app.evbefen.ui6

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.evbefen.models.PswdItem
import app.evbefen.passwordgen.ComposeComponents.recoveryRequiredDialog
import app.evbefen.services.FuzzyMatcher
import app.evbefen.services.TagsMgr
import app.evbefen.ui.AddFirstPasswordButtonContent
import app.evbefen.ui.ClearFilterButtonContent
import app.evbefen.ui.ClearTagFilterAction
import app.evbefen.ui.DetailScreens
import app.evbefen.ui.NavRouteAction
import app.brush.LockIcon
import app.evbefen.ui.PswdGroupContent
import app.evbefen.ui.PswdNavAction
import app.evbefen.ui.RecoveryMenuActions
import app.evbefen.ui.SettingsActionLambda
import app.evbefen.ui.TabScreenContent
import app.evbefen.viewmodels.PswdGroup
import app.evbefen.viewmodels.PasswordListViewModel
import com.google.common.base.Strings

@Composable
fun PasswordListScreen(
    navController: NavController,
    onLogout: () -> Unit,
) {
    // viewModel() ties the instance to the current ViewModelStoreOwner, so recomposition gets the
    // same view model back.
    val vm: PasswordListViewModel = viewModel()

    val items by vm.allItemsFlow.collectAsState()
    val filteredItems by vm.filteredItemsFlow.collectAsState()
    val groupedItems by vm.groupedItemsFlow.collectAsState()
    val isLoading by vm.isLoadingFlow.collectAsState()
    val isDone by vm.isDone.collectAsState()
    val search by vm.searchQuery.collectAsState()
    // Tokens are recomputed only when the search text changes, not on every recomposition, and are
    // passed down to the list content.
    val tokens = remember(search) { FuzzyMatcher.tokens(search) }
    // The tag filter is read from TagsMgr rather than from the view model.
    val activeTagFilter by TagsMgr.activeFilter.collectAsState()

    // Keyed on Unit, the load runs once when the screen enters composition and runs again only if
    // the screen leaves and re-enters.
    LaunchedEffect(Unit) { vm.loadItems() }

    // Remembered so the dialog flag survives recomposition; RecoveryMenuActions receives this same
    // state object, so both work on one flag.
    val showRecoveryDialog = remember { mutableStateOf(false) }
    val actions = RecoveryMenuActions(navController, showRecoveryDialog, 1)

    Scaffold(
        topBar = { TabScreenContent(0, onLogout, navController)() },
        bottomBar = { PswdSearchBar(actions, search, vm) },
    ) {
        // The scaffold's inner padding is passed first so the list content is laid out clear of
        // the top and bottom bars.
        PswdListContent(it, actions, isLoading, filteredItems, items, search, activeTagFilter, isDone, tokens, navController, groupedItems)
    }

    // The dismiss lambda is remembered against the state object so the same instance is passed on
    // each recomposition; it only clears the flag.
    recoveryRequiredDialog(showRecoveryDialog.value, remember(showRecoveryDialog) { { showRecoveryDialog.value = false } }, NavRouteAction(navController, 3)
    )
}

@Composable
fun PswdEmptyState(hasAnyItems: Boolean, hasSearch: Boolean, hasTagFilter: Boolean, action: RecoveryMenuActions) {
    val c = MaterialTheme.colorScheme
    val typo = MaterialTheme.typography

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // A tag filter takes priority over a search when choosing the icon: with both active,
            // the tag filter icon is shown.
            val icon: ImageVector = when {
                hasTagFilter -> TagFilterIcon.get()
                hasSearch -> NoResultsIcon.get()
                else -> LockIcon.get()
            }
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(80.dp), tint = c.onSurfaceVariant.copy(alpha = 0.3f))
            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = when {
                    hasTagFilter -> "No matching items"
                    hasSearch -> "No passwords found"
                    else -> "No Passwords Yet"
                },
                style = typo.titleMedium, color = c.onSurfaceVariant,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = when {
                    // Only the subtitle tells apart the case with both a tag filter and a search;
                    // the title and icon treat it as a tag filter case.
                    hasTagFilter && hasSearch -> "Nothing matches the tag filter and search"
                    hasTagFilter -> "Nothing matches the tag filter"
                    hasSearch -> "Try adjusting your search terms"
                    else -> "Add your first password to get started"
                },
                style = typo.bodyMedium, color = c.onSurfaceVariant.copy(alpha = 0.7f),
            )

            // Clear-filter shows whenever a tag filter is active; the add-first button shows only
            // with no items at all and no search, so hasAnyItems false with hasSearch true shows
            // neither button.
            if (hasTagFilter) {
                Spacer(modifier = Modifier.height(24.dp))
                TextButton(
                    onClick = ClearTagFilterAction, content = ClearFilterButtonContent,
                )
            } else if (!hasAnyItems && !hasSearch) {
                Spacer(modifier = Modifier.height(24.dp))
                Button(
                    onClick = action, shape = RoundedCornerShape(12.dp), content = AddFirstPasswordButtonContent,
                )
            }
        }
    }
}

@Composable
fun PswdItemSlot(group: PswdGroup, tokens: List<String>, action: PswdNavAction) {
    // An empty group draws nothing; otherwise its first item stands for the whole group in the
    // card content.
    val entry = group.items.firstOrNull() ?: return
    val c = MaterialTheme.colorScheme
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = action),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = c.surfaceVariant.copy(alpha = 0.5f)),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        PswdGroupContent(entry, group, tokens)
    }
}

@Composable
fun PasswordItemCard(item: PswdItem, tokens: List<String>, onClick: () -> Unit) {
    val c = MaterialTheme.colorScheme
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = c.surfaceVariant.copy(alpha = 0.5f)),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        DetailScreens(item, tokens)
    }
}

/**
 * Valid indexes return at once; the rest pick a message by sign, e.g. index -1 with size 5 says it
 * must not be negative, while index 5 with size 5 says it must be less than size.
 */
fun checkIndexLessThanSize(index: Int, size: Int) {
    if (index >= 0 && index < size) {
        return
    }
    val message: String
    if (index >= 0) {
        // Reached only for an index at or past size; a negative size here is reported as an
        // argument error, not an index error.
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        message = Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
    } else {
        message = Strings.lenientFormat("%s (%s) must not be negative", "index", index)
    }
    throw IndexOutOfBoundsException(message)
}

fun checkPositionNotAfterSize(index: Int, size: Int) {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException(badPositionIndex(index, size, "index"))
    }
}

/**
 * Reports the first bad bound it finds: start, then end, then their order. Start 2, end 1, size 5
 * gives the end-before-start message; start 2, end 7, size 5 reports the end index.
 */
fun checkPositionRange(start: Int, end: Int, size: Int) {
    if (start < 0 || end < start || end > size) {
        throw IndexOutOfBoundsException(
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    Strings.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                } else {
                    badPositionIndex(end, size, "end index")
                }
            } else {
                badPositionIndex(start, size, "start index")
            }
        )
    }
}

/**
 * Builds the message without throwing it; a negative index is reported before size is looked at,
 * and only a negative size makes this throw.
 */
fun badPositionIndex(index: Int, size: Int, desc: String): String {
    if (index < 0) {
        return Strings.lenientFormat("%s (%s) must not be negative", desc, index)
    }
    if (size < 0) {
        throw IllegalArgumentException("negative size: $size")
    }
    return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
}
