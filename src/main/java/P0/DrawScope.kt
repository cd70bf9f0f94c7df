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

/** DrawScope: drawContext (E) and center, packed (W). */
fun d_2.E(): androidx.compose.ui.graphics.drawscope.DrawContext = drawContext
fun d_2.W(): Long = center.packedValue

/** DrawContext: size (D, T to set it), canvas (z) and transform (L_3). */
fun androidx.compose.ui.graphics.drawscope.DrawContext.D(): androidx.compose.ui.geometry.Size = size
fun androidx.compose.ui.graphics.drawscope.DrawContext.T(value: androidx.compose.ui.geometry.Size) { size = value }
fun androidx.compose.ui.graphics.drawscope.DrawContext.z(): androidx.compose.ui.graphics.Canvas = canvas
val androidx.compose.ui.graphics.drawscope.DrawContext.L_3: androidx.compose.ui.graphics.drawscope.DrawTransform get() = transform

/** CanvasDrawScope, its draw parameters (K) and draw context (L). */
typealias b_2 = androidx.compose.ui.graphics.drawscope.CanvasDrawScope

internal val b_2.K: androidx.compose.ui.graphics.drawscope.CanvasDrawScope.DrawParams get() = drawParams
val b_2.L: androidx.compose.ui.graphics.drawscope.DrawContext get() = drawContext

/** DrawParams: density (a), layoutDirection (b), canvas (c), size packed (d). */
internal var androidx.compose.ui.graphics.drawscope.CanvasDrawScope.DrawParams.a: androidx.compose.ui.unit.Density
    get() = density
    set(value) { density = value }
internal var androidx.compose.ui.graphics.drawscope.CanvasDrawScope.DrawParams.b: androidx.compose.ui.unit.LayoutDirection
    get() = layoutDirection
    set(value) { layoutDirection = value }
internal var androidx.compose.ui.graphics.drawscope.CanvasDrawScope.DrawParams.c: androidx.compose.ui.graphics.Canvas
    get() = canvas
    set(value) { canvas = value }
internal var androidx.compose.ui.graphics.drawscope.CanvasDrawScope.DrawParams.d: Long
    get() = size.packedValue
    set(value) { size = androidx.compose.ui.geometry.Size(value) }

/** DrawStyle (e), Fill (g_2.a) and Stroke (h_2). */
typealias e_2 = androidx.compose.ui.graphics.drawscope.DrawStyle

object g_2 {
    @JvmField val a: e_2 = androidx.compose.ui.graphics.drawscope.Fill
}

typealias h_2 = androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Stroke's defaults constructor: each set bit of [mask] (1 width, 2 miter, 4 cap, 8 join, 16 path
 * effect) takes Stroke's default in place of the argument; the path effect is always the default.
 */
fun h_2(width: Float, miter: Float, cap: Int, join: Int, mask: Int): h_2 = androidx.compose.ui.graphics.drawscope.Stroke(
    width = if (mask and 1 != 0) androidx.compose.ui.graphics.drawscope.Stroke.HairlineWidth else width,
    miter = if (mask and 2 != 0) androidx.compose.ui.graphics.drawscope.Stroke.DefaultMiter else miter,
    cap = if (mask and 4 != 0) androidx.compose.ui.graphics.drawscope.Stroke.DefaultCap else androidx.compose.ui.graphics.StrokeCap(cap),
    join = if (mask and 8 != 0) androidx.compose.ui.graphics.drawscope.Stroke.DefaultJoin else androidx.compose.ui.graphics.StrokeJoin(join),
)

/**
 * DrawScope.drawRect(color, topLeft, size, alpha, style = Fill, blendMode) as R8 specialised it: bits
 * 2 (topLeft) and 8 (alpha) of [mask] take the defaults; bit 64 clear means the one blend mode its
 * caller passes, BlendMode.Clear (the border cache clearing its bitmap).
 */
fun DrawScope.Companion.n(scope: DrawScope, color: Color, topLeft: Long, size: Long, alpha: Float, mask: Int) =
    scope.drawRect(
        color,
        if (mask and 2 != 0) androidx.compose.ui.geometry.Offset.Zero else androidx.compose.ui.geometry.Offset(topLeft),
        androidx.compose.ui.geometry.Size(size),
        if (mask and 8 != 0) 1f else alpha,
        blendMode = if (mask and 64 != 0) DrawScope.DefaultBlendMode else androidx.compose.ui.graphics.BlendMode.Clear,
    )

/**
 * DrawScope.drawPath(path, brush, alpha, style) as R8 specialised it: bits 4 (alpha) and 8 (style)
 * of [mask] take the defaults; bit 32 clear means the one blend mode its caller passes,
 * BlendMode.Clear (the border cutting its outer stroke away).
 */
fun DrawScope.Companion.V(scope: DrawScope, path: androidx.compose.ui.graphics.Path, brush: androidx.compose.ui.graphics.Brush,
                          alpha: Float, style: e_2?, mask: Int) =
    scope.drawPath(
        path,
        brush,
        if (mask and 4 != 0) 1f else alpha,
        if (mask and 8 != 0 || style == null) androidx.compose.ui.graphics.drawscope.Fill else style,
        blendMode = if (mask and 32 != 0) DrawScope.DefaultBlendMode else androidx.compose.ui.graphics.BlendMode.Clear,
    )


/** drawImage(image, colorFilter) at the origin, the other parameters at their defaults. */
fun b_2.e(image: androidx.compose.ui.graphics.ImageBitmap, colorFilter: androidx.compose.ui.graphics.ColorFilter?) =
    drawImage(image, colorFilter = colorFilter)
