/*
 * Renders one of two panels inside a caller's Column, chosen by kind, with the three generic
 * states reinterpreted to fit the chosen panel. Kind 0 reads two dates and a version string and
 * lays them out as label/value rows. Every other kind reads a selection callback, the current tag
 * and the tag list, and draws a single-choice list headed by an entry that clears the filter.
 * Because every value is read through .value during composition, updating any of the states
 * redraws the panel.
 */
package app.evbefen.ui4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.evbefen.models.DateFormatters
import app.evbefen.services.Tag
import java.util.Date
import app.evbefen.i18n.localizedString

/**
 * Card content with the entry's dates and version (kind 0), or the content of the
 * tag filter bottom sheet (any other kind). The meaning of the states depends on the kind.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ColumnScope.ScreenContent(
    kind: Int,
    firstState: MutableState<*>,
    secondState: MutableState<*>,
    thirdState: MutableState<*>
) {
    // Only 0 selects the metadata card; any other number, such as 1 or -1, falls through to the
    // tag sheet.
    when (kind) {
        0 -> { // metadata card
            // These casts are unchecked because of generic erasure, so a state holding the wrong
            // type fails only later, when its value is read, not here.
            val modifiedDate = firstState as MutableState<Date>
            val createdDate = secondState as MutableState<Date>
            val version = thirdState as MutableState<String>
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // SpaceBetween pins the label to the start and the value to the end, so each row's
                // values line up on the right edge.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        localizedString("Modified"),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // The formatted date is passed through localizedString as well as the label,
                    // so the value text goes through the same lookup.
                    Text(
                        text = localizedString(
                            DateFormatters.formatDateTimeShort(
                                modifiedDate.value,
                            ),
                        ),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        localizedString("Created"),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // Same formatting as the modified row, applied to the creation date.
                    Text(
                        text = localizedString(
                            DateFormatters.formatDateTimeShort(
                                createdDate.value,
                            ),
                        ),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        localizedString("Version"),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // The version is prefixed with v and not localized, so a state holding 3 shows
                    // v3.
                    Text(
                        "v${version.value}",
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
        else -> { // tag filter sheet
            // The callback lives in a state, and the click lambdas read its value when a click
            // happens, so assigning a new callback takes effect on the next click.
            val onTagSelected = firstState as MutableState<(Tag?) -> Unit>
            val selectedTag = secondState as MutableState<Tag?>
            val tags = thirdState as MutableState<List<Tag>>
            // The bottom padding keeps the last row or the empty hint clear of the sheet's lower
            // edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp),
            ) {
                // Sheet title, padded to match the horizontal inset used by the empty-state hint.
                Text(
                    localizedString("Filter by Tag"),
                    modifier = Modifier.padding(
                        horizontal = 24.dp,
                        vertical = 12.dp,
                    ),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 18.sp,
                )
                // Entry that clears the tag filter
                ListItem(
                    modifier = Modifier.clickable { onTagSelected.value(null) },
                    headlineContent = { Text(localizedString("All Tags")) },
                    leadingContent = {
                        RadioButton(selected = selectedTag.value == null, onClick = null)
                    },
                )
                // Separates the clear-filter entry, which is always present, from the tag rows
                // that follow.
                HorizontalDivider()
                // The whole row handles the click; the radio buttons get a null onClick, so they
                // only show state. Selection is decided with ==, so Tag's equality defines which
                // row is bold and checked, and equal tags would all be marked.
                tags.value.forEach { tag ->
                    ListItem(
                        modifier = Modifier.clickable { onTagSelected.value(tag) },
                        headlineContent = {
                            Text(
                                tag.name,
                                fontWeight = if (selectedTag.value == tag) FontWeight.SemiBold else null,
                            )
                        },
                        leadingContent = {
                            RadioButton(selected = selectedTag.value == tag, onClick = null)
                        },
                    )
                }
                // With no tags, only the title, the All Tags entry and the divider remain, so this
                // hint fills the space below them.
                if (tags.value.isEmpty()) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        localizedString("No tags yet. Create tags from the menu."),
                        modifier = Modifier.padding(
                            horizontal = 24.dp,
                            vertical = 12.dp,
                        ),
                        color = Color.Gray,
                    )
                }
            }
        }
    }
}
