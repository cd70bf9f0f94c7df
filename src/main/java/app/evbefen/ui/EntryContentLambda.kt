@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.evbefen.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator

/**
 * NavHost's content of one back stack entry: the entry's composable destination drawn in the
 * AnimatedContent [scope] ([group] is the compiled lambda group's index).
 */
class EntryContentLambda(
    private val entry: NavBackStackEntry,
    @Suppress("unused") private val group: Int,
    private val scope: Any?,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skipped when the caller reports no change and the composer can skip.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val content = (entry.destination as ComposeNavigator.Destination).content
            u0.fn<Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>>(content)
                .invoke(scope as AnimatedContentScope, entry, composer, 0)
        }
    }
}
