package app.evbefen.ui

/** `n_2(navController, id, kind)`: the detail page's share (0) and edit (1) buttons, [NavigateLambda]. */
internal typealias n_2 = NavigateLambda
