package app.evbefen.navigation

/** Routes the screens name by object. */
sealed class Screen(val route: String) {
    object CreateNote : Screen("note_new")
}
