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

/** DrawScope: center, packed (W). */
fun d_2.W(): Long = center.packedValue

/** DrawContext: size (D), canvas (z) and transform (L_3). */
fun androidx.compose.ui.graphics.drawscope.DrawContext.D(): androidx.compose.ui.geometry.Size = size
fun androidx.compose.ui.graphics.drawscope.DrawContext.z(): androidx.compose.ui.graphics.Canvas = canvas
val androidx.compose.ui.graphics.drawscope.DrawContext.L_3: androidx.compose.ui.graphics.drawscope.DrawTransform get() = transform

/** CanvasDrawScope and its draw context (L). */
typealias b_2 = androidx.compose.ui.graphics.drawscope.CanvasDrawScope

val b_2.L: androidx.compose.ui.graphics.drawscope.DrawContext get() = drawContext

/** drawImage(image, colorFilter) at the origin, the other parameters at their defaults. */
fun b_2.e(image: androidx.compose.ui.graphics.ImageBitmap, colorFilter: androidx.compose.ui.graphics.ColorFilter?) =
    drawImage(image, colorFilter = colorFilter)
