/*
 * Wraps a Brush with an alpha as a TextUnitType, and its getSize reports Color.Unspecified's
 * packed value as a Long.
 */
package app.brush

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

internal data class BrushStyle(
    val value: Brush,
    override val alpha: Float
) : TextUnitType {
    override val brush get() = value

    override fun getSize(): Long = Color.Unspecified.value.toLong()
}
