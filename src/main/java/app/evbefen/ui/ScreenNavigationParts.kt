package app.evbefen.ui

import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import app.evbefen.ui3.AppearanceToggles
import app.evbefen.ui3.AuthSettingKeys
import app.evbefen.ui3.LockToggles
import app.evbefen.ui3.PasswordSettingKeys
import r0.bridge

// ScreenNavigationLambda is the generation-B copy of app.evbefen.ui3.ScreenContentLambda (the same
// cases with the same remembered-lambda keys). Its names are joined to what that copy draws: the
// same title and icon singletons, the same back actions and the same screens.

/** The top bars' navigation clicks (ScreenContentLambda's ScreenRouteAction): 0, 1, 3, 12, 14, 16 and 18 go up. */
typealias NavCallbackLambda = app.evbefen.ui3.NavRouteAction

/** The logs screen's navigation icon (its screen draws its own bar). */
object DebugLogTopBar {
    @JvmField val icon: Any = LockToggles.lockOnScreenOff
}

/** The logs screen (the first commit's DebugLogContent). */
object DebugLogScreen {
    fun DebugLogContent(navController: NavController, composer: Composer, changed: Int) =
        app.evbefen.ui.DebugLogContent(navController, composer, changed)
}

/** The account settings screen's top bar. */
object RecoveryTopBar {
    @JvmField val title: Any = AppearanceToggles.accentRed
    @JvmField val icon: Any = AppearanceToggles.accentBlue
}

/** The account settings screen (ScreenContentLambda case 10). */
object RecoveryScreen {
    fun content(navController: NavController, composer: Composer, changed: Int) =
        composer.bridge { app.evbefen.ui3.AccountSettingsScreen(navController) }
}

/** The support tickets screen's top bar. */
object TwoFactorSetupTopBar {
    @JvmField val title: Any = AuthSettingKeys.keyA
    @JvmField val icon: Any = AuthSettingKeys.keyB
}

/** The support tickets screen (ScreenContentLambda case 25). */
object TwoFactorSetupScreen {
    fun content(navController: NavController, composer: Composer, changed: Int) =
        composer.bridge { app.evbefen.ui3.TixScreen(navController) }
}

/** The navigation icon of the screen of case 27. */
object ProgressTopBar {
    @JvmField val icon: Any = PasswordSettingKeys.keyB
}

/** ScreenContentLambda case 27: NavigationScreen. */
object ProgressScreen {
    fun content(navController: NavController, composer: Composer, changed: Int) =
        composer.bridge { app.evbefen.ui3.NavigationScreen(navController) }
}

/** The update check screen's top bar. */
object TwoFactorTopBar {
    @JvmField val title: Any = app.evbefen.ui3.PrivacyToggles.analyticsOptIn
    @JvmField val icon: Any = app.evbefen.ui3.PrivacyToggles.crashReports
}

/** The local data delete screen's top bar. */
object TextFieldsTopBar {
    @JvmField val title: Any = app.evbefen.ui3.DisplayToggles.darkMode
    @JvmField val icon: Any = app.evbefen.ui3.DisplayToggles.largeText
}

/** The status screen's top bar. */
object CheckboxTopBar {
    @JvmField val title: Any = app.evbefen.ui3.ShortcutToggles.shortcutHome
    @JvmField val icon: Any = app.evbefen.ui3.ShortcutToggles.shortcutLock
}

/** The security questions screen's top bar. */
object ProgressIndicatorsTopBar {
    @JvmField val title: Any = app.evbefen.ui3.SetupSettingKeys.keyA
    @JvmField val icon: Any = app.evbefen.ui3.SetupSettingKeys.keyB
}

/** The settings screen's top bar. */
object RecoveryContentTopBar {
    @JvmField val title: Any = app.evbefen.ui3.SyncSettingKeys.keyA
    @JvmField val icon: Any = app.evbefen.ui3.SyncSettingKeys.keyB
}

/** The support screen's top bar. */
object TextEntryTopBar {
    @JvmField val title: Any = app.evbefen.ui3.BackupSettingKeys.keyA
    @JvmField val icon: Any = app.evbefen.ui3.BackupSettingKeys.keyB
}

/** ScreenContentLambda case 2: the update check screen, under the 2FA content name the caller gives it. */
fun screens.TwoFactorScreenContent.content(navController: NavController, composer: Composer, changed: Int) =
    composer.bridge { app.evbefen.ui6.UpdateCheck(navController) }
