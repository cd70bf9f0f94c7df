package units

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp as toSp

// units = androidx.compose.ui.unit under a package name a rewrite gave it. Compiled-form callers
// take a TextUnit as its packed Long (type in bits 32..39, float bits below; r0 unpacks it).

/** Int.sp. */
val Int.sp: TextUnit get() = toSp

/** The packed Long of value.sp. */
private fun packedSp(value: Int): Long = 0x100000000L or (value.toFloat().toRawBits().toLong() and 0xFFFFFFFFL)

/** TextUnitKt.getSp(int) in compiled form. */
object Dimens {
    @JvmStatic fun textSize(value: Int): Long = packedSp(value)
}
