package app.evbefen.editor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.evbefen.i18n.localized
import app.evbefen.models.NoteItem
import app.evbefen.passwordgen.renderMarkdown

/** Body text size of a note's rendered Markdown. */
private const val NOTE_TEXT_SIZE = 16

/**
 * The note page's body (NoteDetailScreen): the decrypt-failure notice when [isEditing] (the
 * view model's decrypt error) is set, else the note's text as Markdown under the find-in-note
 * field. [bodyState] is the search text, [selectionStart] the current match and [selectionEnd]
 * the match count, both moved through [onCursorChange]. Ticking a checkbox hands its line to
 * [onNoteStateChange], except on read-only shares. The delete (or, for a shared note, exit
 * share) button asks through [onDelete].
 */
@Composable
fun NoteDetailContent(
    modifier: Modifier,
    note: NoteItem?,
    originalNote: NoteItem?,
    name: String,
    noteState: String,
    isEditing: Boolean,
    canEdit: String,
    isLoaded: Boolean,
    bodyState: String,
    selectionStart: Int,
    selectionEnd: Int,
    onBodyStateChange: (String) -> Unit,
    onNoteStateChange: (Int) -> Unit,
    onCursorChange: (Int, Int) -> Unit,
    onDelete: () -> Unit,
    onClose: () -> Unit,
) {
    val shown = note ?: originalNote
    val shared = shown?.isShared == true
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        if (isEditing) {
            Text(
                text = localized("Failed to decrypt content"),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = localized("The note data could not be decrypted."),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        } else {
            if (shared) {
                Text(
                    text = shown?.ownerNick ?: "",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )
            }
            NoteSearchField(
                text = bodyState,
                onValueChange = onBodyStateChange,
                matchCount = selectionEnd,
                currentMatch = selectionStart,
                onPrevious = {
                    if (selectionEnd > 0) onCursorChange((selectionStart - 1 + selectionEnd) % selectionEnd, selectionEnd)
                },
                onNext = {
                    if (selectionEnd > 0) onCursorChange((selectionStart + 1) % selectionEnd, selectionEnd)
                },
            )
            // Read-only shares get no checkbox toggles.
            val readOnly = shown?.sharePerm == "r"
            renderMarkdown(
                noteState,
                Modifier.fillMaxWidth(),
                { line -> if (!readOnly) onNoteStateChange(line) },
                bodyState,
                NOTE_TEXT_SIZE,
                // A shrinking match count moves the current match back into range.
                { count -> onCursorChange(if (selectionStart >= count) 0 else selectionStart, count) }
            )
        }
        Button(
            onClick = onDelete,
            modifier = Modifier.height(50.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
        ) {
            Text(localized(if (shared) "Exit share" else "Delete"))
        }
    }
}
