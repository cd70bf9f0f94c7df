@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package layout

// R8 outline class of the layout package (and the same logging outline under the readable name
// the team gave it): functions that do what the call sites need.

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import kotlinx.coroutines.CoroutineScope

/** R8 outlines. */
object G_2 {
    /** prefix + value + suffix. */
    @JvmStatic fun g(prefix: String, value: Float, suffix: String): StringBuilder =
        StringBuilder().append(prefix).append(value).append(suffix)

    /** rememberCoroutineScope's remembered holder: wraps the scope and stores it in the slot. */
    @JvmStatic fun n(scope: CoroutineScope, composer: Composer): Any {
        val holder = CompositionScopedCoroutineScopeCanceller(scope)
        composer.updateRememberedValue(holder)
        return holder
    }
}

