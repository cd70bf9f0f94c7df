package screens

import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import r0.bridge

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
