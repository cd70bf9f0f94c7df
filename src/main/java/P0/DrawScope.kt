@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package P0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

// androidx.compose.ui.graphics.drawscope, as R8 named it (P0). Only the members the app calls.

/** DrawScope. */
typealias d_2 = DrawScope

/** Density.toPx of a Dp value, on a DrawScope. */
fun d_2.B(dp: Float): Float = dp.dp.toPx()

/**
 * DrawScope.drawCircle(color, radius, center) in R8's form (static, packed color and offset);
 * mask bits 3 to 6 leave alpha, style, colorFilter and blendMode at their defaults.
 */
fun DrawScope.Companion.m(scope: DrawScope, color: Color, radius: Float, center: Long, mask: Int) =
    scope.drawCircle(color, radius, androidx.compose.ui.geometry.Offset(center))
