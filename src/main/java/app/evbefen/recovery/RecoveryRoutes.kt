package app.evbefen.recovery

import androidx.navigation.NavController

/** Routes the recovery screens' buttons open (destinations of the main NavHost). */
object Route {
    const val ADD_KEY_QR = "recovery_qr_code"
    const val ADD_KEY_TEXT = "recovery_text_key"
    const val KEY_QR_SCAN = "qr_scanner_local"
    const val NEW_TICKET = "tix_new"
}

/** A click action that opens [route] on [navController]. */
fun navRouteAction(route: String, navController: NavController): () -> Unit = { navController.navigate(route) }
