package app.evbefen.navigation

/** The navigation controller, under the name some screen pieces import it by. */
typealias NavController = androidx.navigation.NavController
