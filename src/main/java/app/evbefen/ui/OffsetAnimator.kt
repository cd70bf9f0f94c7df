/*
 * Suspend action that moves an Animatable float by a fixed delta at once, without animating, and
 * keeps the result within a symmetric range.
 */
package app.evbefen.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

internal class OffsetAnimator(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val delta: Float,
    private val maxOffset: Float
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Example: with value 90, delta 20 and maxOffset 100, the sum is 110, which is snapped to
        // 100.
        val nextOffset = (animatable.value + delta)

        // Jump to the shifted offset, kept within [-maxOffset, maxOffset]
        animatable.snapTo(nextOffset.coerceIn(-maxOffset, maxOffset))
    }
}
