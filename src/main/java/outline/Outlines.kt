package outline

import androidx.compose.runtime.Composer

// Readable names a rewrite gave the app's R8 outlines (A.e_2, r2.m_2), joined to them.

object ComposerOutlines {
    /** A.e_2.u: remembers the compound key hash and sets it on the node. */
    fun <N> updateKeyHash(value: Int, composer: Composer, hash: Int, block: N.(Int) -> Unit) =
        A.e_2.u(value, composer, hash, block)
}

object GroupOutline {
    /** r2.m_2.e: [text] localized inside its own replace group [key]. */
    fun translateInGroup(composer: Composer, key: Int, text: String, textComposer: Composer, changed: Boolean): String =
        r2.m_2.e(composer, key, text, textComposer, changed)
}
