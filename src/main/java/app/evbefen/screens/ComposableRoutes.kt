/*
 * Renders the screen for one navigation route, chosen by caseIndex, each time the NavHost composes
 * that destination. invoke reads string arguments from the back stack entry's bundle and passes
 * them, with navController, to the matching screen composable so that screen can navigate onward.
 * When a required argument is absent, invoke returns early and the destination composes nothing.
 * Optional arguments fall back to an empty string or to null.
 */
package app.evbefen.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.evbefen.recovery.SecurityRecoveryScreen
import app.evbefen.ui3.AccountSettingsScreen
import app.evbefen.ui3.NavRouteAction
import app.evbefen.ui3.DetailScreen
import app.evbefen.ui3.TixScreen
import app.evbefen.ui3.NavigationScreen
import app.evbefen.ui3.WelcomeScreen
import app.evbefen.ui6.DeletionScreens
import app.evbefen.ui6.FactoryResetScreen
import app.evbefen.ui6.FeedbackScreens
import app.evbefen.ui7.VerifyCodeScreen
import app.evbefen.ui6.KeyInputContent
import app.evbefen.ui6.NoteDetailScreen
import app.evbefen.ui.DebugLogContent
import app.evbefen.ui6.NoteEditorScreen
import app.evbefen.ui6.RecoveryContent
import app.evbefen.ui6.SettingsScreen
import app.evbefen.ui6.SetupScreen
import app.evbefen.ui6.StatusScreen
import app.evbefen.ui6.StorageRecoveryScreen
import app.evbefen.ui6.TagScreens
import app.evbefen.ui6.TwoFAScreens
import app.evbefen.ui6.UpdateCheck
import java.net.URLDecoder

/**
 * Composable lambdas for NavHost routes.
 * Each case renders the appropriate screen content.
 */
class ComposableRoutes(val navController: NavHostController, val caseIndex: Int) {

    /**
     * No branch uses the AnimatedContentScope receiver; only the back stack entry's arguments
     * matter.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // args is null when the entry carries no bundle, and every read uses ?., so a null bundle
        // behaves as if every argument were missing.
        val args = backStackEntry.arguments
        when (caseIndex) {
            0 -> {
                // Without safeId nothing is rendered. encPkB64 is also required: the return inside
                // the argument list leaves invoke before RecoveryContent is called.
                // recoveryMetaB64 becomes null when it is empty or "-", maskedAlias becomes null
                // when it is empty, and a missing nickname becomes "".
                val safeId = args?.getString("safeId")
                if (safeId != null) {
                    RecoveryContent(
                        navController, safeId,
                        args?.getString("nickname") ?: "",
                        args?.getString("encPkB64") ?: return,
                        args?.getString("recoveryMetaB64")?.takeIf { it.isNotEmpty() && it != "-" },
                        args?.getString("maskedAlias")?.takeIf { it.isNotEmpty() }
                    )
                }
            }
            1 -> {
                // A missing encPkB64 returns early and leaves the destination blank, as in branch
                // 2.
                val encPkB64 = args?.getString("encPkB64") ?: return
                KeyInputContent(navController, encPkB64)
            }
            2 -> {
                val encPkB64 = args?.getString("encPkB64") ?: return
                SecurityRecoveryScreen(navController, encPkB64)
            }
            3 -> FactoryResetScreen(navController)
            4 -> SetupScreen(navController)
            5 -> {
                val initLink = args?.getString("initLink")
                val safeId = args?.getString("safeId")
                val nickname = args?.getString("nickname")
                // Only maskedAlias is normalized, from empty to null; initLink, safeId and
                // nickname are passed through unchanged and are null when absent. Branch 26 does
                // the same.
                val maskedAlias = args?.getString("maskedAlias")?.takeIf { it.isNotEmpty() }
                FactoryResetScreen(navController, initLink, safeId, nickname, maskedAlias)
            }
            6 -> {
                // The url argument arrives percent-encoded and is decoded as UTF-8, so "a%2Fb+c"
                // reaches the screen as "a/b c". A malformed escape such as "%G1" makes decode
                // throw IllegalArgumentException.
                val encoded = args?.getString("url") ?: return
                DeletionScreens.DeletionResultScreen(
                    navController, URLDecoder.decode(encoded, "UTF-8")
                )
            }
            7 -> DebugLogContent(navController, currentComposer, 0)
            // A missing alias, aliasType or userType becomes "", while maskedAlias becomes null
            // when it is absent or empty.
            8 -> VerifyCodeScreen(
                navController,
                args?.getString("alias") ?: "",
                args?.getString("aliasType") ?: "",
                args?.getString("userType") ?: "",
                args?.getString("maskedAlias")?.takeIf { it.isNotEmpty() }
            )
            9 -> TagScreens.TagEditorRoute(navController, args?.getString("alias") ?: "")
            10 -> WelcomeScreen(navController)
            11 -> {
                val id = args?.getString("id") ?: return
                NoteDetailScreen(navController, id)
            }
            12 -> {
                val id = args?.getString("id") ?: return
                NoteEditorScreen(navController, id)
            }
            13 -> NoteEditorScreen(navController)
            14 -> {
                val id = args?.getString("id") ?: return
                TwoFAScreens.CodeDetailScreen(navController, id)
            }
            15 -> SettingsScreen(navController)
            16 -> AccountSettingsScreen(navController)
            17 -> DebugLogContent(navController, currentComposer, 0)
            18 -> UpdateCheck(navController)
            19 -> NavigationScreen(navController)
            // Each time the chooser fires its callback, a new NavRouteAction for navController and
            // 25 is built and invoked at once.
            20 -> TagScreens.TagChooser { NavRouteAction(navController, 25)() }
            21 -> app.evbefen.ui3.Content(navController)
            22 -> StorageRecoveryScreen(navController)
            23 -> StatusScreen(navController)
            24 -> {
                // The "link" argument is passed as the alias, and without it nothing is rendered.
                val alias = args?.getString("link") ?: return
                DeletionScreens.DeleteAccountScreen(navController, alias)
            }
            25 -> FactoryResetScreen(navController)
            26 -> {
                val initLink = args?.getString("initLink")
                val safeId = args?.getString("safeId")
                val nickname = args?.getString("nickname")
                val maskedAlias = args?.getString("maskedAlias")?.takeIf { it.isNotEmpty() }
                FactoryResetScreen(navController, initLink, safeId, nickname, maskedAlias)
            }
            27 -> TixScreen(navController)
            28 -> FeedbackScreens.SupportRoute(navController)
            else -> {  // 29+ TixDetail
                // This branch is reached for every caseIndex outside 0..28, negative values
                // included. Without uuid nothing is rendered.
                val uuid = args?.getString("uuid") ?: return
                DetailScreen(navController, uuid)
            }
        }
    }
}
