package app.evbefen.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** The app's R8 outlines r2.m_2 under the names RecoveryContent calls. */
object ComposeOutlines {
    /** r2.m_2.e: [text] localized inside its own replace group [key]. */
    fun groupedString(composer: Composer, key: Int, text: String, textComposer: Composer, changed: Boolean): String =
        r2.m_2.e(composer, key, text, textComposer, changed)

    /** r2.m_2.o: a spacer of [width] after the previous item in a row, then [text] localized. */
    fun spacedString(modifier: Modifier, width: Float, composer: Composer, text: String, textComposer: Composer): String =
        r2.m_2.o(modifier, width, composer, text, textComposer)
}
