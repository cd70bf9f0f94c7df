package app.evbefen.lambdas

/**
 * A view over [source] whose iterator applies [transformer]; [kind] selects which iterator is used.
 */
class TransformedIterable<T, R>(
    @JvmField val source: Sequence,
    @JvmField val transformer: (T) -> R,
    @JvmField val kind: Int
) : Sequence, Any() {
    override fun iterator(): Iterator<Any?> {
        return when (kind) {
            // Only kind 0 filters; every other value, not just 1, maps.
            0 -> FilteringIterator(this)
            else -> MappingIterator(this)
        }
    }
}
