package v5

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.unit.LayoutDirection

// R8's names in kotlin.math, with a static that R8 merged into the same class.

object a_2 {
    /** TextStyleKt.resolveDefaults(style, direction), merged here by R8. */
    @JvmStatic
    fun a(style: TextStyle, direction: LayoutDirection): TextStyle = resolveDefaults(style, direction)
}
