package app.evbefen.passwordgen

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import search.MatchCounter

typealias RenderedBlock = MdRenderedBlock
typealias ParsedMarkdown = MdDocument

/** Appends text in color with the search matches highlighted; currentMatch is the running number of the current match. */
internal fun appendHighlighted(
    builder: AnnotatedString.Builder,
    text: String,
    color: Color,
    counter: MatchCounter,
    searchText: String,
    currentMatch: Int,
    fontWeight: FontWeight,
    lineThrough: Boolean,
    href: String?
) {
    ComposeComponents.appendHighlightedText(
        builder, text, color, counter, searchText, currentMatch, fontWeight, lineThrough = lineThrough, href = href
    )
}

/** Code text in color with the search matches highlighted. */
internal fun highlightedCode(
    text: String,
    color: Color,
    counter: MatchCounter,
    searchText: String,
    currentMatch: Int
): AnnotatedString {
    val builder = AnnotatedString.Builder()
    ComposeComponents.appendHighlightedText(builder, text, color, counter, searchText, currentMatch)
    return builder.toAnnotatedString()
}

// Markdown colours of the theme, picked by isDark from the Light/Dark values in MarkdownRenderer.kt.
val ThemeColors.bold: Color get() = if (isDark) DarkBoldColor else LightBoldColor
val ThemeColors.italic: Color get() = if (isDark) DarkItalicColor else LightItalicColor
val ThemeColors.link: Color get() = if (isDark) DarkLinkColor else LightLinkColor
val ThemeColors.inlineCode: Color get() = if (isDark) DarkInlineCodeColor else LightInlineCodeColor
val ThemeColors.inlineCodeBackground: Color get() = if (isDark) DarkInlineCodeBackground else LightInlineCodeBackground
val ThemeColors.inlineCodeBorder: Color get() = if (isDark) DarkInlineCodeBorder else LightInlineCodeBorder
val ThemeColors.codeBlockBorder: Color get() = if (isDark) DarkCodeBlockBorder else LightCodeBlockBorder
val ThemeColors.codeBlockText: Color get() = if (isDark) DarkCodeBlockText else LightCodeBlockText
val ThemeColors.codeBlockBackground: Color get() = if (isDark) DarkCodeBlockBackground else LightCodeBlockBackground

/** Headings are drawn in the theme's primary text colour (bold by their font weight). */
val ThemeColors.heading: Color get() = Color(primaryText.toULong())
