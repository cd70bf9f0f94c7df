package app.evbefen.ui3

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.evbefen.ui6.FeedbackScreens
import app.evbefen.ui6.LogsScreen
import app.evbefen.ui6.NoteDetailScreen
import app.evbefen.ui6.NoteEditorScreen
import app.evbefen.ui6.StatusScreen
import app.evbefen.ui6.TagScreens
import app.evbefen.ui6.UpdateCheck

// Route bodies of the main graph (NavHostContent), joined to the screens that render them; the
// same screens as the ComposableRoutes cases 11 to 29.

@Composable
fun NoteDetailRoute(navController: NavHostController, id: String) = NoteDetailScreen(navController, id)

@Composable
fun NoteEditRoute(navController: NavHostController, id: String?) = NoteEditorScreen(navController, id)

@Composable
fun ProfileRoute(navController: NavHostController) = AccountSettingsScreen(navController)

@Composable
fun LogsRoute(navController: NavHostController) = LogsScreen(navController)

@Composable
fun ChangelogRoute(navController: NavHostController) = UpdateCheck(navController)

@Composable
fun TrashRoute(navController: NavHostController) = NavigationScreen(navController)

@Composable
fun TagsRoute(navController: NavHostController) = TagScreens.TagChooser { NavRouteAction(navController, 25)() }

@Composable
fun BkupRoute(navController: NavHostController) = Content(navController)

@Composable
fun RecoverySetupConfirmRoute(navController: NavHostController) = StatusScreen(navController)

@Composable
fun TixRoute(navController: NavHostController) = TixScreen(navController)

@Composable
fun TixEditRoute(navController: NavHostController) = FeedbackScreens.SupportRoute(navController)

@Composable
fun TixDetailRoute(navController: NavHostController, uuid: String) = DetailScreen(navController, uuid)
