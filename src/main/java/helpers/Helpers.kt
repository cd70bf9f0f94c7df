package helpers

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Readable names a rewrite gave the app's R8 outlines (A.e_2, r2.m_2), joined to them.

object ComposeRecomposeHelper {
    /** A.e_2.u: remembers the compound key hash and sets it on the node. */
    fun <N> setCompoundKeyHash(value: Int, composer: Composer, hash: Int, block: N.(Int) -> Unit) = A.e_2.u(value, composer, hash, block)
}

object LabelGroups {
    /** r2.m_2.e: [text] localized inside its own replace group [key]. */
    fun groupedLabel(composer: Composer, key: Int, text: String, textComposer: Composer, changed: Boolean): String =
        r2.m_2.e(composer, key, text, textComposer, changed)

    /** r2.m_2.e: [text] localized inside its own replace group [key]. */
    fun groupedText(composer: Composer, key: Int, text: String, textComposer: Composer, changed: Boolean): String =
        r2.m_2.e(composer, key, text, textComposer, changed)

    /** r2.m_2.o: a spacer of [width] after the previous item in a row, then [text] localized. */
    fun spacedLabel(modifier: Modifier, width: Int, composer: Composer, text: String, textComposer: Composer): String =
        r2.m_2.o(modifier, width.toFloat(), composer, text, textComposer)
}
