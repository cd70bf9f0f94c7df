@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package s3

import androidx.compose.ui.geometry.isSimple
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composer
import app.evbefen.ui.calls.drawContent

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

/** ScrollKt under this package's name r6: b = Modifier.verticalScroll(state). */
object r6 {
    @JvmStatic
    fun b(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)
}

/** ScrollKt: b = Modifier.verticalScroll(state), a = rememberScrollState() with an explicit composer. */
object o6 {
    @JvmStatic
    fun b(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)

    @JvmStatic
    fun a(composer: Composer): ScrollState {
        var state: ScrollState? = null
        composer.drawContent { state = rememberScrollState() }
        return state!!
    }
}

/** Rect(offset, size), both packed. */
object y5_2 {
    @JvmStatic fun a(offset: Long, size: Long): androidx.compose.ui.geometry.Rect =
        androidx.compose.ui.geometry.Rect(androidx.compose.ui.geometry.Offset(offset), androidx.compose.ui.geometry.Size(size))
}
