package app.motion

data class DensityWithConverter(
    val density: Float,
    val fontScale: Float,
    private val converter: B1.a_2
) : b_2 {

    /**
     * Throws IllegalStateException for any non-Sp unit, so only Sp values reach the converter.
     */
    override fun I(textUnit: Long): Float {
        // 4294967296L 為 Sp 的單位類型
        check(n_2.a(m_2.b(textUnit), 4294967296L)) { "Only Sp can convert to Px" }
        return converter.b(m_2.c(textUnit))
    }

    override fun b(): Float = density

    override fun r(): Float = fontScale

    override fun z(dp: Float): Long {
        return n3.g_2.e(4294967296L, converter.a(dp))
    }
}
