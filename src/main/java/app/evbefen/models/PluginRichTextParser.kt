/*
 * Turns text marked with [b], [medium] and [color=role] tags into a list of styled spans. parse
 * scans for bracketed tags and collects literal text in a buffer, and flush emits that text under
 * the current style. Each open tag pushes the style it replaces onto a stack, and each close tag
 * pops it. A close tag that does not match the top of the stack, or a tag left unclosed, makes the
 * whole input come back as one plain span. Bracketed text that is not a known tag stays as literal
 * text.
 */
package app.evbefen.models

object PluginRichTextParser {
    enum class Tag { BOLD, MEDIUM, COLOR }

    data class Style(
        val weight: PluginRichTextSpan.Weight = PluginRichTextSpan.Weight.REGULAR,
        val color: PluginRichTextSpan.ColorRole = PluginRichTextSpan.ColorRole.DEFAULT
    )

    data class Frame(val tag: Tag, val style: Style)

    sealed interface Token {
        data class Open(
            val tag: Tag,
            val weight: PluginRichTextSpan.Weight? = null,
            val color: PluginRichTextSpan.ColorRole? = null
        ) : Token
        data class Close(val tag: Tag) : Token
    }

    private fun _normalizeTabs(s: String) = s.replace("\t", "    ")

    private fun _plainSpan(s: String) = PluginRichTextSpan(
        text = _normalizeTabs(s),
        weight = PluginRichTextSpan.Weight.REGULAR,
        color = PluginRichTextSpan.ColorRole.DEFAULT
    )

    private fun _token(raw: String): Token? = when (raw) {
        "b"   -> Token.Open(Tag.BOLD,  weight = PluginRichTextSpan.Weight.BOLD)
        "/b"  -> Token.Close(Tag.BOLD)
        "medium" -> Token.Open(Tag.MEDIUM, weight = PluginRichTextSpan.Weight.MEDIUM)
        "/medium" -> Token.Close(Tag.MEDIUM)
        "/color" -> Token.Close(Tag.COLOR)
        else -> {
            if (raw.startsWith("color=")) {
                val value = raw.removePrefix("color=")
                // An unknown role, or an explicit color=default, gives null, so the bracket is
                // kept as literal text.
                PluginRichTextSpan.ColorRole.fromVal(value)?.takeIf { it != PluginRichTextSpan.ColorRole.DEFAULT }
                    ?.let { Token.Open(Tag.COLOR, color = it) }
            } else null
        }
    }

    private fun flush(buf: StringBuilder, out: MutableList<PluginRichTextSpan>, style: Style) {
        if (buf.isEmpty()) return
        val text = _normalizeTabs(buf.toString())
        val last = out.lastOrNull()
        // Merges adjacent runs that share a style, so "[b]a[/b][b]c[/b]" yields a single bold span
        // "ac".
        if (last != null && last.weight == style.weight && last.color == style.color) {
            out[out.lastIndex] = last.copy(text = last.text + text)
        } else {
            out.add(PluginRichTextSpan(text, style.weight, style.color))
        }
        buf.setLength(0)
    }

    fun parse(content: String): List<PluginRichTextSpan> {
        val out = mutableListOf<PluginRichTextSpan>()
        val stack = mutableListOf<Frame>()
        val buf = StringBuilder()
        var style = Style()
        var cursor = 0

        loop@ while (cursor < content.length) {
            val open = content.indexOf('[', cursor)
            if (open < 0) {
                buf.append(content, cursor, content.length)
                break
            }
            buf.append(content, cursor, open)
            val close = content.indexOf(']', open + 1)
            if (close < 0) {
                buf.append(content, open, content.length)
                break
            }
            val raw = content.substring(open + 1, close)
            val token = _token(raw)
            // Only the '[' is consumed and scanning resumes after it, so in "[[b]x[/b]" the first
            // '[' stays as text and "[b]" is still found.
            if (token == null) {
                buf.append('[')
                cursor = open + 1
                continue@loop
            }

            // Text read before the tag must be emitted under the style in effect before the tag
            // changes it.
            flush(buf, out, style)

            when (token) {
                is Token.Open -> {
                    // The frame holds the outer style, which the matching close tag restores
                    // exactly.
                    stack.add(Frame(token.tag, style))
                    style = style.copy(
                        weight = token.weight ?: style.weight,
                        color = token.color ?: style.color
                    )
                }
                is Token.Close -> {
                    val frame = stack.lastOrNull()
                    // In "[b][medium]x[/b]" the close tag meets MEDIUM on top of the stack, so the
                    // raw content is returned as one plain span with its tags still in it.
                    if (frame == null || frame.tag != token.tag) return listOf(_plainSpan(content))
                    stack.removeAt(stack.lastIndex)
                    style = frame.style
                }
            }
            cursor = close + 1
        }

        flush(buf, out, style)
        // Unclosed tags such as "[b]x" also fall back to the raw content.
        if (stack.isNotEmpty()) return listOf(_plainSpan(content))
        return out
    }
}
