package g5

// R8's names in package kotlin, joined to the real classes.

/** Unit; its INSTANCE field is named a. */
object p_2 {
    @JvmField
    val a: Unit = Unit
}

/** Pair. */
typealias h_2<A, B> = Pair<A, B>

/** Triple. */
typealias n_2<A, B, C> = Triple<A, B, C>

/** Function (the root of the function types). */
typealias c_2 = Function<*>
