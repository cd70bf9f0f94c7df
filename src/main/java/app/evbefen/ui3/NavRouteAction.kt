/*
 * Maps an integer kind to one navigation step on the given controller. Some kinds go back up the
 * stack, others open fixed routes, and several routes are shared by more than one kind. Any kind
 * not listed also navigates up.
 */
package app.evbefen.ui3

import androidx.navigation.NavController
import androidx.navigation.NavInflater

class NavRouteAction(private val navController: NavController, private val kind: Int) : Function0<Any?> {
  override fun invoke(): Any? {
    when (kind) {
      0, 1, 2, 3 -> navController.navigateUp()
      4 -> navController.navigate("account_recovery")
      5 -> navController.navigate("bkup")
      6 -> navController.navigate("trash")
      7 -> navController.navigate("blocked_users")
      8 -> navController.navigate("tix")
      9 -> navController.navigate("changelog")
      10 -> navController.navigate("logs")
      11 -> navController.navigate("local_data_delete")
      12, 13, 14 -> navController.navigateUp()
      15 -> navController.navigate("tix_new")
      16, 17, 18, 19 -> navController.navigateUp()
      20 -> navController.navigate("qr_scanner")
      21 -> navController.navigate("account_recovery")
      22 -> navController.navigate("qr_scanner")
      23 -> navController.navigate("account_recovery")
      // Kind 24 is the only branch that returns a value instead of navigating.
      24 -> {
        // Builds the inflater used for the navigation graph
        return NavInflater(navController.context, navController.navigatorProvider)
      }
      25 -> navController.navigateUp()
      26 -> navController.navigate("account_recovery")
      else -> navController.navigateUp()
    }
    return Unit
  }
}
