package app.evbefen.ui6

// R8 outlines that landed in this package: each does what its call sites need.

/** Float.coerceIn(minimumValue, maximumValue), the maximum given as an Int. */
object P4_2 {
    @JvmStatic
    fun b(value: Float, minimumValue: Float, maximumValue: Int): Float = value.coerceIn(minimumValue, maximumValue.toFloat())
}
