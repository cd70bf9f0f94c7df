package O0

// androidx.compose.ui.graphics.colorspace, as R8 named it (O0). Only the names the code reads.

/** ColorSpace. */
typealias c_2 = androidx.compose.ui.graphics.colorspace.ColorSpace

/** ColorSpaces: Oklab (t). */
object d_2 {
    @JvmField val t: c_2 = androidx.compose.ui.graphics.colorspace.ColorSpaces.Oklab
}
