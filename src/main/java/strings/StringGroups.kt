package strings

import androidx.compose.runtime.Composer

// Readable name a rewrite gave the app's R8 outline r2.m_2.e.

object StringGroups {
    /** r2.m_2.e: [text] localized inside its own replace group [key]. */
    fun groupText(composer: Composer, key: Int, text: String, textComposer: Composer, changed: Boolean): String =
        r2.m_2.e(composer, key, text, textComposer, changed)
}
