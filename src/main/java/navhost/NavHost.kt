package navhost

import androidx.navigation.NavHostController

// navhost = androidx.navigation.compose under a package name a rewrite gave it.

/** NavHostControllerKt, the receiver of its helper below. */
object NavHostStateHolder

/**
 * The NavHostControllerKt lambda rememberNavController's saver restores with (createNavController):
 * a NavHostController for [context] with the Compose and dialog navigators.
 */
fun NavHostStateHolder.open(context: android.content.Context): NavHostController =
    NavHostController(context).apply {
        navigatorProvider.addNavigator(androidx.navigation.compose.ComposeNavigator())
        navigatorProvider.addNavigator(androidx.navigation.compose.DialogNavigator())
    }
