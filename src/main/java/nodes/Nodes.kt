@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package nodes

import androidx.compose.runtime.Composer
import androidx.compose.ui.node.ComposeUiNode

// nodes = androidx.compose.ui.node under a package name a rewrite gave it: ComposeUiNode.Companion's
// factory and setters (as f1.j_2), and the app's key-hash outline A.e_2.u.

/** ComposeUiNode.Companion's factory and key-hash setter (NodeOps.java). */
typealias NodeFactory = Function0<ComposeUiNode>
typealias KeySetter = Function2<ComposeUiNode, Int, Unit>

/** A.e_2.u: remembers the compound key hash and sets it on the node. */
object NodeOutline {
    fun <N> setKeyHash(value: Int, composer: Composer, hash: Int, block: N.(Int) -> Unit) = A.e_2.u(value, composer, hash, block)
}
