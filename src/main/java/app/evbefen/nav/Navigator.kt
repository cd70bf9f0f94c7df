package app.evbefen.nav

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

/** The app's navigator: the NavController of the main NavHost. */
typealias Navigator = NavController

/**
 * Navigation options for a navigate call, chosen by [kind]. Kind 4 is a bottom-tab switch: single
 * top only, as the first commit's tab bar navigates, so a tab is never stacked on itself. No kind
 * reads the navigator its callers pass.
 */
class NavLambda(@Suppress("UNUSED_PARAMETER") navigator: NavController, private val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        when (kind) {
            4 -> options.launchSingleTop = true
            else -> throw IllegalStateException("NavLambda has no body $kind")
        }
    }
}
