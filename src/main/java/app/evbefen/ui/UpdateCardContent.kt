/*
 * Renders the body of one of two settings cards inside a Column, with the branch chosen by kind.
 * The untyped constructor slots hold different things in each branch and are cast there, so a
 * caller must pass the types that match the kind, or composition throws ClassCastException. All
 * state belongs to the caller: this class reads the two flags and a MutableState and passes
 * callbacks straight to clicks and text changes. Because active and flag are captured at
 * construction, a new instance must be built whenever they change.
 */
package app.evbefen.ui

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
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.evbefen.i18n.Translations
import app.evbefen.services.UpdateInfo
import app.evbefen.ui.actions.ClickAction
import app.evbefen.ui3.EditIcon
import app.evbefen.ui3.TrailingIcon
import app.evbefen.ui3.UpToDateIcon
import app.evbefen.ui3.UpdateAvailableIcon
import screens.ButtonLabelContent
import app.evbefen.ui.calls.invoke

/**
 * Card content shared by two cards:
 * kind 0 is the update card (active = checking, flag = update available),
 * any other kind is the nickname card (active = editing, flag = saving).
 */
class UpdateCardContent(
    private val active: Boolean,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val flag: Boolean,
    private val fifth: Any?,
    val kind: Int
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (kind) {
            0 -> {
                val checking = active
                val updateAvailable = flag
                // Update branch slots: first is the Context, fifth holds the fetched update info,
                // and second through fourth are handed unchanged to ClickAction.
                val context = first as Context
                val updateInfo = fifth as MutableState<UpdateInfo?>
                // Clicking is disabled while a check is running, so the row cannot start a second
                // check while the spinner is showing.
                Row(
                    Modifier.fillMaxWidth()
                        .clickable(
                            enabled = !checking,
                            onClick = ClickAction(context, second, third as MutableState<*>, fourth as MutableState<*>)
                        )
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Available updates use the theme's primary color, while the up-to-date state
                    // uses a fixed ARGB color that does not follow the theme.
                    Icon(
                        imageVector = if (updateAvailable) UpdateAvailableIcon else UpToDateIcon,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = if (updateAvailable) MaterialTheme.colorScheme.primary else Color(0xFF4CAF50)
                    )
                    Spacer(Modifier.width(14.dp))
                    // weight(1f) makes the text column fill the leftover width and pushes the
                    // spinner or chevron to the right edge.
                    Column(Modifier.weight(1f)) {
                        Text(
                            if (updateAvailable) "New Version Available" else "Check for Updates",
                            style = MaterialTheme.typography.bodyLarge
                        )
                        if (updateAvailable) {
                            // The version line shows only when an update is flagged and the state
                            // holds info with a non-null version; reading the state makes the card
                            // recompose when it is filled in later.
                            val version = updateInfo.value?.version
                            if (version != null) {
                                Text(
                                    "v$version",
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                    }
                    // The spinner takes the chevron's place while checking, so the row's width
                    // does not change between states.
                    if (checking) {
                        CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                    } else {
                        Icon(
                            imageVector = TrailingIcon,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
                        )
                    }
                }
            }
            else -> {
                val editing = active
                val saving = flag
                // Nickname branch slots: first starts editing, second is the current text, third
                // receives text changes, fourth cancels and fifth saves.
                val nickname = second as String
                if (editing) {
                    Column(Modifier.padding(12.dp)) {
                        // The field is controlled: it shows only the nickname that was passed in,
                        // so the third callback must write typed text back to the caller's state,
                        // or typing has no visible effect.
                        OutlinedTextField(
                            value = nickname,
                            onValueChange = third as (String) -> Unit,
                            modifier = Modifier.fillMaxWidth(),
                            placeholder = { Text("Nickname") },
                            singleLine = true,
                            shape = RoundedCornerShape(12.dp),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedBorderColor = MaterialTheme.colorScheme.primary,
                                unfocusedBorderColor = MaterialTheme.colorScheme.outlineVariant
                            )
                        )
                        Spacer(Modifier.height(8.dp))
                        Row(
                            Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End
                        ) {
                            // Both Cancel and Save are disabled while saving, so a save in
                            // progress cannot be cancelled or started a second time.
                            OutlinedButton(onClick = fourth as () -> Unit, enabled = !saving) {
                                Text("Cancel")
                            }
                            Spacer(Modifier.width(8.dp))
                            Button(
                                onClick = fifth as () -> Unit,
                                enabled = !saving,
                                shape = RoundedCornerShape(12.dp)
                            ) {
                                // The label content receives the saving flag so that it can
                                // reflect the save in progress.
                                ButtonLabelContent(1, saving)(this)
                            }
                        }
                    }
                } else {
                    // In read-only mode the whole row is tappable and calls the callback passed as
                    // first.
                    Row(
                        Modifier.fillMaxWidth().clickable(onClick = first as () -> Unit).padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // An empty nickname shows a translated placeholder, dimmed to half alpha;
                        // for example "" renders "No nickname", while "Bob" renders "Bob" in
                        // onSurface.
                        Text(
                            if (nickname.isEmpty()) Translations.rememberString("No nickname") else nickname,
                            modifier = Modifier.weight(1f),
                            color = when {
                                nickname.isEmpty() -> MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
                                else -> MaterialTheme.colorScheme.onSurface
                            },
                            style = MaterialTheme.typography.bodyLarge
                        )
                        Icon(
                            imageVector = EditIcon,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary,
                            modifier = Modifier.size(20.dp)
                        )
                    }
                }
            }
        }
    }
}
