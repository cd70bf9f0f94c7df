package navigation

// navigation = androidx.navigation under a package name a rewrite gave it, joined to
// navigation 2.8.5.

typealias NavController = androidx.navigation.NavController
typealias NavDestination = androidx.navigation.NavDestination
typealias NavBackStackEntry = androidx.navigation.NavBackStackEntry
typealias NavOptionsBuilder = androidx.navigation.NavOptionsBuilder
typealias PopUpToBuilder = androidx.navigation.PopUpToBuilder

/** The app's NavController under the name ItemSheetContent gives it. */
typealias Navigator = androidx.navigation.NavController
