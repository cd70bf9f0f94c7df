/*
 * MainScreen hosts the app's main navigation: a NavHost inside a Scaffold whose bottom tab bar
 * appears only on routes that are not listed as sub pages. The tab list depends on whether
 * AppState.token holds a plugin. The last tab the user picked is saved in shared preferences and
 * used as the start route. State flows from TixReplyNotification, ShareMgr and DecReqRecovery
 * drive navigation to ticket details and decide which bottom sheet is shown. TabIcon draws a
 * plugin-supplied SVG when one parses, and the tab's own material icon otherwise.
 */
package app.evbefen.ui3

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.evbefen.appstate.AppState
import app.evbefen.services.DecReqRecovery
import app.evbefen.services.DeviceUnlockMgr
import app.evbefen.services.ShareMgr
import app.evbefen.services.TixReplyNotification
import dialogs.MainMenuDialog
import sheets.DecReqRecoverySheet
import sheets.PendingSharesSheet
import svg.ScreenSetupEffect
import svg.SubScreenEffect
import svg.SvgIcon
import svg.SvgIconParser
import svg.SvgKind
import tabs.DevicesTab
import tabs.MainTab
import tabs.NotesTab
import tabs.PluginModeNotesTab
import tabs.PluginTab
import tabs.PswdsTab
import tabs.TwoFaTab
import theme.isDarkTheme

val TabIconSize = 24.dp

/**
 * Routes of the four fixed tabs. SubScreenEffect gets true for any other route, including null and
 * "plugin_tab".
 */
val MainTabRoutes = setOf("pswds", "notes", "two_fa", "devices")

@Composable
fun MainScreen() {

    val ctx = LocalContext.current
    val nav = rememberNavController()
    // This is null until the back stack has an entry, and it recomposes the screen on every
    // navigation.
    val route = nav.currentBackStackEntryAsState().value?.destination?.route
    ScreenSetupEffect()

    val pendingRequest by TixReplyNotification.pending.collectAsState()
    // Keyed on the id, so a request with a new id navigates again and a repeat of the same id does
    // not. When pending becomes null the effect restarts but returns early.
    LaunchedEffect(pendingRequest?.id) {
        val request = pendingRequest ?: return@LaunchedEffect
        nav.navigate("tix_detail/${request.id}")
    }
    var menuOpen = remember { mutableStateOf(false) }
    var shareSheetVisible = remember { mutableStateOf(false) }
    fun setShareSheetVisible(v:Boolean) { shareSheetVisible.value = v }

    val decReqSheetRequested by DecReqRecovery.sheetRequested.collectAsState()
    val pendingShares by ShareMgr.pendingShares.collectAsState()
    // Keyed on the list size, so the sheet opens when shares arrive and closes when the list
    // empties. A content change that keeps the same size does not reopen a dismissed sheet.
    LaunchedEffect(pendingShares.size) {
        setShareSheetVisible(pendingShares.isNotEmpty())
    }

    // The plugin tab is only offered while a plugin is active.
    val plugin by AppState.token.collectAsState()
    // Rebuilt only when the token changes. Plugin mode swaps NotesTab for PluginModeNotesTab and
    // appends PluginTab.
    val tabs : List<MainTab> = remember(plugin) {
        val current = plugin
        if (current != null) {
            listOf(
                PswdsTab,
                PluginModeNotesTab,
                TwoFaTab,
                DevicesTab,
                PluginTab(current)
            )
        } else {
            listOf(
                PswdsTab,
                NotesTab,
                TwoFaTab,
                DevicesTab
            )
        }
    }
    val flags = remember { ctx.getSharedPreferences("kl_prefs", Context.MODE_PRIVATE) }
    // Start on the last saved tab, falling back to the default one when nothing valid was stored.
    val startTab = remember {
        // Computed once. A saved "plugin_tab" is not accepted here, so it falls back to
        // MainTab.DEFAULT_ROUTE.
        flags.getString("kl.selected_tab", null)
            ?.takeIf { it in listOf("notes", "pswds", "two_fa", "devices") } ?: MainTab.DEFAULT_ROUTE
    }

    LaunchedEffect(plugin) {
        // Fires when the plugin goes away while its tab is shown, moving to the saved fixed tab or
        // the default one. The route checked is the one current when the effect starts.
        if (plugin == null && route == "plugin_tab") {
            nav.navigate(flags.getString("kl.selected_tab", null)?.takeIf { it in MainTabRoutes } ?: MainTab.DEFAULT_ROUTE) { launchSingleTop = true }
        }
    }

    val unlockedCount by DeviceUnlockMgr.unlockedCount.collectAsState()

    // Pages without the tab bar: exact routes and route prefixes.
    val subPageRoutes = remember {
        setOf("settings", "profile", "recovery_setup", "recovery_setup_confirm", "bkup", "trash", "factory_reset", "logs", "changelog", "tix", "tix_new", "qr_scanner", "qr_scanner_local", "account_recovery", "recovery_qa_verification", "recovery_physical_options", "recovery_qr_code", "recovery_text_key", "local_data_delete", "plugins", "two_fa_import", "blocked_users")
    }
    val subPagePrefixes = listOf(
        "user_delete/",
        "key_recovery/",
        "sso_auth/",
        "security_questions_recovery/",
        "recovery_confirm/",
        "tix_detail/",
        "manual_key_entry/",
        "revisions/",
        "plugin_detail/",
        "pswd_domain/",
        "share_send/"
    )
    // For example, "tix_detail/42" hides the bar, while "two_fa_detail/7" shows it because it
    // matches neither set nor any prefix.
    val showTabBar = route != null &&
        route !in subPageRoutes &&
        subPagePrefixes.none { route.startsWith(it) }

    // Maps a route to the tab to highlight. For example, "two_fa_detail/7" and "two_fa_import"
    // give "two_fa", and "sso_auth/x" gives "devices". An unmatched or null route highlights no
    // tab.
    val currentTab = remember(route) {
        if (route == null) {
            null
        } else if (route in listOf("pswds","notes","two_fa","devices","plugin_tab")) {
            route
        } else if (route.startsWith("pswd_")) {
            "pswds"
        } else if (route.startsWith("note_")) {
            "notes"
        } else if (route.startsWith("two_fa")) {
            "two_fa"
        } else if (route.startsWith("sso_auth")) {
            "devices"
        } else {
            null
        }
    }

    LaunchedEffect(Unit) {
        nav.enableOnBackPressed(true)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            bottomBar = {
                if (showTabBar) {
                    // The choice is saved before navigating. Tapping the current tab skips
                    // navigation, and launchSingleTop avoids stacking duplicate copies of a tab
                    // route.
                    TabBar(tabs = tabs, selected = currentTab, unlockedCount = unlockedCount, onSelect = { b ->
                        flags.edit().putString("kl.selected_tab", b).apply()
                        if (b != route) nav.navigate(b) { launchSingleTop = true }
                    })
                }
            }
        ) { padding ->
            Box(modifier = Modifier.padding(padding)) {
                NavHost(navController = nav, startDestination = startTab) {
                    composable("pswds")   { PswdListScreen(nav) }
                    composable("notes")    { NotesListScreen(nav, { nav.popBackStack() }, { route -> nav.navigate(route) }, {}, {}) }
                    composable("two_fa")   { TwoFaListScreen(nav) }
                    composable("devices")  { DevicesScreen(nav) }
                    composable("two_fa_import") { TwoFaImportScreen(nav) }
                    composable("settings") { SettingsScreen(nav) }
                    composable("plugins")    { PluginsScreen(nav) }
                    composable("factory_reset") { FactoryResetScreen(nav) }
                    composable("blocked_users") { BlockedUsersScreen(nav) }
                    composable("tix")      { TixScreen(nav) }
                    composable("changelog") { ChangelogScreen(nav, { nav.popBackStack() }) }
                    composable("two_fa_detail/{id}") { backStack ->
                        val id = backStack.arguments?.getString("id")?.toLongOrNull() ?: 0L
                        TwoFaDetailScreen(id, nav)
                    }
                }
            }
        }

        SubScreenEffect(!MainTabRoutes.contains(route))

        // The share sheet waits while the recovery sheet is shown.
        if (shareSheetVisible.value && !decReqSheetRequested) {
            PendingSharesSheet(onDismiss = { setShareSheetVisible(false) })
        }
        if (decReqSheetRequested) {
            DecReqRecoverySheet()
        }

        // Arguments in order: visibility, a dismiss handler, a navigate handler that closes the
        // menu before going to the target, and one more closing callback.
        MainMenuDialog(
            menuOpen.value,
            { menuOpen.value = false },
            { target: String -> menuOpen.value = false; nav.navigate(target) },
            { menuOpen.value = false }
        )
    }
}

@Composable
fun TabIcon(tab: MainTab, selected: Boolean) {
    // Only PluginTab can supply a custom icon. Other tabs go straight to the material icons.
    val pluginIcon = if (tab is PluginTab) {
        val dark = isDarkTheme()
        val p = tab.plugin
        // Try the most specific plugin icon for the selection and theme first, then the plain one.
        remember(p.icon, p.iconFocus, p.iconDark, p.iconFocusDark, p.icons, selected, dark) {
            // A selected tab in dark theme tries iconFocusDark, iconFocus, iconDark, then icon. An
            // unselected tab in light theme tries only icon.
            buildList {
                if (selected && dark) add(p.iconFocusDark)
                if (selected) add(p.iconFocus)
                if (dark) add(p.iconDark)
                add(p.icon)
            }.firstNotNullOfOrNull { candidate ->
                p.tabIconSource(candidate)
                    ?.takeUnless { it.isBlank() }
                    ?.let { SvgIconParser.parse(it, SvgKind.TAB) }
            }
        }
    } else {
        null
    }
    // If no candidate yields an icon, the material icon for the current selection state is used.
    if (pluginIcon != null) {
        SvgIcon(pluginIcon, TabIconSize, contentDescription = tab.label)
    } else {
        Icon(if (selected) tab.selectedIcon else tab.unselectedIcon, tab.label)
    }
}
