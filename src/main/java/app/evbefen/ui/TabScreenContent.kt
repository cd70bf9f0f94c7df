/*
 * Maps an integer kind to a composable lambda, so one call site can draw either the header or the
 * body of the passwords, 2FA and notes tabs. The returned lambda keeps no state of its own. It
 * closes over kind, onAction and the NavController and picks its branch each time it is invoked.
 * Header branches stack the shared top bar, migration overlay and recovery banner above a bold
 * title row, while body branches pass the same controller and callback straight to the list
 * screens.
 */
package app.evbefen.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.evbefen.i18n.localizedString
import app.evbefen.passwordgen.MainTopBar
import app.evbefen.passwordgen.MigrationOverlay
import app.evbefen.passwordgen.RecoveryBanner
import app.evbefen.ui3.NavRouteAction as AuthenticatorNavRouteAction
import app.evbefen.ui6.AuthenticatorListScreen
import app.evbefen.ui6.NotesScreen
import app.evbefen.ui6.PasswordListScreen
import app.evbefen.ui7.NavigationAction

/**
 * Kinds 0, 2 and 4 draw the header of the passwords, 2FA and notes tabs;
 * kinds 1, 3 and 5 draw the matching tab screen itself.
 */
internal fun TabScreenContent(
    kind: Int,
    onAction: () -> Unit,
    state: NavController,
): @Composable () -> Unit {
    // The when runs inside the lambda, not when TabScreenContent is called, so the branch is
    // chosen during composition. Since kind is captured and never reassigned, a given returned
    // lambda always draws the same branch.
    return {
        when (kind) {
            0 -> {
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface),
                ) {
                    // The top bar gets onAction plus a route action on the shared controller, and
                    // the banner below gets a second one on the same controller; the two differ
                    // only in the number passed.
                    MainTopBar(onAction, NavRouteAction(state, 2))
                    MigrationOverlay()
                    RecoveryBanner(NavRouteAction(state, 3))
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .background(MaterialTheme.colorScheme.surface)
                            .padding(horizontal = 16.dp)
                            .padding(top = 12.dp, bottom = 6.dp),
                    ) {
                        Text(
                            text = localizedString("My Passwords"),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
            1 -> {
                // Body branches pass the controller first and the callback second, the reverse of
                // this function's own parameter order.
                PasswordListScreen(state, onAction)
            }
            2 -> {
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface),
                ) {
                    // The 2FA header builds its actions with the ui3 NavRouteAction, imported
                    // under an alias so it does not clash with the same-named NavRouteAction used
                    // by the passwords header.
                    MainTopBar(onAction, AuthenticatorNavRouteAction(state, 20))
                    MigrationOverlay()
                    RecoveryBanner(AuthenticatorNavRouteAction(state, 21))
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .background(MaterialTheme.colorScheme.surface)
                            .padding(horizontal = 16.dp)
                            .padding(top = 12.dp, bottom = 8.dp),
                    ) {
                        // Unlike the other two titles, this one is a fixed string that does not go
                        // through localizedString, and its row uses 8.dp of bottom padding instead
                        // of 6.dp.
                        Text(
                            text = "2FA",
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
            3 -> {
                AuthenticatorListScreen(state, onAction)
            }
            4 -> {
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface),
                ) {
                    // The notes header builds both of its callbacks with NavigationAction from ui7
                    // rather than either NavRouteAction.
                    MainTopBar(onAction, NavigationAction(state, 5))
                    MigrationOverlay()
                    RecoveryBanner(NavigationAction(state, 6))
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .background(MaterialTheme.colorScheme.surface)
                            .padding(horizontal = 16.dp)
                            .padding(top = 12.dp, bottom = 6.dp),
                    ) {
                        Text(
                            text = localizedString("My Notes"),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
            else -> {
                // Every kind not matched above, including negative values and 5 or higher, lands
                // here and draws the notes screen, so an out-of-range kind never throws.
                NotesScreen(state, onAction)
            }
        }
    }
}
