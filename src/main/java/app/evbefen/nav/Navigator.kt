package app.evbefen.nav

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

/** The app's navigator: the NavController of the main NavHost. */
typealias Navigator = NavController

/**
 * Navigation options for a navigate call, chosen by [kind]. Kind 4 is a bottom-tab switch: pop to
 * the graph's start destination saving its state, no second copy of the tab on top, and the tab's
 * saved state restored (one back-stack entry per tab).
 */
class NavLambda(private val navigator: NavController, private val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        when (kind) {
            4 -> {
                options.popUpTo(navigator.graph.startDestinationId) { saveState = true }
                options.launchSingleTop = true
                options.restoreState = true
            }
            else -> throw IllegalStateException("NavLambda has no body $kind")
        }
    }
}
