/*
 * Renders one of several Compose slot bodies around a single string, with the layout chosen by an
 * integer kind fixed at construction. Each invoke switches on kind, and every branch draws
 * hintText in some form, either raw, inside a localized template, next to an icon, or handed to an
 * action button.
 */
package app.evbefen.recovery

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import i18n.I18n

import t3.B3_2

import ui.NoteTitle

/**
 * Both fields are private vals, so a given instance always renders the same branch with the same
 * text.
 */
class KeyScreenSlots(
    private val hintText: String,
    private val kind: Int
) {
    @Composable
    operator fun invoke(receiver: Any?) {
        when (kind) {
            // Kind 0 does not show hintText raw; it passes it as the argument of the "Hint: %s"
            // template to I18n.t, beside a secondary-tinted lightbulb.
            0 -> {
                Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        Icons.Filled.Lightbulb,
                        null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.secondary
                    )
                    // The 8dp gap separates the 20dp icon from the text; kinds 2 and 4 use the
                    // same spacing.
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        I18n.t("Hint: %s", hintText),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            // Kinds 1 and 5 differ only in typography, titleMedium here and labelMedium below.
            1 -> {
                Text(
                    text = hintText,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            // Kinds 2 and 4 build identical rows: an icon from B3_2.a() tinted with the error
            // color and text in onErrorContainer.
            2 -> {
                Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(B3_2.a(), null, modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.error)
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = hintText,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onErrorContainer,
                    )
                }
            }
            // Kind 3 passes the same hintText both to onTopBarAction on click and to
            // TopBarActionIcon.
            3 -> {
                IconButton(
                    onClick = { onTopBarAction(hintText) },
                ) {
                    TopBarActionIcon(hintText)
                }
            }
            4 -> {
                Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(B3_2.a(), null, modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.error)
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = hintText,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onErrorContainer,
                    )
                }
            }
            5 -> {
                Text(
                    text = hintText,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            else -> {
                // Any kind outside 0 to 5, negatives included, falls back to NoteTitle.
                NoteTitle(hintText)
            }
        }
    }
}
