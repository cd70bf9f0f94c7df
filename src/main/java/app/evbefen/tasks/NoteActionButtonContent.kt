/*
 * Draws the inside of a note action button in one of three layouts picked by variant. Each layout
 * picks its icon and wording from whether the note is shared. Writing the check as
 * noteItem?.isShared == true makes a null note count as not shared, so it gets the delete forms.
 */
package app.evbefen.tasks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.evbefen.models.NoteItem
import app.evbefen.screens.NavHelpers
import t3.D2_2
import t3.t3_2

/** Row content of the note action buttons: an icon and a delete or exit share label. */
@Composable
internal fun RowScope.NoteActionButtonContent(
    noteItem: NoteItem?,
    variant: Int,
) {
    // Variants 0 and 1 both draw an icon. Any value other than 0 or 1 falls through to the
    // text-only branch.
    when (variant) {
        0 -> { // delete or exit share icon + text
            val shared = noteItem?.isShared == true
            Icon(
                if (shared) D2_2.a() else t3_2.a(),
                contentDescription = null,
            )
            // The fixed 8 dp gap keeps the label apart from the full-size icon.
            Spacer(Modifier.width(8.dp))
            Text(
                if (shared) {
                    // Each label is paired with its own distinct integer, both between the two
                    // wordings and between the branches.
                    NavHelpers.keyedLabel(-957703277, "Exit Share")
                } else {
                    NavHelpers.keyedLabel(-957703256, "Delete Note")
                },
                fontSize = 16.sp,
            )
        }
        1 -> { // small icon + "Exit Share" label only for shared notes
            val shared = noteItem?.isShared == true
            // This icon is shrunk to 20 dp, smaller than in variant 0, to suit the 14 sp label.
            Icon(
                if (shared) D2_2.a() else t3_2.a(),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            // An unshared note gets the icon alone with no Delete text, unlike variants 0 and 2.
            if (shared) {
                Text(
                    NavHelpers.paddedLabelSized(Modifier, 6f, "Exit Share"),
                    fontSize = 14.sp,
                )
            }
        }
        else -> { // text button label
            val shared = noteItem?.isShared == true
            Text(
                if (shared) {
                    NavHelpers.labelWithFlag(-511039505, "Exit Share")
                } else {
                    NavHelpers.labelWithFlag(-511039484, "Delete")
                },
            )
        }
    }
}
