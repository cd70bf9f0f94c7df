package actions

/** The back and route actions of the top bars (ui7's NavigationAction). */
typealias NavigationAction = app.evbefen.ui7.NavigationAction
