package g5

// R8's names in package kotlin, joined to the real classes.

/** Pair. */
typealias h_2<A, B> = Pair<A, B>

/** Triple. */
typealias n_2<A, B, C> = Triple<A, B, C>

/** Function (the root of the function types). */
typealias c_2 = Function<*>
