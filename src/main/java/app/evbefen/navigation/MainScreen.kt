package app.evbefen.navigation

import android.content.Context

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import app.evbefen.services.DecReqRecovery
import app.evbefen.services.DeviceUnlockMgr
import app.evbefen.services.ShareMgr
import app.evbefen.services.TixReplyNotification
import app.evbefen.screens.AppState
import app.evbefen.theme.isDarkTheme
import app.evbefen.ui3.PendingSharesToast
import app.evbefen.ui3.WriteLockAction
import app.evbefen.ui6.PendingSharesDialog
import app.evbefen.passwordgen.KeepScreenOnWhileMigrating
import app.evbefen.ui8.OffMainTabEffect
import app.evbefen.ui8.SvgIcon
import app.evbefen.passwordgen.SvgKind
import app.evbefen.passwordgen.SvgParser

import app.evbefen.tabs.DevicesTab
import app.evbefen.tabs.NotesTab
import app.evbefen.tabs.PluginNotesTab
import app.evbefen.tabs.PluginTab
import app.evbefen.tabs.PswdsTab
import app.evbefen.tabs.Tab
import app.evbefen.tabs.TwoFaTab
import sheets.DecReqRecoverySheet

private val TabIconSize = 24.dp
private val TabKeys = setOf("pswds", "notes", "two_fa", "devices")

/**
 * Main app shell: the navigation host with the bottom tab bar.
 * The bar is hidden on full-screen and detail routes.
 */
@Composable
fun MainScreen() {
    val navController = rememberNavController()
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route

    KeepScreenOnWhileMigrating()

    // Open the ticket of a pending reply notification.
    val pendingTixReq by TixReplyNotification.pending.collectAsState()
    // Keyed on the id, so a new request with the same id does not reload; a null id also runs the
    // loader, with null.
    LaunchedEffect(pendingTixReq?.id) { TicketDetailLoader.load(navController, pendingTixReq) }

    var showPendingSharesToast by remember { mutableStateOf(false) }

    // ── Dialog for pending key shares ──
    // Opened whenever the number of pending shares changes and some are waiting.
    var showShareDialog by remember { mutableStateOf(false) }
    // A notification's decryption request that could not be answered directly asks for the review.
    val decReqSheetRequested by DecReqRecovery.sheetRequested.collectAsState()
    val pendingShares by ShareMgr.pendingShares.collectAsState()
    // Keyed on the count, not the list: a dismissed dialog stays closed while the count is
    // unchanged, and reopens only when it changes to a non-zero value.
    LaunchedEffect(pendingShares.size) {
        if (pendingShares.isNotEmpty()) showShareDialog = true
    }

    // Show the plugin tab only when a plugin is active.
    val activePlugin by AppState.cachedKeyFlow.collectAsState()
    val tabs = remember(activePlugin) {
        val plugin = activePlugin
        if (plugin != null) {
            // The plugin tab is always last, and PluginNotesTab takes the place of NotesTab.
            listOf(PswdsTab, PluginNotesTab, TwoFaTab, DevicesTab, PluginTab(plugin))
        } else {
            listOf(PswdsTab, NotesTab, TwoFaTab, DevicesTab)
        }
    }
    val context = LocalContext.current
    // Tab restored from the previous session
    val prefs = remember { context.getSharedPreferences("kl_prefs", Context.MODE_PRIVATE) }
    // Only the four base tab routes are restored; any other stored value, including "plugin_tab",
    // falls back to Tab.DEFAULT_ROUTE, since no plugin may be active at start. Read once per
    // composition of this screen.
    val lastTab = remember { prefs.getString("kl.selected_tab", null).let { raw -> if (raw != null && raw in listOf("notes","pswds","two_fa","devices")) raw else Tab.DEFAULT_ROUTE } }

    // Re-run the tab setup whenever the active plugin changes.
    LaunchedEffect(activePlugin) {
        // currentRoute is read when the effect starts and is not a key, so route changes alone
        // never re-run the setup.
        PluginTabInitializer.initialize(prefs, currentRoute, navController, activePlugin)
    }

    // Number of currently unlocked accounts, shown in the bottom bar.
    val unlockedAccounts by DeviceUnlockMgr.unlockedCount.collectAsState()

    // Full-screen routes: hide bottom bar
    val fullScreenRoutes = remember { setOf(
        "settings", "profile", "recovery_setup", "recovery_setup_confirm",
        "bkup", "trash", "factory_reset", "logs", "changelog", "tix", "tix_new", "qr_scanner", "qr_scanner_local",
        "account_recovery", "recovery_qa_verification", "recovery_physical_options",
        "recovery_qr_code", "recovery_text_key", "local_data_delete", "plugins",
        "two_fa_import",
        "blocked_users",
    ) }
    // A null route hides the bar, so it stays hidden until the nav graph reports a destination.
    val showBottomBar = currentRoute != null && currentRoute !in fullScreenRoutes && !currentRoute.startsWith("user_delete/") && !currentRoute.startsWith("key_recovery/") && !currentRoute.startsWith("sso_auth/") && !currentRoute.startsWith("security_questions_recovery/") && !currentRoute.startsWith("recovery_confirm/") && !currentRoute.startsWith("tix_detail/") && !currentRoute.startsWith("manual_key_entry/") && !currentRoute.startsWith("revisions/") && !currentRoute.startsWith("plugin_detail/") && !currentRoute.startsWith("pswd_domain/") && !currentRoute.startsWith("share_send/")

    // Detail routes highlight the tab they belong to; null keeps the current selection.
    val selectedTab = remember(currentRoute) {
        when {
            currentRoute == null -> null
            // Exact tab routes are checked before the prefix rules. Prefix order matters:
            // "pswd_domain/x" maps to "pswds" and "two_fa_import" to "two_fa", even though the bar
            // is hidden there.
            currentRoute in listOf("pswds", "notes", "two_fa", "devices", "plugin_tab") -> currentRoute
            currentRoute.startsWith("pswd_") -> "pswds"
            currentRoute.startsWith("note_") -> "notes"
            currentRoute.startsWith("two_fa") -> "two_fa"
            currentRoute.startsWith("sso_auth") -> "devices"
            else -> null
        }
    }

    // Runs once for the lifetime of this composition.
    LaunchedEffect(Unit) { WriteLockAction.bind(navController) }
    // Scanned and deep-link codes are handled while the main screen is shown.
    LaunchedEffect(Unit) { startQrScan(navController) }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Scaffold(
            bottomBar = {
                ButtonHost(
                    showBottomBar = showBottomBar,
                    tabs = tabs,
                    selectedTab = selectedTab,
                    navController = navController,
                    prefs = prefs,
                    currentRoute = currentRoute,
                    unlockedCount = unlockedAccounts,
                )
            }
        ) { padding ->
            MainNavHost(
                navController = navController,
                startTab = lastTab,
                padding = padding,
                activePlugin = activePlugin,
                onShowPendingSharesToast = { showPendingSharesToast = true },
            )
        }

        // Also true for "plugin_tab" and for a null route, since TabKeys holds only the four base
        // routes.
        OffMainTabEffect(currentRoute !in TabKeys)

        // The share dialog waits while the decryption-request review is shown.
        if (showShareDialog && !decReqSheetRequested) {
            PendingSharesDialog { showShareDialog = false }
        }
        if (decReqSheetRequested) {
            DecReqRecoverySheet()
        }

        PendingSharesToast(
            showPendingSharesToast,
            { showPendingSharesToast = false },
            {
                showPendingSharesToast = false
                navController.navigate("pswds")
            },
            { showPendingSharesToast = false },
            null,
        )
    }
}

/**
 * Bottom bar icon of a tab. A plugin tab uses the first usable SVG icon of its plugin,
 * preferring the focused and dark variants; otherwise the tab's own icon is shown.
 */
@Composable
fun TabIcon(tab: Tab, selected: Boolean) {
    val svgIcon = if (tab is PluginTab) {
        val dark = isDarkTheme()
        val plugin = tab.plugin
        // Example: with a selected tab in dark theme the order is iconFocusDark, iconFocus,
        // iconDark, icon. Blank sources and sources the parser rejects are skipped.
        remember(plugin.icon, plugin.iconFocus, plugin.iconDark, plugin.iconFocusDark, plugin.icons, selected, dark) {
            val candidates = buildList {
                if (selected && dark) add(plugin.iconFocusDark)
                if (selected) add(plugin.iconFocus)
                if (dark) add(plugin.iconDark)
                add(plugin.icon)
            }
            candidates.firstNotNullOfOrNull { name ->
                plugin.tabIconSource(name)
                    ?.takeUnless { it.isBlank() }
                    ?.let { source -> SvgParser.parse(source, SvgKind.TAB) }
            }
        }
    } else {
        null
    }
    if (svgIcon != null) {
        SvgIcon(svgIcon, TabIconSize, contentDescription = tab.label)
    } else {
        // Used for non-plugin tabs and when no plugin candidate yields an SVG.
        Icon(if (selected) tab.selectedIcon else tab.icon, contentDescription = tab.label)
    }
}
