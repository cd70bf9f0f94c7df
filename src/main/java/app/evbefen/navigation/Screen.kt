package app.evbefen.navigation

import android.net.Uri

/** Routes the screens name by object. */
sealed class Screen(val route: String) {
    object CreateNote : Screen("note_new")

    object EditAuth : Screen("two_fa_edit/{id}") {
        fun createRoute(id: String) = "two_fa_edit/" + Uri.encode(id)
    }
}
