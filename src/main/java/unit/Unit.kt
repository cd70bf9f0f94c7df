package unit

// unit = androidx.compose.ui.unit under a package name a rewrite gave it.

/** TextUnitKt.getSp(int) in compiled form: the packed Long (type in bits 32..39, float bits below). */
object TextUnits {
    @JvmStatic fun sp(value: Int): Long = 0x100000000L or (value.toFloat().toRawBits().toLong() and 0xFFFFFFFFL)
}
