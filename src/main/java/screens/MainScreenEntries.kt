package screens

import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import r0.bridge

// Compiled-form entries (explicit composer, changed flags) of the main tab screens, as the
// compiled main screen content (app.evbefen.navigation.ScreenContentLambda) calls them; each runs
// the readable screen.

/** The password list; [onMenu] opens the main menu. */
fun PasswordListScreen(navController: NavController, onMenu: () -> Unit, composer: Composer, changed: Int) =
    composer.bridge { app.evbefen.ui6.PasswordListScreen(navController, onMenu) }

/** The authenticator (2FA) list; [onMenu] opens the main menu. */
fun AuthenticatorListScreen(navController: NavController, onMenu: () -> Unit, composer: Composer, changed: Int) =
    composer.bridge { app.evbefen.ui6.AuthenticatorListScreen(navController, onMenu) }

/** The device list; [onMenu] opens the main menu and [onScan] starts a scan. */
fun DevicesScreen(navController: NavController, onMenu: () -> Unit, onScan: () -> Any?, composer: Composer, changed: Int) =
    composer.bridge { app.evbefen.navigation.DevicesScreen(navController as NavHostController, onMenu) { onScan() } }
