package shapes

import androidx.compose.foundation.shape.RoundedCornerShape

// shapes = androidx.compose.foundation.shape under a package name a rewrite gave it (as h0.e_2).

/** RoundedCornerShapeKt: CircleShape and RoundedCornerShape(size), the size an unboxed Dp. */
object Shapes {
    @JvmField val circle: RoundedCornerShape = h0.e_2.a
    @JvmStatic fun rounded(size: Float): RoundedCornerShape = h0.e_2.b(size)
    @JvmStatic fun rounded(size: Int): RoundedCornerShape = h0.e_2.b(size)
}
