/*
 * Supplies the parts of a delete confirmation for one TrashItem, chosen by kind. Kind 0 is the
 * translated warning message, kind 1 is the icon for the item's type tinted in that type's colour,
 * and any other kind is the title cut to one line with an ellipsis.
 */
package app.evbefen.ui3

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import app.evbefen.viewmodels.TrashItem
import url.StringResources

private class DeleteDialogContent(
    private val kind: Int = 0,
    private val state: TrashItem
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // state.title is the single argument used for the %s placeholder in the message.
                Text(
                    text = StringResources.translateFormat(
                        "\"%s\" will be permanently deleted. This action cannot be undone.",
                        arrayOf(state.title)
                    )
                )
            }
            1 -> {
                val type = state.type
                Icon(
                    typeIcon(type),
                    null,
                    tint = typeColor(type)
                )
            }
            else -> {
                Text(
                    text = state.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
