package app.evbefen.ui6

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.evbefen.ui3.WelcomeScreen

/**
 * Route case 4 of the pre-login graph: setting up a safe starts at the welcome body (the alias
 * step); the graph reaches the same body as case 10 under "welcome".
 */
@Composable
fun SetupScreen(navController: NavController) = WelcomeScreen(navController)
