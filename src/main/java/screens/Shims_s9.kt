package screens

import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import app.evbefen.ui6.AuthenticatorListScreen
import app.evbefen.ui6.NotesScreen
import app.evbefen.ui6.PasswordListScreen
import r0.bridge

// The tab screens (TabScreenContent kinds 1, 3 and 5) as the compiled-form code calls them.

/** PasswordListScreen(navController, onLogout). */
object PasswordsRoute {
    fun show(navController: NavController, onBack: () -> Unit, composer: Composer, changed: Int) =
        composer.bridge { PasswordListScreen(navController, onBack) }
}

/**
 * show: AuthenticatorListScreen(navController, onBack), the 2FA tab. content: the update check
 * screen, which ScreenNavigationLambda (as app.evbefen.ui3.ScreenContentLambda case 2) draws.
 */
object TwoFactorScreenContent {
    fun show(navController: NavController, onBack: () -> Unit, composer: Composer, changed: Int) =
        composer.bridge { AuthenticatorListScreen(navController, onBack) }

    fun content(navController: NavController, composer: Composer, changed: Int) =
        composer.bridge { app.evbefen.ui6.UpdateCheck(navController) }
}

/** NotesScreen(navController, onMenu). */
object NotesScreenContent {
    fun show(navController: NavController, onBack: () -> Unit, composer: Composer, changed: Int) =
        composer.bridge { NotesScreen(navController, onBack) }
}

/** Checkbox(checked) with no change handler: it shows the flag. */
object CheckboxKt {
    fun checkbox(checked: Boolean, composer: Composer, changed: Int) =
        composer.bridge { androidx.compose.material3.Checkbox(checked, null) }
}

// The screens of ScreenNavigationLambda under its names (app.evbefen.ui3.ScreenContentLambda's cases).

/** The local data delete screen (case 5). */
object TextFields {
    fun content(navController: NavController, composer: Composer, changed: Int) =
        composer.bridge { app.evbefen.ui6.FactoryResetRoute(navController) }
}

/** The status screen (case 13). */
object CheckboxScreen {
    fun content(navController: NavController, composer: Composer, changed: Int) =
        composer.bridge { app.evbefen.ui6.StatusScreen(navController) }
}

/** The security questions screen (case 16). */
object ProgressIndicators {
    fun content(navController: NavController, composer: Composer, changed: Int) =
        composer.bridge { app.evbefen.ui6.StorageRecoveryScreen(navController) }
}

/** The settings screen (case 19). */
object RecoveryContent {
    fun content(navController: NavController, composer: Composer, changed: Int) =
        composer.bridge { app.evbefen.ui6.SettingsScreen(navController) }
}

/** The support screen (case 22). */
object TextEntryScreen {
    fun content(navController: androidx.navigation.NavHostController, composer: Composer, changed: Int) =
        composer.bridge { app.evbefen.ui6.FeedbackScreens.SupportRoute(navController) }
}
