package navigation

// navigation = androidx.navigation under a package name a rewrite gave it, joined to
// navigation 2.8.5.

typealias NavController = androidx.navigation.NavController
typealias NavDestination = androidx.navigation.NavDestination
typealias NavBackStackEntry = androidx.navigation.NavBackStackEntry
typealias NavOptionsBuilder = androidx.navigation.NavOptionsBuilder
typealias PopUpToBuilder = androidx.navigation.PopUpToBuilder

/** NavViewModelStoreProvider, the view-model stores of a back stack entry. */
typealias NavArgs = androidx.navigation.NavViewModelStoreProvider

/** Navigator, as rememberNavController takes them. */
typealias NavigatorProvider = androidx.navigation.Navigator<out androidx.navigation.NavDestination>

/** The app's NavController under the name ItemSheetContent gives it. */
typealias Navigator = androidx.navigation.NavController
