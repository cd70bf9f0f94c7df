/*
 * Lays out the recovery form in a scrolling column and binds every field to a MutableState owned
 * by the caller, so all input lives above this class and is only read and written here. Typing in
 * any field clears activityResult, which hides the error card until a new message is set. The
 * submit button hands all the states, byte arrays and the navigation controller to
 * RecoveryStartAction. The loading state it shares with that action disables the button and swaps
 * its label for a spinner through ComposeSlotLambda case 0. The form appears only when note is
 * non-null; otherwise a not-found card takes its place.
 */
package app.evbefen.recovery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import account.AccountRecord
import url.StringResources
import kotlinx.coroutines.CoroutineScope

/**
 * Scaffold body of the account recovery screen: an explanatory text, an optional info card,
 * an optional error card, and — when recovery data is present — the master password field,
 * one answer field per security question and the submit button.
 * [extra] switches the screen into verification mode.
 */
internal class RecoverAccountContent(
    val extra: Boolean,
    val vkState: String,
    val note: Map<*, *>?,
    val message: MutableState<String>,
    val activityResult: MutableState<String?>,
    val recoverState: List<String>,
    val isLegacy: Boolean,
    val key: MutableState<Boolean>,
    val value: MutableState<String>,
    val outline: MutableState<String>,
    val dpad: MutableState<String>,
    val loading: MutableState<Boolean>,
    val input: () -> Boolean,
    val size: AccountRecord?,
    val executor: CoroutineScope,
    val snackbarHost: NavController,
    val n: ByteArray?,
    val p: ByteArray?,
    val r: ByteArray?,
    val s: ByteArray?,
    val u: ByteArray?
) {
    /**
     * paddingValues comes from the enclosing Scaffold and is applied before everything else so the
     * content clears its bars.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Modifier order matters. Scaffold padding and IME padding come before verticalScroll, so
        // the scroll area shrinks above the keyboard. The 16dp padding comes after it, so it
        // scrolls with the content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The intro text switches on extra: verification mode asks only for security answers,
            // while recovery mode also asks for the master password.
            Text(
                text = if (extra) StringResources.localized("Answer your security questions to verify")
                else StringResources.localized("Enter your master password and security answers to recover your encryption key."),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            // The info card appears only when vkState has a non-whitespace character.
            if (!vkState.isBlank()) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
                ) {
                    Text(text = vkState, modifier = Modifier.padding(12.dp))
                }
            }
            // Any non-null message, even an empty one, shows the error card. orEmpty only
            // satisfies the nullable type.
            if (activityResult.value != null) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
                ) {
                    Text(text = activityResult.value.orEmpty(), modifier = Modifier.padding(12.dp))
                }
            }
            // Only whether note is null is checked here; none of its entries are read in this
            // class.
            if (note != null) {
                Text(
                    text = StringResources.localized("Password"),
                    style = MaterialTheme.typography.labelLarge
                )
                // Each edit stores the text and clears the error. key holds whether the password
                // is shown as plain text, and the trailing button flips it.
                OutlinedTextField(
                    value = message.value,
                    onValueChange = {
                        message.value = it
                        activityResult.value = null
                    },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(text = "Master password") },
                    trailingIcon = {
                        IconButton(onClick = { key.value = !key.value }) {
                            // The icon shows the action the button will take next: VisibilityOff
                            // while the text is visible, Visibility while it is masked.
                            Icon(
                                imageVector = if (key.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                                contentDescription = null
                            )
                        }
                    },
                    visualTransformation = if (key.value) VisualTransformation.None else PasswordVisualTransformation(),
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp)
                )
                HorizontalDivider()
                // Answer fields are routed by position: index 0 goes to value, index 1 to outline,
                // and every index of 2 or more shares dpad. An empty question list renders no
                // answer fields.
                recoverState.forEachIndexed { index, question ->
                    Text(text = question, style = MaterialTheme.typography.labelLarge)
                    OutlinedTextField(
                        value = when (index) {
                            0 -> value.value
                            1 -> outline.value
                            else -> dpad.value
                        },
                        onValueChange = { answer ->
                            activityResult.value = null
                            when (index) {
                                0 -> value.value = answer
                                1 -> outline.value = answer
                                else -> dpad.value = answer
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text(text = "Answer ${index + 1}") },
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.None,
                            autoCorrectEnabled = false
                        ),
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp)
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                // A new RecoveryStartAction is built on each click and invoked at once with the
                // current states. The button is enabled only when isLegacy is true and loading is
                // false, so it cannot be pressed again while a request is running.
                Button(
                    onClick = { RecoveryStartAction(
                        input, extra, size, executor, loading, message, value, outline, dpad,
                        activityResult, snackbarHost, n, p, r, s, u
                    )() },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = isLegacy && !loading.value,
                    shape = RoundedCornerShape(12.dp)
                ) {
                    // Case 0 of the slot reads the loading state for the spinner and uses extra to
                    // choose the Verify or Recover Account label.
                    ComposeSlotLambda(0, extra, loading)(this)
                }
                // The Cancel button exists only in verification mode and just pops the navigation
                // back stack.
                if (extra) {
                    TextButton(
                        onClick = { snackbarHost.popBackStack() },
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    ) {
                        Text(text = "Cancel")
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
            } else {
                // With no recovery data there are no input fields or submit button, only this
                // error card.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
                ) {
                    Text(text = "Recovery data not found", modifier = Modifier.padding(12.dp))
                }
            }
        }
    }
}
