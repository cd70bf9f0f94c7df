package app.brush

/**
 * Returns the alpha of [style] when [kind] is 0, otherwise [style] itself.
 */
class BrushStyleAccessor(
    val style: TextUnitType,
    val kind: Int
) : () -> Any? {
    /**
     * Any kind other than 0, including negatives, returns the style itself.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> style.alpha
        else -> style
    }
}
