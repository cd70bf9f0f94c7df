package common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer

/** The app's R8 outlines of A.e_2 under the name a rewrite gave them in this package. */
object ComposeHelpers {
    /** A.e_2.u: remembers the compound key hash and sets it on the node. */
    fun <N> applyCompositeKeyHash(value: Int, composer: Composer, hash: Int, block: N.(Int) -> Unit) = A.e_2.u(value, composer, hash, block)

    /** A.e_2.h: remember { MutableInteractionSource() } on a slot that is still empty. */
    fun rememberInteractionSource(composer: Composer): MutableInteractionSource = A.e_2.h(composer)
}
