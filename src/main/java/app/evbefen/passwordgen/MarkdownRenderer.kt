/*
 * Turns a Markdown string into Compose UI in two stages: parseLines sorts each line into an
 * MdBlock, then parseBlocks turns each block's text into styled AnnotatedString segments split at
 * inline code. One MatchCounter is shared across that whole pass, so its count covers the entire
 * document. renderMarkdown caches the parse on content, theme colors, search text and text size,
 * reports the count upward, and draws each block through renderBlock, which picks a layout per
 * block type and hands inline text to renderChildren. Bold, italic, strikethrough and links are
 * found by scanning for the earliest marker, one level deep with no nesting. Checkbox taps go out
 * through onToggleCheckbox with the block's source line index.
 */
package app.evbefen.passwordgen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import search.MatchCounter

/**
 * Light-theme palette; each literal is ARGB with an opaque FF alpha byte.
 */
val LightBoldColor = Color(0xFFB5474F)
val LightItalicColor = Color(0xFF8B6914)
val LightLinkColor = Color(0xFF0969DA)
val LightInlineCodeColor = Color(0xFF9E5A00)
val LightInlineCodeBackground = Color(0xFFF5F5F5)
val LightInlineCodeBorder = Color(0xFFCCCCCC)
val LightCodeBlockBackground = Color(0xFFF8F8F8)
val LightCodeBlockBorder = Color(0xFFDDDDDD)
val LightCodeBlockText = Color(0xFF444444)
/**
 * Dark-theme counterparts of the light palette above, in the same order.
 */
val DarkBoldColor = Color(0xFFE06C75)
val DarkItalicColor = Color(0xFFE6DB74)
val DarkLinkColor = Color(0xFF61AFEF)
val DarkInlineCodeColor = Color(0xFFD19A66)
val DarkInlineCodeBackground = Color(0xFF2A2A2A)
val DarkInlineCodeBorder = Color(0xFF555555)
val DarkCodeBlockBackground = Color(0xFF1E1E1E)
val DarkCodeBlockBorder = Color(0xFF4A4A4A)
val DarkCodeBlockText = Color(0xFFCCCCCC)

/**
 * Parsing is cached with remember, so recomposition reuses it until content, theme, search text or
 * text size changes. onMatchCount receives the total search match count, and onToggleCheckbox
 * receives the line index of a tapped check item.
 */
@Composable
fun renderMarkdown(
    content: String,
    modifier: Modifier,
    onToggleCheckbox: (Int) -> Unit,
    searchText: String,
    textSize: Int,
    onMatchCount: (Int) -> Unit
) {
    val isDark = isSystemInDarkTheme()
    val themeColors = remember(isDark) { ThemeColors(isDark) }
    val parsed = remember(content, themeColors, searchText, textSize) {
        parseBlocks(content, themeColors, searchText, textSize)
    }

    // Keyed on the count itself, so the callback fires on first composition and then only when a
    // new parse gives a different total; a new search that yields the same count does not call it
    // again.
    LaunchedEffect(parsed.matchCount) {
        onMatchCount(parsed.matchCount)
    }

    // One SelectionContainer around the whole column lets a selection span several blocks.
    SelectionContainer {
        Column(modifier) {
            parsed.blocks.forEach { rendered ->
                renderBlock(rendered.block, rendered.segments, themeColors, onToggleCheckbox)
            }
        }
    }
}

/**
 * Lays out one parsed block. Headings differ only in font size, 26, 21 and 18; code blocks use the
 * single segment parseBlocks builds for them; blank-line RuleBlocks become a 6dp gap; list-like
 * rows indent 16dp per level, so indent 2 starts 32dp in.
 */
@Composable
fun renderBlock(
    block: MdBlock,
    segments: List<MdRenderedSegment>,
    colors: ThemeColors,
    onToggleCheckbox: (Int) -> Unit
) {
    when (block) {
        is Heading1Block -> renderChildren(segments, colors, 26)
        is Heading2Block -> renderChildren(segments, colors, 21)
        is Heading3Block -> renderChildren(segments, colors, 18)
        is QuoteBlock -> {
            // IntrinsicSize.Min makes the row as tall as its tallest child, so the fillMaxHeight
            // bar stretches to the quoted text's height.
            Row(
                Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Vertical bar on the left of the quote
                Box(
                    Modifier
                        .width(4.dp)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(2.dp))
                        .background(Color(colors.border.toULong()).copy(alpha = 0.6f))
                )
                renderChildren(segments, colors, 16)
            }
        }
        is CodeBlock -> renderImageBlock(segments.first().text, colors)
        is ListItemBlock -> {
            Row(
                Modifier.padding(start = (block.indent * 16).dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top
            ) {
                Text("•", color = Color(colors.accent.toULong()), fontSize = 16.sp)
                renderChildren(segments, colors, 16)
            }
        }
        is OrderedItemBlock -> {
            Row(
                Modifier.padding(start = (block.indent * 16).dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top
            ) {
                Text("${block.label}.", color = Color(colors.accent.toULong()), fontSize = 16.sp)
                renderChildren(segments, colors, 16)
            }
        }
        is CheckItemBlock -> {
            Row(
                Modifier.padding(start = (block.indent * 16).dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The tap reports lineIndex; parseLines passes each check item the index of its
                // source line in content.split("\n").
                IconButton(
                    onClick = { onToggleCheckbox(block.lineIndex) },
                    modifier = Modifier.size(24.dp)
                ) {
                    // Ballot box with check when checked, empty ballot box otherwise.
                    Text(if (block.checked) "\u2611" else "\u2610", color = Color(colors.accent.toULong()))
                }
                renderChildren(segments, colors, 16)
            }
        }
        is TableRowBlock -> renderChildren(segments, colors, 16)
        is RuleBlock -> Spacer(Modifier.height(6.dp))
        else -> {}
    }
}

/**
 * Draws a block's segments side by side in one Row, each as its own Text. Code segments get a
 * bordered monospace chip at a fixed 14sp; other segments use the block's fontSize.
 */
@Composable
fun renderChildren(
    segments: List<MdRenderedSegment>,
    colors: ThemeColors,
    fontSize: Int,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        for (seg in segments) {
            if (seg.isCode) {
                Text(
                    text = seg.text,
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .border(1.dp, colors.inlineCodeBorder, RoundedCornerShape(4.dp))
                        .background(colors.inlineCodeBackground)
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                    fontSize = 14.sp,
                    fontFamily = FontFamily.Monospace
                )
            } else {
                Text(
                    text = seg.text,
                    fontSize = fontSize.sp
                )
            }
        }
    }
}

/**
 * Draws a fenced code block's text full width in a bordered, padded monospace box at 14sp.
 */
@Composable
fun renderImageBlock(content: AnnotatedString, colors: ThemeColors) {
    Text(
        text = content,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .border(1.dp, colors.codeBlockBorder, RoundedCornerShape(4.dp))
            .background(colors.codeBlockBackground)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        fontSize = 14.sp,
        fontFamily = FontFamily.Monospace
    )
}

/**
 * Builds styled text for every block in document order, passing one MatchCounter to every call so
 * its final count sums all blocks and segments. Plain text goes through buildInlineText; inline
 * code and fenced code go through highlightedCode with their own colors and get no bold, italic or
 * link parsing.
 */
private fun parseBlocks(
    content: String,
    colors: ThemeColors,
    searchText: String,
    textSize: Int
): ParsedMarkdown {
    val counter = MatchCounter()
    val blocks = parseLines(content)
    // Used as an expression with no else, the when below must cover every MdBlock subtype, so a
    // new subtype will not compile until it is handled here.
    val rendered = blocks.map { block ->
        val text = when (block) {
            is Heading1Block -> block.text
            is Heading2Block -> block.text
            is Heading3Block -> block.text
            is QuoteBlock -> block.text
            is CodeBlock -> block.lines.joinToString("\n")
            is ListItemBlock -> block.text
            is OrderedItemBlock -> block.text
            is CheckItemBlock -> block.text
            is TableRowBlock -> block.text
            is RuleBlock -> ""
        }
        // Checked task items are drawn struck through
        val strikethrough = block is CheckItemBlock && block.checked
        // The cases test disjoint block types, so only a checked item reaches the accent branch.
        val baseColor = when {
            block is Heading1Block || block is Heading2Block || block is Heading3Block -> colors.heading
            block is QuoteBlock -> Color(colors.border.toULong())
            strikethrough -> Color(colors.accent.toULong())
            else -> Color(colors.primaryText.toULong())
        }
        val fontWeight = when (block) {
            is Heading1Block, is Heading2Block -> FontWeight.Bold
            is Heading3Block -> FontWeight.SemiBold
            else -> FontWeight.Normal
        }
        // Code blocks skip splitInlineCode, so backticks inside a fence stay literal.
        val segments = if (block !is CodeBlock) {
            splitInlineCode(text).map { segment ->
                val annotated = if (!segment.isCode) {
                    buildInlineText(
                        segment.text, baseColor, colors, counter, searchText, textSize, fontWeight, strikethrough
                    )
                } else {
                    highlightedCode(segment.text, colors.inlineCode, counter, searchText, textSize)
                }
                MdRenderedSegment(annotated, segment.isCode)
            }
        } else {
            listOf(
                MdRenderedSegment(highlightedCode(text, colors.codeBlockText, counter, searchText, textSize), true)
            )
        }
        RenderedBlock(block, segments)
    }
    return ParsedMarkdown(counter.count, ArrayList(rendered))
}

/**
 * Classifies each line on its own, except fenced code: a line starting with three backticks opens
 * a fence and the next such line closes it, whatever follows the backticks, and the fence lines
 * themselves yield no block. Block positions are zero-based indexes into the split lines.
 */
private fun parseLines(content: String): List<MdBlock> {
    val lines = content.split("\n")
    val blocks = ArrayList<MdBlock>()
    var codeLines = ArrayList<String>()
    var codeStart = 0
    var inCode = false
    lines.forEachIndexed { index, line ->
        if (inCode) {
            if (line.startsWith("```")) {
                blocks.add(CodeBlock(codeStart, codeLines.toList()))
                codeLines = ArrayList()
                inCode = false
            } else {
                codeLines.add(line)
            }
            return@forEachIndexed
        }
        if (line.startsWith("```")) {
            codeLines = ArrayList()
            codeStart = index
            inCode = true
            return@forEachIndexed
        }
        when {
            // Headings need the '#' marks at column zero plus a space; "#x" or " # x" fall through
            // to the generic branch and end up as TableRowBlocks.
            line.startsWith("### ") -> blocks.add(Heading3Block(line.drop(4), index))
            line.startsWith("## ") -> blocks.add(Heading2Block(line.drop(3), index))
            line.startsWith("# ") -> blocks.add(Heading1Block(line.drop(2), index))
            !line.startsWith(">") -> {
                // Tabs count as four spaces, two spaces make one indent level
                var indentWidth = 0
                var pos = 0
                while (pos < line.length && (line[pos] == ' ' || line[pos] == '\t')) {
                    indentWidth += if (line[pos] == '\t') 4 else 1
                    pos++
                }
                // Example: a tab plus two spaces is width 6, indent 3; three spaces is width 3,
                // indent 1, since the division truncates.
                val indent = indentWidth / 2
                val trimmed = line.trim()
                // List markers are matched on the trimmed line, so trailing spaces are gone too: a
                // line of just "- " trims to "-" and is not a list item.
                val item = parseListItem(trimmed, indent, index)
                // Whitespace-only lines become RuleBlocks, which renderBlock draws as a small gap.
                if (item != null) {
                    blocks.add(item)
                } else if (line.trim().length == 0) {
                    blocks.add(RuleBlock(index))
                } else {
                    // Every other non-blank line, ordinary paragraph text included, becomes a
                    // TableRowBlock holding the untrimmed line with its leading whitespace.
                    blocks.add(TableRowBlock(line, index))
                }
            }
            else -> {
                // Only one '>' and one following space are removed, so ">> a" becomes a quote
                // whose text is "> a".
                var text = line.drop(1)
                if (text.startsWith(" ")) {
                    text = text.drop(1)
                }
                blocks.add(QuoteBlock(text, index))
            }
        }
    }
    // An unterminated code fence still keeps its lines
    if (inCode && codeLines.isNotEmpty()) {
        // A lone opening fence at the end of the content, with no lines after it, adds nothing.
        blocks.add(CodeBlock(codeStart, codeLines.toList()))
    }
    return blocks
}

/**
 * Returns the list-like block for an already trimmed line, or null; check items are tried first,
 * then bullets, then numbered items.
 */
private fun parseListItem(trimmed: String, indent: Int, index: Int): MdBlock? {
    if (trimmed.startsWith("- [") && trimmed.length >= 5) {
        val mark = trimmed[3]
        // Only a space or a lowercase x is accepted: "- [X] a" is not a check item and becomes a
        // bullet whose text is "[X] a".
        if (trimmed[4] == ']' && (mark == ' ' || mark == 'x')) {
            var text = trimmed.drop(5)
            if (text.startsWith(" ")) {
                text = text.drop(1)
            }
            return CheckItemBlock(indent, index, text, mark == 'x')
        }
    }
    if (trimmed.startsWith("- ") || trimmed.startsWith("* ") || trimmed.startsWith("+ ")) {
        return ListItemBlock(trimmed.drop(2), indent, index)
    }
    // Example: "12. buy" has dot 2, label "12" and text "buy"; "1.5 kg" fails because the
    // character after the dot is not a space, ".5" fails because dot is 0, and "v1. x" fails the
    // digit test.
    val dot = trimmed.indexOf('.')
    if (dot > 0) {
        val number = trimmed.substring(0, dot)
        if (number.all { it.isDigit() } && dot + 1 < trimmed.length && trimmed[dot + 1] == ' ') {
            return OrderedItemBlock(trimmed.drop(dot + 2), number, indent, index)
        }
    }
    return null
}

// Splits text into plain parts and `inline code` parts; an unclosed backtick stays plain
private fun splitInlineCode(text: String): List<InlineSegment> {
    // Example: "a `b` c`d" yields plain "a ", code "b", plain " c", then plain "`d" from the
    // unclosed backtick. Empty input yields an empty list, and "``" yields one empty code segment.
    val parts = ArrayList<InlineSegment>()
    var rest = text
    while (rest.length > 0) {
        val open = rest.indexOf('`')
        if (open == -1) {
            parts.add(InlineSegment(rest, false))
            break
        }
        if (open > 0) {
            parts.add(InlineSegment(rest.substring(0, open), false))
        }
        val close = rest.indexOf('`', open + 1)
        if (close == -1) {
            parts.add(InlineSegment(rest.substring(open), false))
            break
        }
        parts.add(InlineSegment(rest.substring(open + 1, close), true))
        rest = rest.substring(close + 1)
    }
    return parts
}

/**
 * Styles one plain-text run by repeatedly taking the earliest of "**", "~~", "[" and a lone '*',
 * appending the text before it, then the marked span, and resuming after the span. Inner text is
 * appended as is, so markers inside a span are not parsed again: "**a ~~b~~**" gives bold text "a
 * ~~b~~" with literal tildes.
 */
private fun buildInlineText(
    text: String,
    baseColor: Color,
    colors: ThemeColors,
    counter: MatchCounter,
    searchText: String,
    textSize: Int,
    baseFontWeight: FontWeight,
    strikethrough: Boolean
): AnnotatedString {
    val builder = AnnotatedString.Builder()
    var rest = text
    while (rest.length > 0) {
        val boldIndex = rest.indexOf("**")
        val strikeIndex = rest.indexOf("~~")
        val linkIndex = rest.indexOf("[")
        val italicIndex = findSingleAsterisk(rest)
        val markers = ArrayList<InlineMarker>()
        if (boldIndex >= 0) {
            markers.add(InlineMarker(boldIndex, "**", "**"))
        }
        if (strikeIndex >= 0) {
            markers.add(InlineMarker(strikeIndex, "~~", "~~"))
        }
        if (linkIndex >= 0) {
            markers.add(InlineMarker(linkIndex, "[", "]("))
        }
        if (italicIndex >= 0) {
            markers.add(InlineMarker(italicIndex, "*", "*"))
        }
        // The earliest marker wins
        val marker = markers.minByOrNull { it.index }
        if (marker == null) {
            appendHighlighted(builder, rest, baseColor, counter, searchText, textSize, baseFontWeight, strikethrough, null)
            break
        }
        val start = marker.index
        if (start > 0) {
            appendHighlighted(
                builder, rest.substring(0, start), baseColor, counter, searchText, textSize,
                baseFontWeight, strikethrough, null
            )
        }
        val open = marker.open
        // Bold, strikethrough and italic share this path. The span ends at the first closing
        // marker after the opening one, so in "*a **b**" the italic ends at the first star of
        // "**".
        if (open != "[") {
            val contentStart = start + open.length
            if (contentStart < rest.length) {
                val close = marker.close
                val end = rest.indexOf(close, contentStart)
                if (end >= 0) {
                    // Strikethrough turns the flag on and keeps the base color; bold switches to
                    // colors.bold with FontWeight.Bold; the italic branch passes colors.italic and
                    // the base weight.
                    val inner = rest.substring(contentStart, end)
                    when (open) {
                        "~~" -> appendHighlighted(
                            builder, inner, baseColor, counter, searchText, textSize, baseFontWeight, true, null
                        )
                        "**" -> appendHighlighted(
                            builder, inner, colors.bold, counter, searchText, textSize,
                            FontWeight.Bold, strikethrough, null
                        )
                        "*" -> appendHighlighted(
                            builder, inner, colors.italic, counter, searchText, textSize,
                            baseFontWeight, strikethrough, null
                        )
                    }
                    rest = rest.substring(end + close.length)
                } else {
                    // Unclosed marker is shown as plain text
                    appendHighlighted(
                        builder, open, baseColor, counter, searchText, textSize, baseFontWeight, strikethrough, null
                    )
                    // Scanning resumes right after the literal opening marker, so later markers in
                    // the remaining text can still match.
                    rest = rest.substring(contentStart)
                }
            } else {
                // The marker is the last thing in the run, as in "x **", so it is shown literally
                // and the loop ends.
                appendHighlighted(
                    builder, open, baseColor, counter, searchText, textSize, baseFontWeight, strikethrough, null
                )
                rest = ""
            }
        } else {
            // A '[' that does not start a complete "[text](url)" is emitted alone and scanning
            // restarts one character later, so a later '[' can still form a link.
            val link = findLink(rest, start)
            if (link == null) {
                appendHighlighted(
                    builder, "[", baseColor, counter, searchText, textSize, baseFontWeight, strikethrough, null
                )
                rest = rest.substring(start + 1)
            } else {
                // Link text gets colors.link and the url, and strikethrough is passed as false
                // even inside a checked item.
                appendHighlighted(
                    builder, link.text, colors.link, counter, searchText, textSize, baseFontWeight, false, link.url
                )
                rest = rest.substring(link.end)
            }
        }
    }
    return builder.toAnnotatedString()
}

// Index of the first '*' that is not part of "**", or -1
private fun findSingleAsterisk(text: String): Int {
    // Example: in "a**b*c" the stars at 1 and 2 touch each other and are skipped, and 4 is
    // returned; in "***" every star has a neighbour, so the result is -1.
    var from = 0
    while (from < text.length) {
        val star = text.indexOf('*', from)
        if (star == -1) {
            return -1
        }
        // afterStar means this star directly follows another star; beforeStar means another star
        // directly follows it.
        val afterStar = star != 0 && text[star - 1] == '*'
        from = star + 1
        val beforeStar = from < text.length && text[from] == '*'
        if (!afterStar && !beforeStar) {
            return star
        }
    }
    return -1
}

// Parses "[text](url)" starting at the '[' at start
private fun findLink(text: String, start: Int): LinkMatch? {
    // Takes the first ']' after start, so "[a [b]](c)" fails: that ']' is followed by ']' rather
    // than '('.
    val closeBracket = text.indexOf(']', start)
    if (closeBracket < 0) {
        return null
    }
    if (closeBracket + 1 >= text.length || text[closeBracket + 1] != '(') {
        return null
    }
    val urlStart = closeBracket + 2
    // The url ends at the first ')', so "[x](y)" gives text "x", url "y" and end 6, and a url
    // holding ')' stops at that character.
    val closeParen = text.indexOf(')', urlStart)
    if (closeParen < 0) {
        return null
    }
    return LinkMatch(closeParen + 1, text.substring(start + 1, closeBracket), text.substring(urlStart, closeParen))
}
