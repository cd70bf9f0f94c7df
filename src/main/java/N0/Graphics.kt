@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE")

package N0

import android.graphics.Bitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toAndroidRect

// androidx.compose.ui.graphics, as R8 named it (N0). Only the members the app calls.

/** SolidColor (also under its readable name), Shape, ImageBitmap. */
typealias S_2 = androidx.compose.ui.graphics.SolidColor
typealias SolidColor = androidx.compose.ui.graphics.SolidColor
typealias P_2 = androidx.compose.ui.graphics.Shape
typealias h_2 = androidx.compose.ui.graphics.ImageBitmap

/** The Android bitmap behind an ImageBitmap. */
val h_2.a: Bitmap get() = asAndroidBitmap()

/**
 * Color: the companion's colors that R8 kept, in declaration order (b Black, c one of the greys,
 * d White, h Transparent, i Unspecified), copy(alpha), and boxing of a packed color value.
 */
object u_2 {
    val b get() = androidx.compose.ui.graphics.Color.Black
    val c get() = androidx.compose.ui.graphics.Color.Gray
    val d get() = androidx.compose.ui.graphics.Color.White
    val h get() = androidx.compose.ui.graphics.Color.Transparent
    val i get() = androidx.compose.ui.graphics.Color.Unspecified

    /** Color.copy(alpha = alpha). */
    fun b(color: androidx.compose.ui.graphics.Color, alpha: Float) = color.copy(alpha = alpha)

    /** Color.copy(alpha = alpha) of a packed color value. */
    fun b(color: Long, alpha: Float) = invoke(color).copy(alpha = alpha)

    /** Boxes a packed color value (Color's value-class constructor). */
    operator fun invoke(value: Long) = androidx.compose.ui.graphics.Color(value.toULong())

    /** Boxing a Color that is already one. */
    operator fun invoke(value: androidx.compose.ui.graphics.Color) = value

    /** Color.convert(colorSpace). */
    fun a(color: androidx.compose.ui.graphics.Color, colorSpace: androidx.compose.ui.graphics.colorspace.ColorSpace) =
        color.convert(colorSpace)
}

/** Color under the readable name some files use. */
object Color {
    val Black get() = androidx.compose.ui.graphics.Color.Black

    fun withAlpha(color: androidx.compose.ui.graphics.Color, alpha: Float) = color.copy(alpha = alpha)
}

/** RectangleShape under the readable name some files use. */
object Shapes {
    @JvmField val Rectangle: P_2 = RectangleShape
}

/** ColorKt, RectangleShapeKt and the Path/ImageBitmap factories, merged by R8. */
object L_2 {
    /** RectangleShape. */
    @JvmField val a: P_2 = RectangleShape

    /** Color(argb). */
    @JvmStatic
    @JvmName("d")
    fun d(argb: Long) = androidx.compose.ui.graphics.Color(argb)

    /** Color(red, green, blue, alpha, colorSpace). */
    @JvmStatic
    fun b(red: Float, green: Float, blue: Float, alpha: Float, colorSpace: ColorSpace) =
        androidx.compose.ui.graphics.Color(red, green, blue, alpha, colorSpace)

    /** Color.toArgb(). */
    @JvmStatic
    fun x(color: androidx.compose.ui.graphics.Color): Int = color.toArgb()

    /** Path(). */
    @JvmStatic
    fun h() = androidx.compose.ui.graphics.Path()

    /** Rect.toAndroidRect(). */
    @JvmStatic
    fun v(rect: androidx.compose.ui.geometry.Rect): android.graphics.Rect = rect.toAndroidRect()
}

/** Color.Black as its packed value, for Java callers (Java can't read value-class members). */
@JvmField val black: Long = androidx.compose.ui.graphics.Color.Black.value.toLong()

/**
 * ReusableGraphicsLayerScope (what a graphics layer's block receives): density (b) and the setters
 * scaleY (h), shadowElevation (i), shape (j), clip (e), ambientShadowColor (c) and spotShadowColor
 * (k), the colors packed.
 */
typealias N_2 = androidx.compose.ui.graphics.ReusableGraphicsLayerScope

fun N_2.b(): Float = density
fun N_2.h(value: Float) { scaleY = value }
fun N_2.i(value: Float) { shadowElevation = value }
fun N_2.j(value: P_2) { shape = value }
fun N_2.e(value: Boolean) { clip = value }
fun N_2.c(value: Long) { ambientShadowColor = androidx.compose.ui.graphics.Color(value.toULong()) }
fun N_2.k(value: Long) { spotShadowColor = androidx.compose.ui.graphics.Color(value.toULong()) }

/** DrawScope.size, packed. */
fun androidx.compose.ui.graphics.drawscope.DrawScope.d(): Long = size.packedValue

/** Shape.createOutline on a packed size. */
fun P_2.n(size: Long, layoutDirection: androidx.compose.ui.unit.LayoutDirection, density: androidx.compose.ui.unit.Density) =
    createOutline(androidx.compose.ui.geometry.Size(size), layoutDirection, density)


internal fun N_2.l(origin: androidx.compose.ui.graphics.TransformOrigin) { transformOrigin = origin }

/** SolidColor's color as its packed value (16 is Color.Unspecified). */
val S_2.a: Long get() = value.value.toLong()
