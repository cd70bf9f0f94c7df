package app.evbefen.ui3

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.evbefen.passwordgen.SharedUserRow
import app.evbefen.passwordgen.renderMarkdown
import app.evbefen.services.LocalFileMgr

// The pieces of the note page's body (editor.NoteDetailContent): its title line, the sharer's
// banner and the note's text.

/**
 * The title line above a note's text. [noteId] is the page's note (the id the page routes by);
 * the line shows that note's title as the local file store holds it.
 */
@Composable
fun NoteHeader(noteId: String, modifier: Modifier = Modifier) {
    val title = remember(noteId) { LocalFileMgr.getFile(noteId)?.toNoteItem()?.title }.orEmpty()
    Text(
        text = title,
        modifier = modifier,
        style = MaterialTheme.typography.headlineSmall,
        fontWeight = FontWeight.Bold,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
    )
}

/** "Shared by [ownerNick]" with the share's permission ([perm], "rw" or read only). */
@Composable
fun SharedByBanner(ownerNick: String, perm: String, modifier: Modifier?) =
    SharedUserRow.drawSharedByDetails(ownerNick, perm, modifier ?: Modifier)

/**
 * The note's text as Markdown, with the matches of [searchText] marked ([currentMatch] the one
 * stepped to) and their number handed to [onMatchCount]. Ticking or clearing a checkbox hands the
 * whole text, with that line's box flipped, to [onContentChange]; without it (read-only shares)
 * the boxes do nothing.
 */
@Composable
fun NoteContentView(
    content: String,
    modifier: Modifier,
    onContentChange: ((String) -> Unit)?,
    searchText: String,
    currentMatch: Int,
    onMatchCount: (Int) -> Unit,
) = renderMarkdown(
    content,
    modifier,
    { line -> if (onContentChange != null) flipCheckbox(content, line)?.let(onContentChange) },
    searchText,
    currentMatch,
    onMatchCount,
)

/**
 * [content] with the box of the checklist line [line] flipped ("- [ ]" and "- [x]", after the
 * line's indent, as the Markdown view reads them); null when that line holds no box.
 */
private fun flipCheckbox(content: String, line: Int): String? {
    val lines = content.split("\n").toMutableList()
    val text = lines.getOrNull(line) ?: return null
    val indent = text.indexOfFirst { it != ' ' && it != '\t' }
    if (indent < 0) return null
    val flipped = when {
        text.startsWith("- [ ]", indent) -> "- [x]"
        text.startsWith("- [x]", indent) -> "- [ ]"
        else -> return null
    }
    lines[line] = text.replaceRange(indent, indent + 5, flipped)
    return lines.joinToString("\n")
}
