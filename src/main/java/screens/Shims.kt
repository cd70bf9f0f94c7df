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

/** AuthenticatorListScreen(navController, onBack). */
object TwoFactorScreenContent {
    fun show(navController: NavController, onBack: () -> Unit, composer: Composer, changed: Int) =
        composer.bridge { AuthenticatorListScreen(navController, onBack) }
}

/** NotesScreen(navController, onMenu). */
object NotesScreenContent {
    fun show(navController: NavController, onBack: () -> Unit, composer: Composer, changed: Int) =
        composer.bridge { NotesScreen(navController, onBack) }
}

