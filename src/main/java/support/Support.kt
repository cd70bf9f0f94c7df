package support

import androidx.compose.runtime.Composer

// Readable name a rewrite gave the app's R8 outline A.e_2.u.

object NodeUpdates {
    /** A.e_2.u: remembers the compound key hash and sets it on the node. */
    fun <N> applyKeyHash(value: Int, composer: Composer, hash: Int, block: N.(Int) -> Unit) = A.e_2.u(value, composer, hash, block)
}
