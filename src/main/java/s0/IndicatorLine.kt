package s0

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp

/** A text field's indicator line (material3's TextFieldImpl), in compiled form. */
object IndicatorLine {
    /**
     * The line's stroke: the indicator colour for the field's state (disabled, error, focused or
     * not) and the focused or unfocused thickness, both animated over 150 ms while enabled.
     */
    @Suppress("UNCHECKED_CAST")
    fun animateBorderStrokeAsState(
        enabled: Boolean, isError: Boolean, focused: Boolean, colors: TextFieldColors, focusedBorderThickness: Dp,
        unfocusedBorderThickness: Dp, composer: Composer, changed: Int,
    ): State<BorderStroke> {
        var stroke: State<BorderStroke>? = null
        val content: @Composable () -> Unit = {
            val targetColor = when {
                !enabled -> colors.disabledIndicatorColor
                isError -> colors.errorIndicatorColor
                focused -> colors.focusedIndicatorColor
                else -> colors.unfocusedIndicatorColor
            }
            val color = if (enabled) animateColorAsState(targetColor, tween(150)).value else targetColor
            val targetThickness = if (focused) focusedBorderThickness else unfocusedBorderThickness
            val thickness = if (enabled) animateDpAsState(targetThickness, tween(150)).value else unfocusedBorderThickness
            stroke = rememberUpdatedState(BorderStroke(thickness, SolidColor(color)))
        }
        (content as Function2<Composer, Int, Unit>)(composer, 0)
        return stroke!!
    }
}
