package app.evbefen.passwordgen

/** One parsed line (or fenced code run) of a note; lineIndex is the line's index in the note. */
sealed class MdBlock

data class Heading1Block(val text: String, val lineIndex: Int) : MdBlock()

data class Heading2Block(val text: String, val lineIndex: Int) : MdBlock()

data class Heading3Block(val text: String, val lineIndex: Int) : MdBlock()

data class QuoteBlock(val text: String, val lineIndex: Int) : MdBlock()

/** startLine is the index of the opening fence line. */
data class CodeBlock(val startLine: Int, val lines: List<String>) : MdBlock()

data class ListItemBlock(val text: String, val indent: Int, val lineIndex: Int) : MdBlock()

/** label is the item number as written, without the dot. */
data class OrderedItemBlock(val text: String, val label: String, val indent: Int, val lineIndex: Int) : MdBlock()

data class CheckItemBlock(val indent: Int, val lineIndex: Int, val text: String, val checked: Boolean) : MdBlock()

data class TableRowBlock(val text: String, val lineIndex: Int) : MdBlock()

data class RuleBlock(val lineIndex: Int) : MdBlock()

typealias MdSegment = MdRenderedSegment
typealias InlineSegment = MdInlineSegment
internal typealias InlineMarker = MarkerInfo
internal typealias LinkMatch = MdLinkResult
