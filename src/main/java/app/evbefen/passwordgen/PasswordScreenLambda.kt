/*
 * Renders a password generator dialog from state hoisted by its caller. An instance with classId 0
 * lays out the body, and any other id wraps a fresh classId-0 instance inside an elevated, rounded
 * Surface. The body reads the password, the failure flag, the length and four character-type flags
 * from the MutableState objects it is given. It hands those same state objects to its click and
 * change handlers, so any writes the handlers make trigger recomposition here. Generation,
 * clipboard copy, flag toggles and the final use step are delegated to handler objects; this class
 * wires them to controls and decides what is shown or enabled.
 */
package app.evbefen.passwordgen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.evbefen.recovery.StateUpdateLambda
import app.evbefen.ui.CopyToClipboardAction
import app.evbefen.ui.FlagToggleAction
import app.evbefen.ui.GeneratePasswordAction
import app.evbefen.ui.PswdEditHandler
import url.StringResources

/**
 * noCharacterTypeSelected is a plain Boolean captured at construction, not a state holder, so its
 * value changes only when the caller builds a new instance. The other inputs are state holders and
 * are read again on each recomposition.
 */
class PasswordScreenLambda(
    private val uppercase: MutableState<Boolean>,
    private val lowercase: MutableState<Boolean>,
    private val numbers: MutableState<Boolean>,
    private val symbols: MutableState<Boolean>,
    private val noCharacterTypeSelected: Boolean,
    private val password: MutableState<String>,
    private val generationFailed: MutableState<Boolean>,
    private val length: MutableFloatState,
    private val context: Context,
    private val onDismiss: FlagToggleAction,
    private val onUsePassword: PswdEditHandler,
    private val classId: Int,
) : @Composable () -> Unit {
    // classId 0 draws the generator body, any other id the surface that hosts it
    @Composable
    override fun invoke() {
        if (classId == 0) {
            // The column fills the width with 24 dp padding and spaces its children 16 dp apart,
            // so the sections below add no spacing of their own.
            Column(
                modifier = Modifier.fillMaxWidth(1.0f).padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(
                    text = StringResources("Generate Password"),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
                // The preview row sits on surfaceVariant with 8 dp rounded corners. SpaceBetween
                // pushes the copy and regenerate buttons to the far end.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1.0f)
                        .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(8.dp))
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The hint appears only when the password is empty and no type is selected. An
                    // empty password with types selected falls to the else branch and shows empty
                    // text, and a non-empty password is still shown even if every type has since
                    // been switched off.
                    if (password.value.isEmpty() && noCharacterTypeSelected) {
                        Text(
                            text = StringResources("Select at least one character type"),
                            modifier = Modifier.weight(1.0f),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 14.sp,
                        )
                    } else {
                        // weight(1f) gives the password text whatever width the button group
                        // leaves, so long values take the space instead of pushing the buttons
                        // out.
                        Text(
                            text = password.value,
                            modifier = Modifier.weight(1.0f),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily.Monospace,
                        )
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Copy is enabled only while the password is non-empty. Its
                        // CopyToClipboardAction is not remembered, so a new one is built on every
                        // recomposition.
                        IconButton(
                            onClick = CopyToClipboardAction(context, password, 4),
                            enabled = password.value.isNotEmpty(),
                            content = PasswordScreenContents.copyButtonContent,
                        )
                        IconButton(
                            onClick = remember(password, generationFailed, length, uppercase, lowercase, numbers, symbols) {
                                GeneratePasswordAction(password, generationFailed, length, uppercase, lowercase, numbers, symbols)
                            },
                            content = PasswordScreenContents.regenerateButtonContent,
                        )
                    }
                }
                // The error text shows whenever generationFailed is true and stays until that flag
                // is reset. The semantics block attaches SemanticsBlocks.errorMessage without
                // merging descendants.
                if (generationFailed.value) {
                    Text(
                        text = StringResources("Failed to generate password. Please try again."),
                        modifier = Modifier.semantics(mergeDescendants = false, properties = SemanticsBlocks.errorMessage),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // Details are computed from the current password string and skipped entirely while
                // it is empty.
                if (password.value.isNotEmpty()) {
                    PasswordDetails(password.value)
                }
                HorizontalDivider()
                Column {
                    Row(
                        modifier = Modifier.fillMaxWidth(1.0f),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(
                            text = StringResources("Length"),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 14.sp,
                        )
                        // The value is printed with Float.toString, so a length of 16 appears as
                        // 16.0.
                        Text(
                            text = length.floatValue.toString(),
                            color = MaterialTheme.colorScheme.primary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    // With valueRange 8 to 64 and 55 steps the slider has 57 stops, one per
                    // integer, since (64 - 8) / (55 + 1) = 1. Dragging therefore lands on 8, 9, …
                    // 64. The change handler is remembered keyed on the length holder, so the same
                    // object survives recompositions.
                    Slider(
                        value = length.floatValue,
                        onValueChange = remember(length) { r0.W1_2(1, length) },
                        valueRange = 8.0f..64.0f,
                        steps = 55,
                    )
                }
                HorizontalDivider()
                Text(
                    text = StringResources("Character Types"),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                // Each toggle row shows the flag's current value and gets a StateUpdateLambda
                // remembered per state holder. The integer passed with it, 15 to 18, differs for
                // each of the four rows.
                OptionToggleRow(
                    StringResources("Uppercase (A-Z)"),
                    uppercase.value,
                    remember(uppercase) { StateUpdateLambda(uppercase, 15) },
                )
                OptionToggleRow(
                    StringResources("Lowercase (a-z)"),
                    lowercase.value,
                    remember(lowercase) { StateUpdateLambda(lowercase, 16) },
                )
                OptionToggleRow(
                    StringResources("Numbers (0-9)"),
                    numbers.value,
                    remember(numbers) { StateUpdateLambda(numbers, 17) },
                )
                OptionToggleRow(
                    StringResources("Symbols (!@#$...)"),
                    symbols.value,
                    remember(symbols) { StateUpdateLambda(symbols, 18) },
                )
                HorizontalDivider()
                // Cancel and confirm split the row equally through weight(1f) each, with 12 dp
                // between them.
                Row(
                    modifier = Modifier.fillMaxWidth(1.0f),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The dismiss button uses onDismiss directly as its click handler, while the
                    // confirm button combines onDismiss with onUsePassword and the password state.
                    OutlinedButton(
                        onClick = onDismiss,
                        modifier = Modifier.weight(1.0f),
                        content = PasswordScreenContents.dismissButtonContent,
                    )
                    // Confirm is enabled only for a non-blank password, so an empty or
                    // whitespace-only value cannot be submitted. Its handler is remembered on the
                    // password holder and both callbacks, and it is rebuilt if any of them is
                    // replaced.
                    Button(
                        onClick = remember(password, onUsePassword, onDismiss) {
                            r0.I1_2(onUsePassword, onDismiss, password, 2)
                        },
                        modifier = Modifier.weight(1.0f),
                        enabled = password.value.isNotBlank(),
                        content = PasswordScreenContents.confirmButtonContent,
                    )
                }
            }
        } else {
            // Each recomposition of this wrapper constructs a new classId-0 instance with the same
            // inputs and passes it as the Surface content. The Surface adds 16 dp outer padding,
            // 16 dp rounded corners and 8 dp tonal elevation around the body.
            Surface(
                modifier = Modifier.fillMaxWidth(1.0f).padding(16.dp),
                shape = RoundedCornerShape(16.dp),
                color = MaterialTheme.colorScheme.surface,
                tonalElevation = 8.dp,
                content = PasswordScreenLambda(
                    uppercase,
                    lowercase,
                    numbers,
                    symbols,
                    noCharacterTypeSelected,
                    password,
                    generationFailed,
                    length,
                    context,
                    onDismiss,
                    onUsePassword,
                    0,
                ),
            )
        }
    }
}
