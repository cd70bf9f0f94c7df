package navigation

/** The tab screens' NavController. */
typealias AppNavigator = androidx.navigation.NavController
