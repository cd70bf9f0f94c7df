package theme

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/** The shape a plain surface takes: RectangleShape, as Surface has by default. */
object ThemeValues {
    @JvmField val DEFAULT: Shape = RectangleShape
}
