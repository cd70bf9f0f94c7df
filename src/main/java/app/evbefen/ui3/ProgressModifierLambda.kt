/*
 * One function object serves two modifier blocks, chosen by kind. Kind 0 returns a horizontal
 * IntOffset from the rounded progress, for example 12.6 gives IntOffset(13, 0). Any other kind
 * casts its argument to a layer and returns Unit.
 */
package app.evbefen.ui3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

// Offset and graphics layer blocks driven by the animated progress value.

class ProgressModifierLambda(
    val kind: Int,
    val progressState: Animatable<Float, AnimationVector1D>,
) : (Any) -> Any {
    override fun invoke(p1: Any): Any = when (kind) {
        0 -> IntOffset(progressState.value.roundToInt(), 0)
        else -> {
            val layer = p1 as N0.N_2
            val p = progressState.value
            val d = r0.R1_2.d(layer, p)
            val e = r0.R1_2.e(layer, p)
            // Guards the division: a zero e gives a ratio of 1.
            val ratio = if (e == 0f) 1f else d / e
            layer.h(ratio)
            layer.l(r0.R1_2.c)
            Unit
        }
    }
}
