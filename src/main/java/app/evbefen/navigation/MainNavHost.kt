package app.evbefen.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.evbefen.models.Plugin
import app.evbefen.screens.ComposableRoutes
import app.evbefen.ui3.AccountRecoveryDialog
import app.evbefen.ui3.BlockedUsersDialog
import app.evbefen.ui3.KeyRecoveryDialog
import app.evbefen.ui3.LocalRecoveryConfirmDialog
import app.evbefen.ui3.LocalRecoveryOptionsDialog
import app.evbefen.ui3.LocalRecoveryQrCodeDialog
import app.evbefen.ui3.ManualKeyEntryDialog
import app.evbefen.ui3.NavRouteAction
import app.evbefen.ui3.PluginDetailDialog
import app.evbefen.ui3.QrScannerDialog
import app.evbefen.ui3.RecoveryQuestionsVerifyDialog
import app.evbefen.ui3.SecurityQuestionsRecoveryDialog
import app.evbefen.ui3.ShareSendRoute
import app.evbefen.ui3.SsoAuthDel
import app.evbefen.ui3.SsoAuthDialog
import app.evbefen.ui6.AuthenticatorListScreen
import app.evbefen.ui6.NotesScreen
import app.evbefen.ui6.PasswordListScreen
import screens.PluginTabScreen

/**
 * The navigation host of the main shell, starting on [startTab]: the tab screens (their menu
 * button opens [MainMenuDialog]), the detail, settings and ticket pages ([ComposableRoutes] cases
 * 11 to 29) and the popup pages. All route arguments are strings.
 */
@Composable
fun MainNavHost(
    navController: NavHostController,
    startTab: String,
    padding: PaddingValues,
    activePlugin: Plugin?,
    onShowPendingSharesToast: () -> Unit,
) {
    val menuOpen = remember { mutableStateOf(false) }
    val openMenu = remember { { menuOpen.value = true } }

    val graph = remember(navController, openMenu, activePlugin) { mainNavGraph(navController, openMenu) { activePlugin } }
    NavHost(navController = navController, startDestination = startTab, modifier = Modifier.padding(padding), builder = graph)

    if (menuOpen.value) {
        MainMenuDialog(onClose = { menuOpen.value = false }, navController = navController)
    }
}

/**
 * The graph of [MainNavHost]: the tab screens (their menu button calls [openMenu]), the plugin tab
 * of [activePlugin], the pages and the popup pages.
 */
fun mainNavGraph(navController: NavHostController, openMenu: () -> Unit, activePlugin: () -> Plugin?): NavGraphBuilder.() -> Unit = {
        // Tabs
        composable("pswds") { PasswordListScreen(navController, openMenu) }
        composable("notes") { NotesScreen(navController, openMenu) }
        composable("two_fa") { AuthenticatorListScreen(navController, openMenu) }
        composable("devices") { DevicesScreen(navController, openMenu, { NavRouteAction(navController, 26)() }) }
        composable("plugin_tab") { activePlugin()?.let { PluginTabScreen(it, openMenu) } }

        // Passwords
        route("pswd_detail/{id}", "id") { PswdDetailRoute(navController, it.arg("id") ?: return@route) }
        route("pswd_edit/{id}", "id") { PswdEditRoute(navController, it.arg("id") ?: return@route) }
        composable("pswd_new") { PswdEditRoute(navController, null) }

        // Detail, settings and ticket pages, in ComposableRoutes case order.
        routes(
            navController,
            11 to route("note_detail/{id}", "id"),
            12 to route("note_edit/{id}", "id"),
            13 to route("note_new"),
            14 to route("two_fa_edit/{id}", "id"),
            15 to route("settings"),
            16 to route("profile"),
            17 to route("logs"),
            18 to route("changelog"),
            19 to route("trash"),
            20 to route("tags"),
            21 to route("bkup"),
            22 to route("recovery_setup"),
            23 to route("recovery_setup_confirm"),
            24 to route("user_delete/{link}", "link"),
            25 to route("factory_reset"),
            26 to route(
                "factory_reset/{initLink}/{safeId}/{nickname}?maskedAlias={maskedAlias}",
                "initLink", "safeId", "nickname", optional = listOf("maskedAlias"),
            ),
            27 to route("tix"),
            28 to route("tix_new"),
            29 to route("tix_detail/{uuid}", "uuid"),
        )

        // Popup pages
        composable("plugins") { PluginsDialog(navController) }
        route("plugin_detail/{id}", "id") { PluginDetailDialog(navController, it.arg("id") ?: return@route) }
        route("revisions/{fileId}/{fileType}", "fileId", "fileType") {
            RevisionsDialog(it.arg("fileId") ?: return@route, it.arg("fileType") ?: return@route, navController)
        }
        route("pswd_domain/{rootDomain}", "rootDomain") {
            PswdByDomainDialog(it.arg("rootDomain") ?: return@route, navController)
        }
        route("sso_auth/{tmpId}?returnUri={returnUri}", "tmpId", optional = listOf("returnUri")) {
            SsoAuthDialog(it.arg("tmpId") ?: return@route, it.arg("returnUri"), navController)
        }
        route("sso_auth_delegated/{requestToken}", "requestToken") {
            SsoAuthDel(it.arg("requestToken") ?: return@route, navController)
        }
        composable("account_recovery") { AccountRecoveryDialog(navController) }
        composable("recovery_qa_verification") { RecoveryQuestionsVerifyDialog(navController) }
        route(
            "key_recovery/{safeId}/{nickname}/{encPkB64}/{recoveryMetaB64}?maskedAlias={maskedAlias}",
            "safeId", "nickname", "encPkB64", "recoveryMetaB64", optional = listOf("maskedAlias"),
        ) {
            KeyRecoveryDialog(
                navController,
                it.arg("safeId") ?: return@route,
                it.arg("nickname").orEmpty(),
                it.arg("encPkB64") ?: return@route,
                it.arg("recoveryMetaB64").orEmpty(),
                it.arg("maskedAlias").orEmpty(),
            )
        }
        route("manual_key_entry/{encPkB64}", "encPkB64") { ManualKeyEntryDialog(navController, it.arg("encPkB64") ?: return@route) }
        composable("recovery_physical_options") { LocalRecoveryOptionsDialog(navController) }
        composable("recovery_qr_code") { LocalRecoveryQrCodeDialog(navController) }
        composable("recovery_text_key") { LocalRecoveryTextKeyDialog(navController) }
        route("recovery_confirm/{method}", "method") { LocalRecoveryConfirmDialog(it.arg("method") ?: return@route, navController) }
        route("security_questions_recovery/{encPkB64}", "encPkB64") {
            SecurityQuestionsRecoveryDialog(navController, it.arg("encPkB64") ?: return@route)
        }
        composable("local_data_delete") { LocalDataDeleteDialog(navController) }
        composable("two_fa_import") { TwoFaImportDialog(navController) }
        composable("qr_scanner") { QrScannerDialog(navController, false) }
        composable("qr_scanner_local") { QrScannerDialog(navController, true) }
        route("share_send/{fileId}/{fileType}", "fileId", "fileType") {
            ShareSendRoute(it.arg("fileId") ?: return@route, it.arg("fileType") ?: return@route, navController)
        }
        composable("blocked_users") { BlockedUsersDialog(navController) }
        route("two_fa_detail/{id}", "id") { TwoFaDetailRoute(navController, it.arg("id") ?: return@route) }
}

/** A route pattern with its string arguments; [optional] ones are query arguments defaulting to "". */
private class RouteSpec(val pattern: String, val arguments: List<NamedNavArgument>)

private fun route(pattern: String, vararg required: String, optional: List<String> = emptyList()) = RouteSpec(
    pattern,
    required.map { name -> navArgument(name) { type = NavType.StringType } } +
        optional.map { name -> navArgument(name) { type = NavType.StringType; defaultValue = "" } },
)

private fun NavGraphBuilder.route(
    pattern: String,
    vararg required: String,
    optional: List<String> = emptyList(),
    content: @Composable (NavBackStackEntry) -> Unit,
) {
    val spec = route(pattern, *required, optional = optional)
    composable(spec.pattern, spec.arguments) { entry -> content(entry) }
}

private fun NavGraphBuilder.routes(navController: NavHostController, vararg cases: Pair<Int, RouteSpec>) {
    cases.forEach { (case, spec) ->
        val content = ComposableRoutes(navController, case)
        composable(spec.pattern, spec.arguments) { entry -> with(content) { invoke(entry) } }
    }
}

private fun NavBackStackEntry.arg(name: String): String? = arguments?.getString(name)
