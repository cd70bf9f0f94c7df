/*
 * Renders lazy-list rows as a four-argument lambda: `items` is indexed by the position passed as
 * the second argument, and `kind` picks a backup info row, a tag row or a selectable checkbox row.
 * The composable rows are emitted through the composer the list hands in. The `state` means
 * something different per kind. It is handed to the click action for backups, read as the current
 * tag list for tags, and read as the set of selected ids for selectable rows. Because the state is
 * read during composition, a change to it recomposes the rows.
 */
package app.evbefen.ui3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.evbefen.picker.ItemActionLambda
import app.evbefen.services.BkupInfo
import app.evbefen.services.Tag
import app.evbefen.ui.UiActionLambda
import app.evbefen.ui.calls.drawContent
import app.evbefen.ui6.TagScreens
import app.ui2.ItemHolder
import kotlin.jvm.internal.Lambda

// List row content; `kind` selects backup entries, tags or selectable items.
class TagRowLambda(val items: List<*>, val state: MutableState<*>, val kind: Int) :
    Lambda<Unit>(4), Function4<Any?, Any?, Any?, Any?, Unit> {

    // The rows are composable, so they are drawn through the composer the list hands in.
    override fun invoke(receiver: Any?, value: Any?, composerArg: Any?, changedArg: Any?) = (composerArg as Composer).drawContent {
        when (kind) {
            0 -> {
                val index = (value as Number).toInt()
                val info = items[index] as BkupInfo

                // The state is passed unchanged to the click action built for this entry.
                BackupScreen.BackupInfoItem(info, UiActionLambda(info, 2, state))
            }
            1 -> {
                val index = (value as Number).toInt()
                val tag = items[index] as Tag
                // The state holds the current tag list, which is compared against this row's tag
                // by id.
                val tags = state

                // first() and last() need the state list to be non-empty. A single tag is both
                // first and last.
                val isFirst = ((tags.value as List<*>).first() as Tag).id == tag.id
                val isLast = ((tags.value as List<*>).last() as Tag).id == tag.id

                // Position of this tag in the current list, -1 if absent
                val position = (tags.value as List<*>).indexOfFirst { (it as Tag).id == tag.id }

                // A tag found third in the state list gets position 2. A tag missing from the list
                // gets -1.
                TagScreens.TagItem(position, 0, tag, isFirst, isLast)
            }
            else -> {
                val index = (value as Number).toInt()
                val holder = items[index] as ItemHolder
                // The row is selected when the state set contains the holder's id.
                val selected = (state.value as Set<*>).contains(holder.id)
                // Keyed on `selected` as well, so the handler is rebuilt with the current
                // selection each time it flips.
                val onClick = remember(state, selected, holder) { ItemActionLambda(state, selected, holder) }

                Row(
                    modifier = Modifier.fillMaxWidth(1.0f)
                        .clickable(onClick = onClick)
                        .padding(horizontal = 4.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null onCheckedChange leaves the checkbox display-only, so the row's
                    // clickable handles every toggle.
                    Checkbox(checked = selected, onCheckedChange = null)
                    Spacer(Modifier.width(8.dp))
                    // The weight gives the text column the width left after the checkbox and
                    // spacer.
                    Column(Modifier.weight(1.0f)) {
                        Text(
                            text = holder.title,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // The subtitle line appears only when the subtitle is non-empty.
                        if (holder.subtitle.length > 0) {
                            Text(
                                text = holder.subtitle,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }
        }
    }
}
