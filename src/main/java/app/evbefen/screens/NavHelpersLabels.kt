package app.evbefen.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** r2.m_2.o: a spacer of [width] after the previous item in a row, then [text] localized. */
fun NavHelpers.spacedLabel(modifier: Modifier, width: Float, composer: Composer, text: String, textComposer: Composer): String =
    r2.m_2.o(modifier, width, composer, text, textComposer)
