package app.evbefen.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material.icons.filled.StickyNote2
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.evbefen.models.PswdItem
import app.evbefen.passwordgen.ComposeComponents
import app.evbefen.passwordgen.drawFavicon
import app.evbefen.viewmodels.PswdGroup
import url.StringResources

// Pieces shared by the password and note lists of the main tabs.

/** Icons of a list's empty state: tag filter, search without results, no notes yet. */
object EmptyStateIcons {
    val TagFilter get() = Icons.Filled.FilterList
    val Search get() = Icons.Filled.SearchOff
    val Notes get() = Icons.Filled.StickyNote2
}

/** Label of the empty notes list's add button. */
@Composable
fun AddNoteLabel() = AddLabel("Add Note")

/** Label of the empty state's button that clears the tag filter. */
@Composable
fun ClearFilterLabel() = Text(StringResources.localized("Clear filter"))

/** Content of the empty password list's add button: the first commit's [PasswordDialogButtons.addPasswordButton]. */
val AddFirstPasswordButtonContent: @Composable RowScope.() -> Unit = { PasswordDialogButtons.addPasswordButton(this, currentComposer, 0) }

/** Content of the password list's clear-filter button: [PasswordDialogButtons.clearFilterButton]. */
val ClearFilterButtonContent: @Composable RowScope.() -> Unit = { PasswordDialogButtons.clearFilterButton(this, currentComposer, 0) }

@Composable
private fun AddLabel(key: String) {
    Icon(Icons.Filled.Add, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text(StringResources.localized(key))
}

/**
 * The recovery-required dialog of a list ([ComposeComponents.recoveryRequiredDialog]): dismissing
 * runs [onDismiss], "Go to Settings" opens the recovery page.
 */
@Composable
fun ParamForwardLambda(visible: Boolean, onDismiss: () -> Unit, navController: NavController) =
    ComposeComponents.recoveryRequiredDialog(visible, onDismiss, NavRouteAction(navController, 3))

/** Row of a password: favicon, title and user name, the search tokens highlighted. */
@Composable
fun DetailScreens(item: PswdItem, tokens: List<String>) {
    val c = MaterialTheme.colorScheme
    Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        drawFavicon(item.url, item.title)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            ComposeComponents.highlightSearchText(
                item.title, tokens, style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold), tc = c.onSurface,
            )
            if (item.username.isNotEmpty()) {
                ComposeComponents.highlightSearchText(
                    item.username, tokens, style = MaterialTheme.typography.bodySmall, tc = c.onSurfaceVariant,
                )
            }
        }
    }
}

/** Row of a site's passwords ([DetailScreenLambda] kind 0): its avatar, root domain and count. */
@Composable
fun ColumnScope.PswdGroupContent(entry: PswdItem, group: PswdGroup, tokens: List<String>) {
    DetailScreenLambda(entry, group, tokens, 0).invoke(this, currentComposer, 0)
}

/** The colours and text style the password list's notice ([PasswordDialogButtons.passwordUpdatedCard]) reads. */
val androidx.compose.material3.ColorScheme.iconColor get() = onSurfaceVariant
val androidx.compose.material3.ColorScheme.textColor get() = onSurface
val androidx.compose.material3.Typography.bodyStyle get() = bodyMedium

/** The main menu's taps (kind 3: the version row's counter, kind 4: close, then the footer's action). */
typealias ClickActions = UiActionLambda
