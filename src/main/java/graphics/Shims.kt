package graphics

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/** RectangleShape, the shape background(color) draws with when it is given none. */
object Shapes {
    @JvmField val DEFAULT: Shape = RectangleShape
}
