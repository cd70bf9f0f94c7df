@file:Suppress("UNCHECKED_CAST")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.evbefen.passwordgen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import r0.bridge

// This package's composables under the names compiled-form code calls them by, with an explicit
// composer; a set bit of `defaults` keeps that parameter's default.

/** drawFavicon(url, title, size) as the compiled rows call it (bit 4: default size). */
object FaviconImage {
    @JvmStatic
    fun Avatar(url: String?, title: String, size: Float, composer: Composer, changed: Int, defaults: Int) =
        composer.bridge { if (defaults and 4 != 0) drawFavicon(url, title) else drawFavicon(url, title, size) }
}

/** ComposeComponents.highlightSearchText as the compiled rows call it (bit 4: default modifier). */
object HighlightedTextKt {
    @JvmStatic
    fun HighlightedText(
        text: String, tokens: List<*>, modifier: Modifier?, style: TextStyle, color: Any?, composer: Composer, changed: Int,
        defaults: Int,
    ) = composer.bridge {
        ComposeComponents.highlightSearchText(
            text, tokens.map { it.toString() }, if (defaults and 4 != 0 || modifier == null) Modifier else modifier, style,
            if (color is Color) color else Color(((color as? Long) ?: 16L).toULong()),
        )
    }
}

/** MigrationStepList (the banner overlay) as the compiled pages call it (bit 1: default showOverlay). */
object MigrationProgressKt {
    @JvmStatic
    fun finishLayout(changed: Int, defaults: Int, composer: Composer, showOverlay: Boolean) =
        composer.bridge { if (defaults and 1 != 0) MigrationStepList() else MigrationStepList(showOverlay) }
}

/** drawFavicon under the name the 2FA card (ui4.TwoFAItemCard) gives it. */
@Composable
fun FaviconImage(url: String?, title: String) = drawFavicon(url, title)

/** [ComposeComponents.highlightSearchText] as the 2FA card calls it: its tokens as text, the colour named color. */
@Composable
fun highlightSearchText(text: String, tokens: List<CharSequence>, style: TextStyle, color: Color) =
    ComposeComponents.highlightSearchText(text, tokens.map { it.toString() }, style = style, tc = color)
