package y5

// R8's names in kotlin.ranges, joined to the real types.

/** IntRange (the nearest range of a lazy layout, the only kind used). */
typealias d_2 = IntRange
