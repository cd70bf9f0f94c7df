@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package M0

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

// androidx.compose.ui.geometry, as R8 named it (M0). Only the members the app calls. R8's forms
// pass Offset and Size as their packed Long values.

/** Offset, Rect, RoundRect, Size. */
typealias c_2 = Offset
typealias d_2 = Rect
typealias e_2 = androidx.compose.ui.geometry.RoundRect
typealias f_2 = Size

/** Offset's packed value. */
val c_2.a: Long get() = packedValue

/** Rect.Companion: [e] is Rect.Zero. */
val Rect.Companion.e: Rect get() = Rect.Zero

/** Size.width, Size.height and Size.minDimension on packed values. */
fun Size.Companion.d(size: Long): Float = Size(size).width
fun Size.Companion.b(size: Long): Float = Size(size).height
fun Size.Companion.c(size: Long): Float = Size(size).minDimension

/** Rect: left (a), top (b), width (e), height (d). */
val Rect.a: Float get() = left
val Rect.b: Float get() = top
fun Rect.e(): Float = width
fun Rect.d(): Float = height

/** RoundRect: width (b), height (a) and the corner radii topLeft (e), topRight (f), bottomRight (g), bottomLeft (h). */
fun e_2.b(): Float = width
fun e_2.a(): Float = height
val e_2.e: androidx.compose.ui.geometry.CornerRadius get() = topLeftCornerRadius
val e_2.f: androidx.compose.ui.geometry.CornerRadius get() = topRightCornerRadius
val e_2.g: androidx.compose.ui.geometry.CornerRadius get() = bottomRightCornerRadius
val e_2.h: androidx.compose.ui.geometry.CornerRadius get() = bottomLeftCornerRadius

/** Boxes a packed Offset. */
fun Offset.Companion.e(packedValue: Long): Offset = Offset(packedValue)


/** Rect.translate(offset) on a packed Offset. */
fun Rect.j(offset: Long): Rect = translate(Offset(offset))
