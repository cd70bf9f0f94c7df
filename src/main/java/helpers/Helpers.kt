package helpers

import androidx.compose.runtime.Composer

// Readable names a rewrite gave the app's R8 outlines (A.e_2, r2.m_2), joined to them.

object ComposeRecomposeHelper {
    /** A.e_2.u: remembers the compound key hash and sets it on the node. */
    fun <N> setCompoundKeyHash(value: Int, composer: Composer, hash: Int, block: N.(Int) -> Unit) = A.e_2.u(value, composer, hash, block)
}
