/*
 * Converts between sp and dp using two parallel lookup arrays, with PlatformBridge.interpolate
 * mapping a value from one array's scale onto the other. The reverse conversion passes the arrays
 * swapped. Equality and hashing use array contents, and the @JvmField arrays are held by
 * reference, so changing them later changes both.
 */
package app.fontscale

import androidx.compose.ui.unit.fontscaling.FontScaleConverter
import app.evbefen.platform.PlatformBridge

class FontScaleConverter2(
    @JvmField val fromSpValues: FloatArray,
    @JvmField val toDpValues: FloatArray
) : FontScaleConverter {
    init {
        // The two arrays must have equal, nonzero lengths, or construction throws
        // IllegalArgumentException.
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    override fun convertSpToDp(sp: Float): Float {
        return PlatformBridge.interpolate(sp, fromSpValues, toDpValues)
    }

    override fun convertDpToSp(dp: Float): Float {
        // Swapping the arrays makes this the inverse lookup of convertSpToDp.
        return PlatformBridge.interpolate(dp, toDpValues, fromSpValues)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontScaleConverter2) return false
        return fromSpValues.contentEquals(other.fromSpValues) && toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int {
        // The hash uses contentHashCode to match the content-based equals, so converters with
        // equal tables hash the same.
        return fromSpValues.contentHashCode() * 31 + toDpValues.contentHashCode()
    }

    override fun toString(): String {
        return "FontScaleConverter{fromSpValues=${fromSpValues.contentToString()}, toDpValues=${toDpValues.contentToString()}}"
    }
}
