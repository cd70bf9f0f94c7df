/*
 * Renders one row of a lazy list from an untyped item list, choosing the item type by kind: 0
 * casts to ChangelogEntry, 1 to TixComment, and anything else to ListEntry. The list's contents
 * must match the kind or composition throws ClassCastException, and index must lie within items.
 */
package app.evbefen.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.evbefen.models.ChangelogEntry
import app.evbefen.models.TixComment
import app.evbefen.viewmodels.ListEntry

private class ItemListContent(private val items: List<*>, val kind: Int) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                // Changelog rows use a rounded card whose container is the surface variant at half
                // alpha, so the card stands out only faintly from the background.
                val entry = items[index] as ChangelogEntry
                Card(
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
                    )
                ) {
                    // CardBodyContent is built from a variant code and the entry, then invoked
                    // with the Card's ColumnScope to fill the body.
                    CardBodyContent(2, entry)(this)
                }
            }
            1 -> {
                TixCommentCard(items[index] as TixComment)
            }
            else -> {
                val item = items[index] as ListEntry
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp)
                ) {
                    CardBodyContent(6, item)(this)
                }
            }
        }
    }
}
