package app.evbefen.ui

import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import app.evbefen.ui3.BackupScreen
import r0.bridge

/** The backup page (ui3 BackupScreen.kt's Content) drawn with the caller's composer, as ComposableBuilderLambda calls it. */
fun BackupScreen.Content(navController: NavController, composer: Composer, changed: Int) =
    composer.bridge { app.evbefen.ui3.Content(navController) }
