/*
 * Draws one of six Compose layouts chosen by an integer kind, casting three untyped arguments to
 * the types each branch needs and reading the Boolean flag as loading, expanded or enabled
 * depending on the branch. Kind 3 renders a trash item's detail fields with masked secrets, kind 2
 * a text input row with a send button, kinds 1 and 0 forward to ItemCard and BottomActions, kind 4
 * builds an exposed dropdown menu box, and any other value draws an outlined text field container.
 * Callers must pass arguments matching the kind, since a mismatched cast fails at runtime.
 */
package app.evbefen.ui2

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.evbefen.i18n.localizedFormat
import app.evbefen.i18n.localizedString
import app.evbefen.ui.InputPlaceholder
import app.evbefen.ui.formatTimestamp
import app.evbefen.ui3.typeLabel
import app.evbefen.ui3.BottomActions
import app.evbefen.ui3.ItemCard
import app.evbefen.viewmodels.TrashDetailContent
import app.evbefen.viewmodels.TrashDetailField
import app.evbefen.viewmodels.TrashItem

/**
 * Composable content shared by several screens; [kind] selects which one is drawn
 * and how [first], [second] and [third] are interpreted.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ComposeContentLambda(
    kind: Int,
    first: Any?,
    second: Any?,
    third: Any?,
    flag: Boolean
): Unit =
    when (kind) {
        3 -> {
            // A null first argument is accepted and means the content did not load, while the item
            // must be non-null for its cast to succeed.
            val content = first as TrashDetailContent?
            val item = second as TrashItem
            // One state object drives every secret field, so pressing any reveal button unmasks or
            // masks all of them at once.
            val revealed = third as MutableState<Boolean>
            Column(
                modifier = Modifier.fillMaxWidth().heightIn(max = 420.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // With no content, fields is null and no field rows are drawn; an empty list draws
                // none either.
                val fields = content?.fields as List<TrashDetailField>?
                if (fields != null) {
                    for (field in fields) {
                        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                            Text(
                                text = localizedString(field.label),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.labelMedium
                            )
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                val secret = field.isSecret
                                // Secret values stay masked until the user reveals them
                                Text(
                                    text = if (secret && !revealed.value) "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022" else field.value,
                                    modifier = Modifier.weight(1f),
                                    style = MaterialTheme.typography.bodyMedium
                                )
                                // Only secret fields get a toggle button; plain fields show their
                                // value with no control.
                                if (secret) {
                                    // Flipping the shared state recomposes every field that reads
                                    // it; the icon shows VisibilityOff while values are revealed.
                                    IconButton(onClick = { revealed.value = !revealed.value }) {
                                        Icon(
                                            imageVector = if (revealed.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                                            contentDescription = null
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // Here flag means loading: the spinner takes precedence, so the failure message
                // appears only when loading has finished and content is still null.
                if (flag) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp))
                } else if (content == null) {
                    Text(localizedString("Failed to load content"))
                }
                // The type and deletion time come from the item, so they show even when the detail
                // content failed to load.
                HorizontalDivider()
                Text(
                    localizedFormat("Type: %s", typeLabel(item.type)),
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    localizedFormat("Deleted: %s", formatTimestamp(item.deletedAt)),
                    style = MaterialTheme.typography.bodySmall
                )
                // The creation time is only known from loaded content, so it is omitted when
                // content is null.
                if (content != null) {
                    Text(
                        localizedFormat("Created: %s", formatTimestamp(content.createdAt)),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }

        // Kind 2 expects first as the current text, second as the text change callback and third
        // as the send action; flag marks a request in progress.
        2 -> {
            val text = first as String
            val loading = flag
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                OutlinedTextField(
                    value = text,
                    onValueChange = second as (String) -> Unit,
                    modifier = Modifier.weight(1f),
                    enabled = !loading,
                    placeholder = InputPlaceholder,
                    maxLines = 3,
                    shape = RoundedCornerShape(20)
                )
                // Sending needs non-blank text and no request in progress; for example, text of
                // only spaces or a true flag leaves the button disabled.
                IconButton(
                    onClick = third as () -> Unit,
                    enabled = !text.isBlank() && !loading
                ) {
                    Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null)
                }
            }
        }

        // Kind 1 passes third as the icon, first as the text, flag and second as the click
        // callback to ItemCard in that order.
        1 ->
            ItemCard(
                third as ImageVector, first as String,
                flag, second as () -> Unit
            )

        // Kind 0 passes first as the text, flag, second as the click callback and third as the
        // modifier to BottomActions.
        0 ->
            BottomActions(
                first as String, flag, second as () -> Unit,
                third as Modifier
            )

        // Kind 4 uses flag as the expanded state and first as the callback asking to change it, so
        // the caller must update flag for the menu to open or close.
        4 ->
            ExposedDropdownMenuBox(
                expanded = flag,
                onExpandedChange = first as (Boolean) -> Unit,
                modifier = second as Modifier,
                content = third as @Composable ExposedDropdownMenuBoxScope.() -> Unit
            )

        else ->
            OutlinedTextFieldDefaults.ContainerBox(
                enabled = flag,
                isError = false,
                interactionSource = first as InteractionSource,
                colors = second as TextFieldColors,
                shape = third as Shape
            )
    }
