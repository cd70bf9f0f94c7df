package navhost

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.navigation.compose.rememberNavController

// navhost = androidx.navigation.compose under a package name a rewrite gave it.

/** NavHostControllerKt. */
object NavHostStateHolder {
    /** rememberNavController(navigators) in compiled form. */
    @Suppress("UNCHECKED_CAST")
    fun rememberNavController(navigators: Array<Navigator<out NavDestination>>, composer: Composer): NavHostController {
        val content: @Composable () -> NavHostController = { rememberNavController(*navigators) }
        return (content as (Composer, Int) -> NavHostController)(composer, 0)
    }
}

/**
 * The NavHostControllerKt lambda rememberNavController's saver restores with (createNavController):
 * a NavHostController for [context] with the Compose and dialog navigators.
 */
fun NavHostStateHolder.open(context: android.content.Context): NavHostController =
    NavHostController(context).apply {
        navigatorProvider.addNavigator(androidx.navigation.compose.ComposeNavigator())
        navigatorProvider.addNavigator(androidx.navigation.compose.DialogNavigator())
    }
