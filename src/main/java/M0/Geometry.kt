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

/** The x of a packed Offset (e). */
fun Offset.Companion.e(packedValue: Long): Float = Offset(packedValue).x
