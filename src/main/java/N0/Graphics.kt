@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE")

package N0

import android.graphics.Bitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.toPorterDuffMode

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

/** ReusableGraphicsLayerScope: the scaleX (g), alpha (a) and rotationZ (f) setters, cameraDistance (S) and the changed-field bits (K). */
fun N_2.g(value: Float) { scaleX = value }
fun N_2.a(value: Float) { alpha = value }
fun N_2.f(value: Float) { rotationZ = value }
var N_2.S: Float
    get() = cameraDistance
    set(value) { cameraDistance = value }
var N_2.K: Int
    get() = mutatedFields
    set(value) { mutatedFields = value }

/**
 * SimpleGraphicsLayerModifier (the node of Modifier.graphicsLayer(scaleX, …)) with the fields its
 * layer block copies: scaleX (X), scaleY (Y), alpha (Z), shadowElevation (a0), rotationZ (b0),
 * cameraDistance (c0), transformOrigin (d0), shape (e0), clip (f0), ambientShadowColor (g0) and
 * spotShadowColor (h0), the colors packed.
 */
typealias Q_2 = androidx.compose.ui.graphics.SimpleGraphicsLayerModifier

val Q_2.X: Float get() = scaleX
val Q_2.Y: Float get() = scaleY
val Q_2.Z: Float get() = alpha
val Q_2.a0: Float get() = shadowElevation
val Q_2.b0: Float get() = rotationZ
val Q_2.c0: Float get() = cameraDistance
val Q_2.d0: androidx.compose.ui.graphics.TransformOrigin get() = transformOrigin
val Q_2.e0: P_2 get() = shape
val Q_2.f0: Boolean get() = clip
val Q_2.g0: Long get() = ambientShadowColor.value.toLong()
val Q_2.h0: Long get() = spotShadowColor.value.toLong()

/** Outline.Generic (G_2, its path a), Outline.Rectangle (H_2), Outline.Rounded (I_2, its roundRect a). */
typealias G_2 = androidx.compose.ui.graphics.Outline.Generic
typealias H_2 = androidx.compose.ui.graphics.Outline.Rectangle
typealias I_2 = androidx.compose.ui.graphics.Outline.Rounded

val G_2.a: androidx.compose.ui.graphics.Path get() = path
val I_2.a: androidx.compose.ui.geometry.RoundRect get() = roundRect


/** ImageBitmapConfig, boxed from its value (E_2), and the value (a). */
typealias E_2 = androidx.compose.ui.graphics.ImageBitmapConfig

val E_2.a: Int get() = value

/** ImageBitmap.config as its value. */
fun h_2.a(): Int = config.value

/**
 * BlendModeColorFilter(color, blendMode, nativeColorFilter); that constructor is private, so the
 * public one builds the same platform filter from color and blend mode.
 */
@Suppress("UNUSED_PARAMETER")
fun m_2(color: androidx.compose.ui.graphics.Color, blendMode: Int, nativeColorFilter: android.graphics.ColorFilter) =
    androidx.compose.ui.graphics.BlendModeColorFilter(color, androidx.compose.ui.graphics.BlendMode(blendMode))

typealias m_2 = androidx.compose.ui.graphics.BlendModeColorFilter

/** m_2 with the color as its packed value, as compiled code passes it. */
fun m_2(color: Long, blendMode: Int, nativeColorFilter: android.graphics.ColorFilter) =
    m_2(androidx.compose.ui.graphics.Color(color.toULong()), blendMode, nativeColorFilter)

/** BlendModeColorFilterHelper (a, its instance): the platform filter of a color and blend mode (ColorFilter.tint's). */
object n_2 {
    @JvmField val a = Helper

    object Helper {
        fun a(color: androidx.compose.ui.graphics.Color, blendMode: Int): android.graphics.ColorFilter =
            androidx.compose.ui.graphics.ColorFilter.tint(color, androidx.compose.ui.graphics.BlendMode(blendMode)).asAndroidColorFilter()
    }
}

/** ColorKt/ImageBitmap/Canvas factories that L_2 also holds: ImageBitmap(w, h, config) (f), Canvas(image) (a), BlendMode.toPorterDuffMode (B). */
fun L_2.f(width: Int, height: Int, config: Int): h_2 =
    androidx.compose.ui.graphics.ImageBitmap(width, height, androidx.compose.ui.graphics.ImageBitmapConfig(config))
fun L_2.a(image: h_2): androidx.compose.ui.graphics.Canvas = androidx.compose.ui.graphics.Canvas(image)
fun L_2.B(blendMode: Int): android.graphics.PorterDuff.Mode =
    androidx.compose.ui.graphics.BlendMode(blendMode).toPorterDuffMode()

/** Path: reset (e), op (d, the operation's value), getBounds (c). */
fun androidx.compose.ui.graphics.Path.e() = reset()
fun androidx.compose.ui.graphics.Path.d(path1: androidx.compose.ui.graphics.Path, path2: androidx.compose.ui.graphics.Path, operation: Int) =
    op(path1, path2, androidx.compose.ui.graphics.PathOperation(operation))
fun androidx.compose.ui.graphics.Path.c(): androidx.compose.ui.geometry.Rect = getBounds()

/** Path.addRect (a) and Path.addRoundRect (b), as R8 made them static. */
object K_2 {
    @JvmStatic fun a(path: androidx.compose.ui.graphics.Path, rect: androidx.compose.ui.geometry.Rect) = path.addRect(rect)
    @JvmStatic fun b(path: androidx.compose.ui.graphics.Path, roundRect: androidx.compose.ui.geometry.RoundRect) = path.addRoundRect(roundRect)
}

/** Canvas. */
typealias d_2 = androidx.compose.ui.graphics.Canvas

/** Canvas: save (m), restore (j), clipPath with the default clip operation (c). */
fun androidx.compose.ui.graphics.Canvas.m() = save()
fun androidx.compose.ui.graphics.Canvas.j() = restore()
fun androidx.compose.ui.graphics.Canvas.c(path: androidx.compose.ui.graphics.Path) = clipPath(path)



/** SolidColor's color as its packed value (16 is Color.Unspecified). */
val S_2.a: Long get() = value.value.toLong()

/** The platform filter (n_2.a.a) and toArgb (L_2.x) of a color given as its packed value, as S_2.a reads it. */
fun n_2.Helper.a(color: Long, blendMode: Int): android.graphics.ColorFilter =
    a(androidx.compose.ui.graphics.Color(color.toULong()), blendMode)
fun L_2.x(color: Long): Int = x(androidx.compose.ui.graphics.Color(color.toULong()))


/** Color's packed value (the value class's field, as compiled code reads it). */
val androidx.compose.ui.graphics.Color.a: Long get() = value.toLong()
