package A5

// R8's names in kotlin.sequences, joined to the real types.

/** Sequence. */
typealias n_2 = Sequence<Any?>
