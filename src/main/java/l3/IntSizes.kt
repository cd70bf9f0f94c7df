@file:Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package l3

import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

/** IntSizeKt statics R8 moved here, on packed values: a(width, height) = IntSize, c(size) = IntSize.toSize(). */
object a_2 {
    @JvmStatic fun a(width: Int, height: Int): Long = IntSize(width, height).packedValue
    @JvmStatic fun c(size: Long): Long = IntSize(size).toSize().packedValue
}
