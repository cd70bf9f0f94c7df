/*
 * Supplies the body, title and confirm-button texts of a delete dialog. When the item is shared,
 * the wording switches to exiting the share.
 */
package app.evbefen.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import app.evbefen.models.PswdItem
import url.StringResources.localized
import kotlin.jvm.internal.Lambda

/** Texts for deleting a password, or exiting it when it is shared. */
class DeleteDialogLambda(
    private val item: PswdItem?,
    private val mode: Int,
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        when (mode) {
            0 -> Text(
                text = if (item?.isShared() == true) {
                    localized("Are you sure you want to exit this share?")
                } else {
                    localized("Are you sure you want to delete this password? You can find it in trash.")
                }
            )
            // Mode 1 shows the item title on a single ellipsized line. If the item or its title is
            // null, it falls back to a generic label.
            1 -> Text(
                text = item?.getTitle() ?: localized("Password"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            else -> Text(
                text = if (item?.isShared() == true) {
                    localized("Exit Share")
                } else {
                    localized("Delete Password")
                }
            )
        }
    }
}
