@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package nodes

// nodes = androidx.compose.ui.node under a package name a rewrite gave it: the app's key-hash outline A.e_2.u.

import androidx.compose.runtime.Composer

/** A.e_2.u: remembers the compound key hash and sets it on the node. */
object NodeOutline {
    fun <N> setKeyHash(value: Int, composer: Composer, hash: Int, block: N.(Int) -> Unit) = A.e_2.u(value, composer, hash, block)
}
