package y5

// R8's names in kotlin.ranges, joined to the real types.

/** ClosedFloatingPointRange (of floats, the only kind used). */
typealias d_2 = ClosedFloatingPointRange<Float>
