/*
 * Works as a (composer, changed) function whose index, fixed at construction, picks one of 30
 * branches, all using the same navigator. Screen branches call a screen function with the
 * navigator, the composer and u0.d_2.X(9). Row branches call r0.E2_2.g with a NavRouteAction or
 * ScreenRouteAction and a toggle or setting key. Wrapper branches call r0.u_2.b with a key and a
 * new ScreenContentLambda passed through C0.b_2.b, so one instance can create another at a
 * different index. Apart from the two constructor fields, nothing is kept between calls.
 */
package app.evbefen.ui3
import u0.*

import app.evbefen.recovery.RecoveryInfoContent
import app.evbefen.share.ShareSettingKeys
import app.evbefen.ui.NavRouteAction
import app.evbefen.ui6.FactoryResetRoute
import app.evbefen.ui6.LogsScreen
import app.evbefen.ui6.SettingsScreen
import app.evbefen.ui6.StatusScreen
import app.evbefen.ui6.StorageRecoveryScreen
import app.evbefen.ui6.SupportRoute
import app.evbefen.ui6.UpdateCheck
import j2.*

class ScreenContentLambda(
    @JvmField val navigator: j2.E_2,
    @JvmField val index: Int,
) : (u0.o_2, Int) -> Unit {

    // The lifecycle argument and the extra int are ignored.
    constructor(navigator: j2.E_2, lifecycleValue: androidx.lifecycle.T_2, unused: Int, index: Int) : this(navigator, index)

    // Branches with a check skip to the group end when nothing changed and the composer is skipping.
    override fun invoke(composer: u0.o_2, changed: Int) {
        // Indices 0 to 28 each match exactly one branch. Any other value, whether negative or
        // above 28, goes to the else branch.
        when (index) {
            // The 0xb mask keeps bits 0, 1 and 3 of changed. For changed = 6 (binary 0110) the
            // result is 2, so composer.x() is consulted. For changed = 3 the result is 3, so the
            // && stops before composer.x() and the branch always calls through.
            0 -> if ((changed and 0xb) == 2 && composer.x()) {
                composer.K()
            } else {
                // The NavRouteAction number changes per row: 24 for index 0, then 27, 28 and 29
                // for indices 3, 6 and 8. The trailing 196608 and 30 are the same in every
                // r0.E2_2.g call in this class.
                r0.E2_2.g(NavRouteAction(navigator, 24), null, false, null, PrivacyToggles.crashReports, composer, 196608, 30)
            }
            1 -> if ((changed and 0xb) == 2 && composer.x()) {
                composer.K()
            } else {
                // Each pass through this branch builds a fresh inner instance for the index just
                // below, here 0. The same n to n - 1 pairing holds for wrappers 4, 9, 12, 15, 18,
                // 21 and 24.
                r0.u_2.b(PrivacyToggles.analyticsOptIn, null, C0.b_2.b(-508850867, ScreenContentLambda(navigator, 0), composer), null, 0.0f, null, null, composer, 390, 250)
            }
            // Screen branches have no changed check, so they never take the K() path in this
            // class. They pass only the navigator, the composer and u0.d_2.X(9).
            2 -> UpdateCheck(navigator, composer, u0.d_2.X(9))
            3 -> if ((changed and 0xb) == 2 && composer.x()) {
                composer.K()
            } else {
                r0.E2_2.g(NavRouteAction(navigator, 27), null, false, null, DisplayToggles.largeText, composer, 196608, 30)
            }
            4 -> if ((changed and 0xb) == 2 && composer.x()) {
                composer.K()
            } else {
                r0.u_2.b(DisplayToggles.darkMode, null, C0.b_2.b(-1612909842, ScreenContentLambda(navigator, 3), composer), null, 0.0f, null, null, composer, 390, 250)
            }
            5 -> FactoryResetRoute(navigator, composer, u0.d_2.X(9))
            6 -> if ((changed and 0xb) == 2 && composer.x()) {
                composer.K()
            } else {
                r0.E2_2.g(NavRouteAction(navigator, 28), null, false, null, LockToggles.lockOnScreenOff, composer, 196608, 30)
            }
            7 -> LogsScreen(navigator, composer, u0.d_2.X(9))
            8 -> if ((changed and 0xb) == 2 && composer.x()) {
                composer.K()
            } else {
                r0.E2_2.g(NavRouteAction(navigator, 29), null, false, null, AppearanceToggles.accentBlue, composer, 196608, 30)
            }
            9 -> if ((changed and 0xb) == 2 && composer.x()) {
                composer.K()
            } else {
                r0.u_2.b(AppearanceToggles.accentRed, null, C0.b_2.b(-1355969214, ScreenContentLambda(navigator, 8), composer), null, 0.0f, null, null, composer, 390, 250)
            }
            10 -> AccountScreens.AccountSettingsScreen(navigator, composer, u0.d_2.X(9))
            11 -> if ((changed and 0xb) == 2 && composer.x()) {
                composer.K()
            } else {
                // From index 11 onward, rows use ScreenRouteAction instead of NavRouteAction. The
                // numbers are 0, 1, 3, 12, 14, 16 and 18 for indices 11, 14, 17, 20, 23, 26 and
                // 28.
                r0.E2_2.g(ScreenRouteAction(navigator, 0), null, false, null, ShortcutToggles.shortcutLock, composer, 196608, 30)
            }
            12 -> if ((changed and 0xb) == 2 && composer.x()) {
                composer.K()
            } else {
                r0.u_2.b(ShortcutToggles.shortcutHome, null, C0.b_2.b(987601203, ScreenContentLambda(navigator, 11), composer), null, 0.0f, null, null, composer, 390, 250)
            }
            13 -> StatusScreen(navigator, composer, u0.d_2.X(9))
            14 -> if ((changed and 0xb) == 2 && composer.x()) {
                composer.K()
            } else {
                r0.E2_2.g(ScreenRouteAction(navigator, 1), null, false, null, SetupSettingKeys.keyB, composer, 196608, 30)
            }
            15 -> if ((changed and 0xb) == 2 && composer.x()) {
                composer.K()
            } else {
                r0.u_2.b(SetupSettingKeys.keyA, null, C0.b_2.b(859727009, ScreenContentLambda(navigator, 14), composer), null, 0.0f, null, null, composer, 390, 250)
            }
            16 -> StorageRecoveryScreen(navigator, composer, u0.d_2.X(9))
            17 -> if ((changed and 0xb) == 2 && composer.x()) {
                composer.K()
            } else {
                r0.E2_2.g(ScreenRouteAction(navigator, 3), null, false, null, SyncSettingKeys.keyB, composer, 196608, 30)
            }
            18 -> if ((changed and 0xb) == 2 && composer.x()) {
                composer.K()
            } else {
                r0.u_2.b(SyncSettingKeys.keyA, null, C0.b_2.b(1378616776, ScreenContentLambda(navigator, 17), composer), null, 0.0f, null, null, composer, 390, 250)
            }
            19 -> SettingsScreen(navigator, composer, u0.d_2.X(9))
            20 -> if ((changed and 0xb) == 2 && composer.x()) {
                composer.K()
            } else {
                r0.E2_2.g(ScreenRouteAction(navigator, 12), null, false, null, BackupSettingKeys.keyB, composer, 196608, 30)
            }
            21 -> if ((changed and 0xb) == 2 && composer.x()) {
                composer.K()
            } else {
                r0.u_2.b(BackupSettingKeys.keyA, null, C0.b_2.b(-342801269, ScreenContentLambda(navigator, 20), composer), null, 0.0f, null, null, composer, 390, 250)
            }
            22 -> SupportRoute(navigator, composer, u0.d_2.X(9))
            23 -> if ((changed and 0xb) == 2 && composer.x()) {
                composer.K()
            } else {
                r0.E2_2.g(ScreenRouteAction(navigator, 14), null, false, null, AuthSettingKeys.keyB, composer, 196608, 30)
            }
            24 -> if ((changed and 0xb) == 2 && composer.x()) {
                composer.K()
            } else {
                // Index 24 is the only wrapper that passes a fourth argument: a
                // RecoveryInfoContent for the same navigator, also passed through C0.b_2.b. It is
                // also the only r0.u_2.b call whose trailing ints are 3462 and 242 instead of 390
                // and 250.
                r0.u_2.b(
                    AuthSettingKeys.keyA, null, C0.b_2.b(-1309012868, ScreenContentLambda(navigator, 23), composer),
                    C0.b_2.b(-1485548877, RecoveryInfoContent(navigator, 1), composer), 0.0f, null, null, composer, 3462, 242,
                )
            }
            25 -> TixScreen(navigator, composer, u0.d_2.X(9))
            26 -> if ((changed and 0xb) == 2 && composer.x()) {
                composer.K()
            } else {
                r0.E2_2.g(ScreenRouteAction(navigator, 16), null, false, null, PasswordSettingKeys.keyB, composer, 196608, 30)
            }
            27 -> NavigationScreen(navigator, composer, u0.d_2.X(9))
            28 -> if ((changed and 0xb) == 2 && composer.x()) {
                composer.K()
            } else {
                r0.E2_2.g(ScreenRouteAction(navigator, 18), null, false, null, ShareSettingKeys.icon, composer, 196608, 30)
            }
            else -> if ((changed and 0xb) == 2 && composer.x()) {
                composer.K()
            } else {
                // Index 29 and every other unmatched value reach this branch, so many indices can
                // produce this same wrapper. It always nests index 28, which pairs
                // ShareSettingKeys.title here with ShareSettingKeys.icon and ScreenRouteAction 18.
                r0.u_2.b(ShareSettingKeys.title, null, C0.b_2.b(-1250652010, ScreenContentLambda(navigator, 28), composer), null, 0.0f, null, null, composer, 390, 250)
            }
        }
    }
}
