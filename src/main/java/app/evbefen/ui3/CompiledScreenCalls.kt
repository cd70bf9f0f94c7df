package app.evbefen.ui3

import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import r0.bridge

// The screens of this package as compiled-form code calls them (ScreenContentLambda): with an
// explicit composer and its changed bits, run through a bridge (GUIDE §3).

@JvmName("tixScreenCompiled")
fun TixScreen(navController: NavController, composer: Composer, changed: Int) = composer.bridge { TixScreen(navController) }

@JvmName("navigationScreenCompiled")
fun NavigationScreen(navController: NavController, composer: Composer, changed: Int) =
    composer.bridge { NavigationScreen(navController) }

/** The profile screen ([AccountSettingsScreen]) under the holder name compiled code calls it by. */
object AccountScreens {
    fun AccountSettingsScreen(navController: NavController, composer: Composer, changed: Int) =
        composer.bridge { app.evbefen.ui3.AccountSettingsScreen(navController) }
}
