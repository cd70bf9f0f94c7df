/*
 * Maps one route index to one screen composable, using string arguments read from the back-stack
 * entry's g() bundle. Each instance is bound to a navController and a fixed routeIndex. Invoking
 * it with a scope and a back-stack entry composes the matching screen. Arguments marked `?:
 * return` are required. Optional ones fall back to "" or null, and some turn empty strings into
 * null so screens can treat them as absent. Several indices share a screen: 3 and 25, 5 and 26,
 * and 7 and 17.
 */
package app.evbefen.appstate

import U.g_2
import androidx.compose.runtime.Composable
import app.evbefen.recovery.RecoveryKeyScreen
import app.evbefen.screens.ActionScreen
import app.evbefen.screens.AliasCodeScreen
import app.evbefen.screens.AliasDetailsScreen
import app.evbefen.screens.AliasHomeScreen
import app.evbefen.screens.AliasStartScreen
import app.evbefen.screens.EncryptedKeyScreen
import app.evbefen.screens.LinkScreen
import app.evbefen.screens.LinkSetupScreen
import app.evbefen.screens.NoteDetailScreen
import app.evbefen.screens.NoteEditScreen
import app.evbefen.screens.OnboardingScreen
import app.evbefen.screens.SafeKeyScreen
import app.evbefen.screens.SafeOverviewScreen
import app.evbefen.screens.SafeSettingsScreen
import app.evbefen.screens.ScanScreen
import app.evbefen.screens.SecurityScreen
import app.evbefen.screens.ShareScreen
import app.evbefen.screens.WebPageScreen
import app.evbefen.ui.AboutScreen
import app.evbefen.ui.BackupScreen
import app.evbefen.ui.NavCallbackLambda
import app.evbefen.ui.PrivacyScreen
import app.evbefen.ui.RestoreScreen
import app.evbefen.ui.SettingsScreen
import app.evbefen.ui.TixDetailScreen
import j2.F_2
import j2.k_2
import java.net.URLDecoder
import j2.*

// Content of one navigation route, picked by routeIndex; required arguments that are missing show nothing.
class NavRouteRenderer(private val navController: F_2, private val routeIndex: Int) {

    // The operator form lets an instance be passed where a two-argument composable content block
    // is expected. The scope parameter is not read.
    @Composable
    operator fun invoke(scope: g_2, backStackEntry: k_2): Unit {
        when(routeIndex) {
            0 -> {
                // safeId and encPkB64 are required, and nickname defaults to "". recoveryMetaB64
                // becomes null when it is "" or "-", so "-" works as an explicit empty marker.
                // maskedAlias becomes null when it is empty.
                SafeKeyScreen(
                    navController,
                    backStackEntry.g()?.getString("safeId") ?: return,
                    backStackEntry.g()?.getString("nickname") ?: "",
                    backStackEntry.g()?.getString("encPkB64") ?: return,
                    (backStackEntry.g()?.getString("recoveryMetaB64") ?: null)
                        ?.takeIf { it.isNotEmpty() && it != "-" },
                    backStackEntry.g()?.getString("maskedAlias")
                        ?.takeIf { it.isNotEmpty() },
                )
            }
            1 -> {
                EncryptedKeyScreen(
                    navController,
                    backStackEntry.g()?.getString("encPkB64") ?: return
                )
            }
            2 -> {
                // RecoveryKeyScreen receives the "encPkB64" argument, here held in a local named
                // encMetaB64.
                val encMetaB64 = backStackEntry.g()?.getString("encPkB64") ?: return
                RecoveryKeyScreen(navController, encMetaB64)

            }
            3 -> {
                LinkSetupScreen(navController)
            }
            4 -> {
                SafeOverviewScreen(navController)
            }
            5 -> {
                // All four arguments may be null. Only maskedAlias maps "" to null; an empty
                // initLink, safeId or nickname passes through as "".
                LinkSetupScreen(
                    navController,
                    backStackEntry.g()?.getString("initLink"),
                    backStackEntry.g()?.getString("safeId"),
                    backStackEntry.g()?.getString("nickname"),
                    backStackEntry.g()?.getString("maskedAlias")
                        ?.takeIf { it.isNotEmpty() },
                )
            }
            6 -> {
                WebPageScreen(
                    navController,
                    URLDecoder.decode(backStackEntry.g()?.getString("url") ?: return, "UTF-8")
                )
            }
            7 -> {
                SettingsScreen(navController)
            }
            8 -> {
                // Every argument here defaults to "" except maskedAlias, so this screen still
                // composes when no arguments are present.
                val alias = backStackEntry.g()?.getString("alias") ?: ""
                AliasDetailsScreen(
                    navController,
                    alias,
                    backStackEntry.g()?.getString("aliasType") ?: "",
                    backStackEntry.g()?.getString("userType") ?: "",
                    backStackEntry.g()?.getString("maskedAlias")
                        ?.takeIf { it.isNotEmpty() },
                )
            }
            9 -> {
                // The "alias" argument is passed on as the nickname, defaulting to "".
                val nickname = backStackEntry.g()?.getString("alias") ?: ""
                AliasCodeScreen(
                    navController,
                    nickname
                )
            }
            10 -> {
                OnboardingScreen(navController)
            }
            11 -> {
                // Without an id, nothing is composed.
                NoteDetailScreen(
                    navController,
                    backStackEntry.g()?.getString("id") ?: return
                )
            }
            12 -> {
                NoteEditScreen(
                    navController,
                    backStackEntry.g()?.getString("id") ?: return
                )
            }
            13 -> {
                // This is the id-less form of NoteEditScreen, unlike index 12, which requires an
                // id.
                NoteEditScreen(navController)
            }
            14 -> {
                SecurityScreen(
                    navController,
                    backStackEntry.g()?.getString("id") ?: return
                )
            }
            15 -> {
                AliasHomeScreen(navController)
            }
            16 -> {
                AboutScreen(navController)
            }
            17 -> {
                SettingsScreen(navController)
            }
            18 -> {
                ScanScreen(navController)
            }
            19 -> {
                PrivacyScreen(navController)
            }
            20 -> {
                // ActionScreen gets a NavCallbackLambda built from navController and 25, not the
                // controller itself.
                ActionScreen(NavCallbackLambda(navController, 25))
            }
            21 -> {
                BackupScreen(navController)
            }
            22 -> {
                AliasStartScreen(navController)
            }
            23 -> {
                ShareScreen(navController)
            }
            24 -> {
                // Unlike the url in index 6, the link is passed without URL-decoding.
                LinkScreen(
                    navController,
                    backStackEntry.g()?.getString("link") ?: return
                )
            }
            25 -> {
                LinkSetupScreen(navController)
            }
            26 -> {
                LinkSetupScreen(
                    navController,
                    backStackEntry.g()?.getString("initLink"),
                    backStackEntry.g()?.getString("safeId"),
                    backStackEntry.g()?.getString("nickname"),
                    backStackEntry.g()?.getString("maskedAlias")
                        ?.takeIf { it.isNotEmpty() },
                )
            }
            27 -> {
                RestoreScreen(navController)
            }
            28 -> {
                SafeSettingsScreen(navController)
            }
            else -> {
                // Any index other than 0–28, including negative ones, lands here. The uuid is
                // required.
                TixDetailScreen(
                    navController,
                    backStackEntry.g()?.getString("uuid") ?: return
                )
            }
        }
    }
}
