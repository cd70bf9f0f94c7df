package app.evbefen.ui3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * Animates the offset to [maxOffset] or -[maxOffset] once it is past 40% of that distance, otherwise back to 0.
 */
class SnapBackAnimation(
    private val offset: Animatable<Float, AnimationVector1D>,
    private val maxOffset: Float
) {
    /**
     * With maxOffset 100, an offset of 45 goes to 100, -45 goes to -100, and 30 returns to 0.
     */
    suspend fun snapBack() {
        val start = offset.value
        val target = when {
            start > maxOffset * 0.4f -> maxOffset
            // Reads the same value as start, since nothing changes the offset between the two
            // checks.
            offset.value < 0.4f * -maxOffset -> -maxOffset
            else -> 0f
        }
        offset.animateTo(target)
    }
}
