/*
 * Fills a note action dialog with a title, a confirmation message or a header, picked by variant.
 * The wording depends on whether the note is shared, and a null note is treated as not shared.
 */
package app.evbefen.tasks

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import app.evbefen.models.NoteItem
import app.evbefen.screens.NavHelpers
import url.StringResources

@Composable
internal fun NoteActionDialogContent(noteItem: NoteItem?, variant: Int) {
    // Variant 0 gives the title and 1 the body. Any other value shows the note's own title.
    when (variant) {
        0 -> { // delete or exit share title
            val isShared = noteItem?.isShared == true
            Text(
                if (isShared) {
                    NavHelpers.labelWithFlag(492622846, "Exit Share")
                } else {
                    NavHelpers.labelWithFlag(492622867, "Delete Note")
                },
            )
        }
        1 -> { // confirmation body text
            Text(
                if (noteItem?.isShared == true) {
                    NavHelpers.labelWithFlag(492622995, "Are you sure you want to exit this share?")
                } else {
                    // Only the delete wording tells the user that the note can be found in trash.
                    NavHelpers.labelWithFlag(492623067, "Are you sure you want to delete this note? You can find it in trash.")
                },
            )
        }
        else -> { // note title, falling back to "View Note"
            // One line with an ellipsis cuts a long note title short instead of wrapping it.
            Text(
                noteItem?.title ?: StringResources.stringResource("View Note"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
