/*
 * Returns the settings screen body as a function of the inner PaddingValues, choosing the layout
 * by caseIndex. Case 0 builds a LazyColumn filled by ListContentLambda case 0. Case 1 builds a
 * scrolling Column of titled section cards. Any other value builds a LazyColumn filled by
 * ListContentLambda case 1. The owner, context and onOpenShare parameters are untyped and cast per
 * branch, so each caller must pass the types its caseIndex expects.
 */
package app.evbefen.ui3

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import url.StringResources
import app.evbefen.icons.DangerZoneIcon
import app.evbefen.icons.InfoIcon
import app.evbefen.icons.ReplaceIcons
import app.evbefen.ui.ThemeOption
import app.evbefen.ui6.IconLabel
import app.evbefen.ui6._SectionCard
import app.evbefen.viewmodels.ChangelogViewModel
import app.evbefen.viewmodels.ShareViewModel

fun SettingsContent(
    caseIndex: Int,
    // A view model in cases 0 and 2, the NavController in case 1
    owner: Any,
    checkUpdateState: MutableState<*>,
    feedbackState: MutableState<*>,
    shareState: MutableState<*>,
    context: Any,
    onOpenShare: Any,
    optionState: MutableState<*>,
    sharesState: MutableState<*>,
): @Composable (PaddingValues) -> Unit = { innerPadding ->
    when (caseIndex) {
        0 -> {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(innerPadding),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                content = ListContentLambda(
                    0,
                    owner as ChangelogViewModel,
                    checkUpdateState,
                    feedbackState,
                    shareState,
                    optionState,
                    sharesState,
                    context,
                    onOpenShare
                )
            )
        }

        1 -> {
            // Order matters here. innerPadding is applied before verticalScroll, so the insets
            // stay fixed. The 16dp padding after it lies inside the scrolled content and scrolls
            // with it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                val appContext = context as Context
                _SectionCard(content = ThemeOption(checkUpdateState, 9, appContext))
                IconLabel(ReplaceIcons.icon(), StringResources.localized("Account"))
                val navController = owner as NavController
                // The Account and About cards share the same NavController. About also receives
                // onOpenShare, which in this case must be a UriHandler.
                _SectionCard(
                    content = ListItemRenderer(feedbackState, navController, shareState, optionState)
                )
                IconLabel(InfoIcon.icon(), StringResources.localized("About"))
                _SectionCard(
                    content = AboutSectionContent(navController, onOpenShare as UriHandler, appContext)
                )
                IconLabel(
                    DangerZoneIcon.icon(),
                    StringResources.localized("Danger Zone"),
                    MaterialTheme.colorScheme.error
                )
                // The Danger Zone card is the only one built with true as its first argument. Its
                // ThemeOption takes sharesState, 10 and the NavController, rather than the
                // appearance card's checkUpdateState, 9 and Context.
                _SectionCard(true, content = ThemeOption(sharesState, 10, navController))
                // The 24dp spacing before the spacer, its own 16dp height and the 16dp outer
                // padding after it together end the content 56dp below the last card.
                Spacer(Modifier.height(16.dp))
            }
        }

        else -> {
            // This branch pads only horizontally and spaces rows 12dp apart, unlike case 0's 16dp
            // content padding and 16dp spacing.
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(innerPadding).padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = ListContentLambda(
                    1,
                    owner as ShareViewModel,
                    checkUpdateState,
                    feedbackState,
                    shareState,
                    optionState,
                    sharesState,
                    context,
                    onOpenShare
                )
            )
        }
    }
}
