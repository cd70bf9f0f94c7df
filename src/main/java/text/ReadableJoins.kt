package text

import androidx.compose.ui.text.font.FontFamily

// Readable names a rewrite gave androidx.compose.ui.text members (beside the app's Messages.kt and
// the StringBuilders outline).

/** FontFamily.Monospace. */
object Fonts {
    val monospace: FontFamily get() = FontFamily.Monospace
}
