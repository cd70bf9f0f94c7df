/*
 * Renders one of many small composable bodies, chosen by an integer kind, so one class serves in
 * place of many separate lambdas. Most kinds come in pairs. An icon kind calls IconButton.render
 * with a NavRouteAction for a route code and an icon value. The next kind calls AppSurface.frame
 * with a title and a wrapped ComposableBuilderLambda of the icon kind, built with the same
 * navigator. The remaining kinds pass the navigator straight to a screen composable, using flags
 * from ComposeRuntime.changedFlags(9).
 */
package app.evbefen.ui

import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import app.evbefen.recovery.AccountKeys
import app.evbefen.recovery.BackupKeys
import app.evbefen.recovery.DeviceKeys
import app.evbefen.recovery.PreferenceKeys
import app.evbefen.recovery.RecoveryKeys
import app.evbefen.recovery.RecoveryScreen
import app.evbefen.recovery.SecurityKeys
import app.evbefen.recovery.SessionKeys
import app.evbefen.recovery.SettingsKeys
import app.evbefen.ui2.AboutKeys
import app.evbefen.ui3.BackupScreen
import app.evbefen.ui3.NotificationToggles
import app.evbefen.ui3.SecurityToggles
import app.evbefen.ui6.AppNavigation
import app.evbefen.ui6.HashScreen
import app.evbefen.ui6.KeyScreen
import app.evbefen.ui6.TableScreen
import app.evbefen.viewmodels.BackupViewModel2
import kotlin.jvm.internal.Lambda
import r0.AppSurface
import r0.IconButton
import runtime.ComposeRuntime
import runtime.changedFlags
import composition.ComposableLambdas
import composition.wrap

// One lambda class for several composable bodies; kind picks which one runs.
internal class ComposableBuilderLambda(
    private val navigator: NavController,
    private val kind: Int,
) : Lambda<Any?>(2),
    Function2<Any?, Any?, Any?> {
    /**
     * Takes the kind from the third argument, and the second Int has no effect on it:
     * ComposableBuilderLambda(nav, 7, 3) behaves like ComposableBuilderLambda(nav, 3).
     */
    constructor(navigator: NavController, ignored: Int, kind: Int) : this(navigator, kind)
    /**
     * Fixes kind at 26 whatever view model and Int are passed, so invoke renders
     * BackupScreen.Content with the navigator.
     */
    constructor(navigator: NavController, viewModel: BackupViewModel2, ignored: Int) : this(navigator, kind = 26)

    /**
     * Every branch casts composerArg to Composer and changedArg to Number, so other argument types
     * throw ClassCastException, and every branch returns Unit. Icon and frame kinds skip their
     * body only when the flags masked with 0xb equal 2 and the composer reports skipping. Flags 2
     * give 2 and may skip, while flags 3 give 3 and always render. Kinds outside 0..28, such as -1
     * or 29, fall to the else branch and render AppNavigation.Content.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any = when (kind) {
                // Kinds 0 and 1 render icon buttons with route codes 0 and 1, and no frame kind in
                // this class wraps either of them.
                0 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { IconButton.render(NavRouteAction(navigator, 0), null, false, null, MenuEntries.entryAlpha, composer, 196608, 30) } else { composer.skipToGroupEnd() }; Unit }
                1 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { IconButton.render(NavRouteAction(navigator, 1), null, false, null, SortEntries.sortEntryAlpha, composer, 196608, 30) } else { composer.skipToGroupEnd() }; Unit }
                2 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { IconButton.render(NavRouteAction(navigator, 5), null, false, null, PreferenceKeys.accountKeyBackupIcon, composer, 196608, 30) } else { composer.skipToGroupEnd() }; Unit }
                // Frame for kind 2. The wrap call gets a fixed number and a new
                // ComposableBuilderLambda(navigator, 2), so the frame's inner content is the icon
                // button of kind 2, which uses route code 5.
                3 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { AppSurface.frame(PreferenceKeys.accountKeyBackupTitle, null, ComposableLambdas.wrap(1472122240, ComposableBuilderLambda(navigator, 2), composer), null, 0.0f, null, null, composer, 390, 250) } else { composer.skipToGroupEnd() }; Unit }
                // Screen kind: the caller's flags are cast but not passed on, and the screen gets
                // ComposeRuntime.changedFlags(9) instead. This branch therefore never calls
                // skipToGroupEnd and always calls RecoveryScreen.
                4 -> { val composer = composerArg as Composer; (changedArg as Number).toInt(); val flags = ComposeRuntime.changedFlags(9); RecoveryScreen(navigator, composer, flags); Unit }
                // Route codes do not follow the kind number: kind 5 passes 7, kind 7 passes 9 and
                // kind 9 passes 10, so each new icon kind needs its code set explicitly.
                5 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { IconButton.render(NavRouteAction(navigator, 7), null, false, null, SettingsKeys.keyRecoveryIcon, composer, 196608, 30) } else { composer.skipToGroupEnd() }; Unit }
                // Each frame kind wraps the icon kind just below it (6 wraps 5, 8 wraps 7). Its
                // title and the wrapped icon come from the same keys object, here SettingsKeys.
                6 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { AppSurface.frame(SettingsKeys.keyRecoveryTitle, null, ComposableLambdas.wrap(600535406, ComposableBuilderLambda(navigator, 5), composer), null, 0.0f, null, null, composer, 390, 250) } else { composer.skipToGroupEnd() }; Unit }
                7 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { IconButton.render(NavRouteAction(navigator, 9), null, false, null, AccountKeys.enterRecoveryKeyIcon, composer, 196608, 30) } else { composer.skipToGroupEnd() }; Unit }
                8 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { AppSurface.frame(AccountKeys.enterRecoveryKeyTitle, null, ComposableLambdas.wrap(745546239, ComposableBuilderLambda(navigator, 7), composer), null, 0.0f, null, null, composer, 390, 250) } else { composer.skipToGroupEnd() }; Unit }
                9 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { IconButton.render(NavRouteAction(navigator, 10), null, false, null, SessionKeys.verifyRecoveryKeyIcon, composer, 196608, 30) } else { composer.skipToGroupEnd() }; Unit }
                10 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { AppSurface.frame(SessionKeys.verifyRecoveryKeyTitle, null, ComposableLambdas.wrap(287304577, ComposableBuilderLambda(navigator, 9), composer), null, 0.0f, null, null, composer, 390, 250) } else { composer.skipToGroupEnd() }; Unit }
                11 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { IconButton.render(NavRouteAction(navigator, 12), null, false, null, BackupKeys.physicalKeyStorageIcon, composer, 196608, 30) } else { composer.skipToGroupEnd() }; Unit }
                12 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { AppSurface.frame(BackupKeys.physicalKeyStorageTitle, null, ComposableLambdas.wrap(490311808, ComposableBuilderLambda(navigator, 11), composer), null, 0.0f, null, null, composer, 390, 250) } else { composer.skipToGroupEnd() }; Unit }
                // Screen kind 13 goes to TableScreen.TableContent with the same fixed flags as
                // kind 4.
                13 -> { val composer = composerArg as Composer; (changedArg as Number).toInt(); val flags = ComposeRuntime.changedFlags(9); TableScreen.TableContent(navigator, composer, flags); Unit }
                14 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { IconButton.render(NavRouteAction(navigator, 15), null, false, null, SecurityKeys.qrCodeRecoveryIcon, composer, 196608, 30) } else { composer.skipToGroupEnd() }; Unit }
                // Frame 15 wraps icon kind 14. Because kind 13 between the pairs is a screen,
                // pairs do not always sit at the same even and odd positions.
                15 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { AppSurface.frame(SecurityKeys.qrCodeRecoveryTitle, null, ComposableLambdas.wrap(-1130639792, ComposableBuilderLambda(navigator, 14), composer), null, 0.0f, null, null, composer, 390, 250) } else { composer.skipToGroupEnd() }; Unit }
                // Screen kind 16 renders HashScreen.HashContent.
                16 -> { val composer = composerArg as Composer; (changedArg as Number).toInt(); val flags = ComposeRuntime.changedFlags(9); HashScreen.HashContent(navigator, composer, flags); Unit }
                // Kind 17 passes route code 17, one of the places where the code equals the kind.
                17 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { IconButton.render(NavRouteAction(navigator, 17), null, false, null, RecoveryKeys.textKeyRecoveryIcon, composer, 196608, 30) } else { composer.skipToGroupEnd() }; Unit }
                18 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { AppSurface.frame(RecoveryKeys.textKeyRecoveryTitle, null, ComposableLambdas.wrap(410050912, ComposableBuilderLambda(navigator, 17), composer), null, 0.0f, null, null, composer, 390, 250) } else { composer.skipToGroupEnd() }; Unit }
                // Screen kind 19 renders KeyScreen.KeyContent.
                19 -> { val composer = composerArg as Composer; (changedArg as Number).toInt(); val flags = ComposeRuntime.changedFlags(9); KeyScreen.KeyContent(navigator, composer, flags); Unit }
                20 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { IconButton.render(NavRouteAction(navigator, 19), null, false, null, DeviceKeys.securityQuestionsIcon, composer, 196608, 30) } else { composer.skipToGroupEnd() }; Unit }
                21 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { AppSurface.frame(DeviceKeys.securityQuestionsTitle, null, ComposableLambdas.wrap(-582471057, ComposableBuilderLambda(navigator, 20), composer), null, 0.0f, null, null, composer, 390, 250) } else { composer.skipToGroupEnd() }; Unit }
                22 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { IconButton.render(NavRouteAction(navigator, 21), null, false, null, AboutKeys.icon, composer, 196608, 30) } else { composer.skipToGroupEnd() }; Unit }
                // Frame 23 wraps kind 22, whose button uses AboutKeys.icon and route code 21.
                23 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { AppSurface.frame(AboutKeys.title, null, ComposableLambdas.wrap(-831717787, ComposableBuilderLambda(navigator, 22), composer), null, 0.0f, null, null, composer, 390, 250) } else { composer.skipToGroupEnd() }; Unit }
                24 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { IconButton.render(NavRouteAction(navigator, 22), null, false, null, SecurityToggles.faceLock, composer, 196608, 30) } else { composer.skipToGroupEnd() }; Unit }
                // Frame 25 takes SecurityToggles.fingerprintLock as its title and wraps kind 24,
                // which shows SecurityToggles.faceLock with route code 22.
                25 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { AppSurface.frame(SecurityToggles.fingerprintLock, null, ComposableLambdas.wrap(-1596986297, ComposableBuilderLambda(navigator, 24), composer), null, 0.0f, null, null, composer, 390, 250) } else { composer.skipToGroupEnd() }; Unit }
                // Screen kind 26 is the one the view-model constructor selects, and it renders
                // BackupScreen.Content.
                26 -> { val composer = composerArg as Composer; (changedArg as Number).toInt(); val flags = ComposeRuntime.changedFlags(9); BackupScreen.Content(navigator, composer, flags); Unit }
                27 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { IconButton.render(NavRouteAction(navigator, 23), null, false, null, NotificationToggles.emailAlerts, composer, 196608, 30) } else { composer.skipToGroupEnd() }; Unit }
                // Last numbered kind: frame 28 uses NotificationToggles.pushAlerts and wraps kind
                // 27, which shows NotificationToggles.emailAlerts with route code 23.
                28 -> { val composer = composerArg as Composer; if ((changedArg as Number).toInt() and 0xb != 2 || !composer.skipping) { AppSurface.frame(NotificationToggles.pushAlerts, null, ComposableLambdas.wrap(627827024, ComposableBuilderLambda(navigator, 27), composer), null, 0.0f, null, null, composer, 390, 250) } else { composer.skipToGroupEnd() }; Unit }
                else -> { val composer = composerArg as Composer; (changedArg as Number).toInt(); val flags = ComposeRuntime.changedFlags(9); AppNavigation.Content(navigator, composer, flags); Unit }
            }
}
