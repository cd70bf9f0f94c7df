package text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import r0.textUnit

// Readable names a rewrite gave androidx.compose.ui.text members (beside the app's Messages.kt and
// the StringBuilders outline).

typealias TextAppearance = TextStyle

/** FontFamily.Monospace. */
object Fonts {
    val monospace: FontFamily get() = FontFamily.Monospace
}

/**
 * TextStyle.copy with its default-argument mask, as compiled code calls it: bit 0 keeps the color,
 * bit 1 the font size. The one call leaves every other bit set, so the further parameters (dropped
 * defaults) are not read.
 */
@Suppress("UNUSED_PARAMETER")
fun TextStyle.Companion.derive(
    style: TextStyle, color: Long, fontSize: Long, p3: Any?, p4: Any?, p5: Any?, p6: Long, p7: Long, p8: Any?, mask: Int,
): TextStyle = style.copy(
    color = if (mask and 1 != 0) style.color else Color(color.toULong()),
    fontSize = if (mask and 2 != 0) style.fontSize else fontSize.textUnit(),
)
