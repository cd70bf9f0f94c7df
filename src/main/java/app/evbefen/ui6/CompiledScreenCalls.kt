package app.evbefen.ui6

import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import r0.bridge

// The screens of this package as compiled-form code calls them (ui3/ScreenContentLambda): with an
// explicit composer and its changed bits, run through a bridge (GUIDE §3).

@JvmName("updateCheckCompiled")
fun UpdateCheck(navController: NavController, composer: Composer, changed: Int) = composer.bridge { UpdateCheck(navController) }

@JvmName("factoryResetRouteCompiled")
fun FactoryResetRoute(navController: NavController, composer: Composer, changed: Int) = composer.bridge { FactoryResetRoute(navController) }

@JvmName("logsScreenCompiled")
fun LogsScreen(navController: NavController, composer: Composer, changed: Int) = app.evbefen.ui.DebugLogContent(navController, composer, changed)

@JvmName("statusScreenCompiled")
fun StatusScreen(navController: NavController, composer: Composer, changed: Int) = composer.bridge { StatusScreen(navController) }

@JvmName("storageRecoveryScreenCompiled")
fun StorageRecoveryScreen(navController: NavController, composer: Composer, changed: Int) =
    composer.bridge { StorageRecoveryScreen(navController) }

@JvmName("settingsScreenCompiled")
fun SettingsScreen(navController: NavController, composer: Composer, changed: Int) = composer.bridge { SettingsScreen(navController) }

/** The feedback form ([FeedbackScreens.SupportRoute]); the app's NavController is its NavHostController. */
fun SupportRoute(navController: NavController, composer: Composer, changed: Int) =
    composer.bridge { FeedbackScreens.SupportRoute(navController as NavHostController) }
