package app.evbefen.ui6

import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import r0.bridge

/** NotesScreen in compiled form (explicit composer, changed flags), as the compiled main screen content calls it. */
fun NotesScreen(navController: NavController, onMenu: () -> Unit, composer: Composer, changed: Int) =
    composer.bridge { NotesScreen(navController, onMenu) }
