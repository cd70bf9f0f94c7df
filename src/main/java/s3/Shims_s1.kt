@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package s3

import androidx.compose.ui.geometry.isSimple

// R8 outlines of androidx.compose.ui.geometry that landed in package s3: each does what its call
// sites need.

/** Offset(x, y), packed. */
object x5_2 {
    @JvmStatic fun a(x: Float, y: Float): Long = androidx.compose.ui.geometry.Offset(x, y).packedValue
}

/** RoundRect.isSimple (all four corners share one radius). */
object z5_2 {
    @JvmStatic fun a(roundRect: androidx.compose.ui.geometry.RoundRect): Boolean = roundRect.isSimple
}

/** CornerRadius shrunk by [value] on both axes, never below zero (Border's CornerRadius.shrink). */
object l6 {
    @JvmStatic fun b(radius: androidx.compose.ui.geometry.CornerRadius, value: Float): androidx.compose.ui.geometry.CornerRadius =
        androidx.compose.ui.geometry.CornerRadius(maxOf(0f, radius.x - value), maxOf(0f, radius.y - value))
}
