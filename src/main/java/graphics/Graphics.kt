package graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

// graphics = androidx.compose.ui.graphics under a package name a rewrite gave it, joined to
// Compose 1.7.6. Java callers pass a Color as its packed Long.

typealias SolidColor = androidx.compose.ui.graphics.SolidColor
typealias SolidColorBrush = androidx.compose.ui.graphics.SolidColor
typealias ShaderBrush = androidx.compose.ui.graphics.ShaderBrush
typealias Shadow = androidx.compose.ui.graphics.Shadow

/** ColorKt: Color(argb), Color.copy(alpha) and Color.Black. */
object ColorUtils {
    @JvmStatic fun fromArgb(argb: Long): Long = Color(argb).value.toLong()
    @JvmStatic fun copyWithAlpha(color: Color, alpha: Float): Color = color.copy(alpha = alpha)

    /** The fill of materialPath: Color.Black. */
    val defaultColor: Color get() = Color.Black
}

/** Color's equals and toString on the packed value (Java cannot call a value class's members). */
object ColorValue {
    @JvmStatic fun areEqual(a: Long, b: Long): Boolean = Color(a.toULong()) == Color(b.toULong())
    @JvmStatic fun format(value: Long): String = Color(value.toULong()).toString()
}

/** Color.copy(alpha) and Color.Black. */
object Colors {
    val black: Color get() = Color.Black
    @JvmStatic fun withAlpha(color: Color, alpha: Float): Color = color.copy(alpha = alpha)
}

/** Color.copy(alpha). */
object ColorDefaults {
    @JvmStatic fun withAlpha(color: Color, alpha: Float): Color = color.copy(alpha = alpha)

    /** The text colour of a badge label (white, drawn on the badge's colour). */
    val labelColor: Color get() = Color.White
}

/** Color(argb) and RectangleShape. */
object GraphicsDefaults {
    @JvmStatic fun color(argb: Long): Color = Color(argb)
    @JvmField val rectangleShape: Shape = RectangleShape
}

/** The shade behind the main menu's footer (drawn at 70%). */
val Colors.shade: Color get() = Color.Gray
