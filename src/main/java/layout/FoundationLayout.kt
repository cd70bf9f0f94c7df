@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package layout

// layout = androidx.compose.foundation.layout under a package name the team gave it (naming
// generation B), plus the R8 outline class G_2; joined to the real Compose 1.7.6 API.

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import kotlinx.coroutines.CoroutineScope

typealias m0_2 = MeasurePolicy
typealias Q_2 = Arrangement.Horizontal

/** RowKt.rowMeasurePolicy. */
object k0_2 {
    @JvmStatic fun b(horizontalArrangement: Arrangement.Horizontal, verticalAlignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy {
        var policy: MeasurePolicy? = null
        val content: @Composable () -> Unit = { policy = rowMeasurePolicy(horizontalArrangement, verticalAlignment) }
        (content as Function2<Composer, Int, Unit>)(composer, 0)
        return policy!!
    }
}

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
