package app.evbefen.editor

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.evbefen.models.NoteItem
import app.evbefen.ui.DetailScreenLambda
import app.evbefen.viewmodels.NoteDetailViewModel

// What the note page's body (NoteDetailContent) calls beside its views.

/** NoteItem's flags under the accessor names the note page calls. */
internal fun NoteItem.isShared(): Boolean = isShared
internal fun NoteItem.isDecFailed(): Boolean = isDecFailed

/**
 * The note's info card under its text: modified and created, the version ([version]) and, from
 * version 2 on, the "Version History" row that runs [onHistory] (DetailScreenLambda's note card).
 */
@Composable
fun NoteShareSection(note: NoteItem, version: String, onHistory: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
        DetailScreenLambda(note, version, onHistory, 10).invoke(this, currentComposer, 0)
    }
}

/**
 * The page hands a ticked or cleared checkbox on as the note's new text [newContent]: the one
 * line where it differs from the shown text is toggled and saved (updateNoteContent, which puts
 * the old text back if the save fails). Text that differs in its number of lines, or on no line,
 * saves nothing.
 */
internal fun NoteDetailViewModel.saveContent(newContent: String) {
    val shown = content.value.split("\n")
    val next = newContent.split("\n")
    if (shown.size != next.size) return
    val line = shown.indices.firstOrNull { shown[it] != next[it] } ?: return
    updateNoteContent(line)
}
