package j2

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

// R8's names in androidx.navigation, joined to the real classes. (The app's own lambdas that
// R8 merged into this package, n_2 and q_2, are in OwnLambdas.kt.)

/** NavController (NavHostController merged into it); E_2 in one naming generation, F_2 in the other. */
typealias E_2 = NavController
typealias F_2 = NavController

/** NavBackStackEntry. */
typealias k_2 = NavBackStackEntry

/** NavOptionsBuilder. */
typealias I_2 = NavOptionsBuilder

/** PopUpToBuilder. */
typealias V_2 = PopUpToBuilder

/** navigate$default(route, navOptions, navigatorExtras): mask bit 2 leaves navOptions out (navigatorExtras, always left out, was dropped by R8). */
fun NavController.Companion.n(navController: NavController, route: String, navOptions: NavOptions?, mask: Int) {
    navController.navigate(route, if (mask and 2 != 0) null else navOptions)
}

/** popBackStack(route, inclusive). */
fun NavController.Companion.q(navController: NavController, route: String, inclusive: Boolean): Boolean =
    navController.popBackStack(route, inclusive)

/** popBackStack(). */
fun NavController.o(): Boolean = popBackStack()

/** currentDestination. */
fun NavController.h(): NavDestination? = currentDestination

/** navigate(route, builder). */
fun NavController.m(route: String, builder: NavOptionsBuilder.() -> Unit) = navigate(route, builder)

/** NavDestination.route. */
val NavDestination.W: String?
    get() = route

/** NavBackStackEntry.arguments. */
fun NavBackStackEntry.g(): Bundle? = arguments

/** NavBackStackEntry.destination. */
val NavBackStackEntry.L: NavDestination
    get() = destination

/** NavOptionsBuilder.launchSingleTop. */
var NavOptionsBuilder.b: Boolean
    get() = launchSingleTop
    set(value) {
        launchSingleTop = value
    }

/** NavOptionsBuilder.popUpTo(route, popUpToBuilder). */
fun NavOptionsBuilder.b(route: String, popUpToBuilder: PopUpToBuilder.() -> Unit) = popUpTo(route, popUpToBuilder)

/** PopUpToBuilder.inclusive. */
var PopUpToBuilder.a: Boolean
    get() = inclusive
    set(value) {
        inclusive = value
    }

/**
 * NavigatorState's own pop(popUpTo, saveState) (d), as NavControllerNavigatorState calls it with
 * super.pop once its navigator let the entry go: invoked without the subclass's override. R8's
 * lambda kept no saveState, so the entry's state is not saved.
 */
fun androidx.navigation.NavigatorState.d(popUpTo: NavBackStackEntry) {
    val lookup = java.lang.invoke.MethodHandles.privateLookupIn(javaClass, java.lang.invoke.MethodHandles.lookup())
    lookup.findSpecial(
        androidx.navigation.NavigatorState::class.java, "pop",
        java.lang.invoke.MethodType.methodType(Void.TYPE, NavBackStackEntry::class.java, java.lang.Boolean.TYPE),
        javaClass
    ).invoke(this, popUpTo, false)
}


/** NavController under the name RecoveryContent gives it. */
typealias Navigator = NavController
