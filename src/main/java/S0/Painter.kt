@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package S0

import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

// androidx.compose.ui.graphics.painter, as R8 named it (S0). Only the members the app calls.

/** BitmapPainter(image, srcOffset = 0, srcSize), the size packed. */
fun a_2(image: ImageBitmap, srcSize: Long): BitmapPainter =
    BitmapPainter(image, IntOffset.Zero, IntSize(srcSize))

/** BitmapPainter.filterQuality as its value. */
var BitmapPainter.g: Int
    get() = filterQuality.value
    set(value) {
        filterQuality = FilterQuality(value)
    }
