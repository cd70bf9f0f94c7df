@file:Suppress("ClassName")

package n3

/**
 * TextUnitKt statics R8 moved here; a TextUnit travels packed in a Long (unit type in bits 32..39, the
 * float's bits below): c(n) = n.sp, e(type, value) = the TextUnit of that type and value.
 */
object g_2 {
    @JvmStatic fun c(value: Int): Long = e(0x100000000L, value.toFloat())
    @JvmStatic fun e(type: Long, value: Float): Long = type or (value.toRawBits().toLong() and 0xFFFFFFFFL)
}
