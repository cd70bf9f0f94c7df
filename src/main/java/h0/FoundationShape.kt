package h0

// h0 = androidx.compose.foundation.shape (R8 package name), joined to the real Compose 1.7.6 API.

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp

typealias d_2 = RoundedCornerShape

/** RoundedCornerShapeKt. */
object e_2 {
    /** CircleShape. */
    @JvmField val a: RoundedCornerShape = CircleShape

    /** RoundedCornerShape(size); the size arrives as an unboxed Dp. */
    @JvmStatic fun b(size: Float): RoundedCornerShape = RoundedCornerShape(Dp(size))
    @JvmStatic fun b(size: Dp): RoundedCornerShape = RoundedCornerShape(size)
    @JvmStatic fun b(size: Int): RoundedCornerShape = RoundedCornerShape(Dp(size.toFloat()))
}

/** The circle shape (RoundedCornerShapeKt.CircleShape) under the name RecoveryContent reads. */
object RoundedShapes {
    @JvmField val Circle: RoundedCornerShape = CircleShape
}
