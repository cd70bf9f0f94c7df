/*
 * Draws the body of a settings card inside a Column, using one class for two layouts whose untyped
 * slots mean different things depending on kind. Kind 0 shows a tappable update-check row, with a
 * spinner while a check runs and the new version number when one is found. Any other kind shows a
 * nickname row that switches into an inline text field with cancel and save buttons. The two
 * Boolean flags are fixed at construction, so new flag values reach the screen only through a new
 * instance.
 */
package app.evbefen.ui3

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.evbefen.actions.ClickAction
import app.evbefen.i18n.Localizer
import app.evbefen.model.ValueChangeAction
import app.evbefen.navigation.editIcon
import app.evbefen.navigation.trailingIcon
import app.evbefen.navigation.upToDateIcon
import app.evbefen.navigation.updateAvailableIcon
import app.evbefen.services.UpdateInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Card contents: the update check row (kind 0) or the nickname row and editor (other kinds).
 */
class UpdateCardContent(
    private val firstFlag: Boolean,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val secondFlag: Boolean,
    private val fifth: Any?,
    private val kind: Int
) : @Composable (ColumnScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    @Composable
    override operator fun invoke(scope: ColumnScope) {
        when (kind) {
            0 -> {
                // Slots for kind 0: firstFlag means a check is running and secondFlag means an
                // update is available. first is the Context and second the CoroutineScope, third
                // and fourth are states handed to ClickAction, and fifth holds the latest
                // UpdateInfo.
                val isChecking = firstFlag
                val hasUpdate = secondFlag
                val context = first as Context
                val coroutineScope = second as CoroutineScope
                val updateInfo = fifth as MutableState<UpdateInfo?>
                // Taps are disabled while a check runs, so this row cannot start a second check
                // until the caller rebuilds it with isChecking false.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            enabled = !isChecking,
                            onClick = ClickAction(
                                context,
                                coroutineScope,
                                third as MutableState<*>,
                                fourth as MutableState<*>
                            )
                        )
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // An available update is tinted in the theme's primary colour. Otherwise a
                    // fixed green is used, whatever the theme.
                    Icon(
                        imageVector = if (hasUpdate) updateAvailableIcon else upToDateIcon,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = if (hasUpdate) MaterialTheme.colorScheme.primary else Color(0xFF4CAF50)
                    )
                    Spacer(Modifier.width(14.dp))
                    Column(Modifier.weight(1f)) {
                        val title = if (hasUpdate) {
                            Localizer.localized("New Version Available")
                        } else {
                            Localizer.localized("Check for Updates")
                        }
                        Text(
                            text = title,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        // The version line needs both the flag and a non-null version. If
                        // hasUpdate is true but updateInfo holds null, only the title is shown. A
                        // version of 2.1 appears as v2.1.
                        if (hasUpdate) {
                            val version = updateInfo.value?.version
                            if (version != null) {
                                Text(
                                    text = "v$version",
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                    }
                    // While a check runs, the spinner takes the place of the trailing chevron.
                    if (isChecking) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            strokeWidth = 2.dp
                        )
                    } else {
                        Icon(
                            imageVector = trailingIcon,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
                        )
                    }
                }
            }
            else -> {
                // Slots for other kinds: firstFlag means editing and secondFlag means saving.
                // first is the row tap, second the current nickname, third the text-change
                // handler, fourth the cancel tap and fifth the save click.
                val isEditing = firstFlag
                val isSaving = secondFlag
                val nickname = second as String
                if (isEditing) {
                    Column(Modifier.padding(12.dp)) {
                        // The field only displays the nickname it was given and reports each edit
                        // through the ValueChangeAction. The caller must store the new text and
                        // rebuild this content, or typed characters will not appear.
                        OutlinedTextField(
                            value = nickname,
                            onValueChange = third as ValueChangeAction,
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = CardComposables.nicknamePlaceholder,
                            singleLine = true,
                            shape = RoundedCornerShape(12.dp),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedBorderColor = MaterialTheme.colorScheme.primary,
                                unfocusedBorderColor = MaterialTheme.colorScheme.outlineVariant
                            )
                        )
                        Spacer(Modifier.height(8.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End
                        ) {
                            // Cancel and save are both disabled while saving, so neither can fire
                            // again until the save finishes.
                            TextButton(
                                onClick = fourth as TapAction,
                                enabled = !isSaving,
                                content = CardComposables.textButtonContent
                            )
                            Spacer(Modifier.width(8.dp))
                            Button(
                                onClick = fifth as ClickAction,
                                enabled = !isSaving,
                                shape = RoundedCornerShape(12.dp)
                            ) {
                                // The button content comes from FlagLabel, built with 1 and
                                // isSaving and invoked right away with the button's RowScope.
                                FlagLabel(1, isSaving)(this)
                            }
                        }
                    }
                } else {
                    // When not editing, the whole row is tappable and runs the TapAction held in
                    // first.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = first as TapAction)
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // An empty nickname is shown as a localized "No nickname" in faded text,
                        // so the row is never blank. A name made only of spaces is not empty and
                        // is shown as it is.
                        val displayText = if (nickname.isEmpty()) Localizer.localized("No nickname") else nickname
                        val textColor = if (nickname.isEmpty()) {
                            MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
                        } else {
                            MaterialTheme.colorScheme.onSurface
                        }
                        // weight(1f) lets the text take the free width and pushes the edit icon to
                        // the end of the row.
                        Text(
                            text = displayText,
                            modifier = Modifier.weight(1f),
                            color = textColor,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        Icon(
                            imageVector = editIcon,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }
        }
    }
}
