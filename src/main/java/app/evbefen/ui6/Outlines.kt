package app.evbefen.ui6

// R8 outlines that landed in this package: each does what its call sites need.

/** Float.coerceIn(minimumValue, maximumValue), the maximum given as an Int. */
object P4_2 {
    @JvmStatic
    fun b(value: Float, minimumValue: Float, maximumValue: Int): Float = value.coerceIn(minimumValue, maximumValue.toFloat())

    /** Float.coerceIn with Float bounds. */
    @JvmStatic
    fun b(value: Float, minimumValue: Float, maximumValue: Float): Float = value.coerceIn(minimumValue, maximumValue)

    /** Int.coerceIn(minimumValue, maximumValue). */
    @JvmStatic
    fun c(value: Int, minimumValue: Int, maximumValue: Int): Int = value.coerceIn(minimumValue, maximumValue)
}

/** Size(width, height), packed. */
object A5_2 {
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @JvmStatic
    fun a(width: Float, height: Float): Long = androidx.compose.ui.geometry.Size(width, height).packedValue
}


/** Offset(x, y) as its packed value. */
object x5_2 {
    @JvmStatic
    fun a(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}

