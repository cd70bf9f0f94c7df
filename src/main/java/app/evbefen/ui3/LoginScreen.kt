/*
 * Draws a two-step sign-in form: identifier entry, then code entry, driven entirely by state
 * holders the caller passes in. LoginSendCodeButton requests a code with the trimmed identifier
 * and, on success, sets step to 0, which makes LoginScreen switch to the code field; the resend
 * button repeats the request without changing step. Both share isSubmitting and resendState to
 * lock inputs while a request runs, and serverError to show the outcome under the form. Requests
 * run in the caller's scope, and resendCooldown is only read here, so its countdown is kept by the
 * caller.
 */
package app.evbefen.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import url.StringResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Renders whichever step step selects, reading and writing the hoisted state so the caller and
 * LoginSendCodeButton see the same values; the only remembered state of its own is the scroll
 * position.
 */
@Composable
internal fun LoginScreen(
    /** 1 = email/phone entry, any other value = code entry. */
    step: MutableIntState,
    email: MutableState<String>,
    code: MutableState<String>,
    serverError: MutableState<String?>,
    isSubmitting: MutableState<Boolean>,
    resendState: MutableState<Boolean>,
    /** Resend is only possible while this is 0. */
    resendCooldown: MutableIntState,
    scope: CoroutineScope,
) {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the value 1 shows entry; LoginSendCodeButton sets 0 on success, and any other value
        // also falls through to the code step.
        if (step.intValue == 1) {
            Text(
                text = StringResources.get("Enter your email or phone number"),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // Editing clears serverError so an old failure message disappears as soon as the input
            // changes; the field is locked while either a send or a resend is in flight.
            OutlinedTextField(
                value = email.value,
                onValueChange = {
                    email.value = it
                    serverError.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isSubmitting.value && !resendState.value,
                placeholder = { Text("name@example.com") },
                leadingIcon = { Icon(imageVector = Icons.Default.Email, contentDescription = null) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = MaterialTheme.colorScheme.primary,
                    unfocusedBorderColor = MaterialTheme.colorScheme.outlineVariant,
                ))
        } else {
            // Shows email.value untrimmed, while requests send the trimmed value, so surrounding
            // spaces appear here but not in the request.
            Text(
                text = StringResources.format("A code was sent to %s", email.value),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // The number keyboard is only a hint; onValueChange stores whatever text is typed,
            // with no length or digit check here.
            OutlinedTextField(
                value = code.value,
                onValueChange = {
                    code.value = it
                    serverError.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isSubmitting.value && !resendState.value,
                textStyle = MaterialTheme.typography.headlineSmall.copy(fontFamily = FontFamily.Monospace),
                placeholder = { Text("Code") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = MaterialTheme.colorScheme.primary,
                    unfocusedBorderColor = MaterialTheme.colorScheme.outlineVariant))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Going back resets step to 1 and empties code but keeps email so it can be
                // corrected; clearing serverError lets the entry step start without a stale
                // message.
                TextButton(
                    onClick = {
                        step.intValue = 1
                        code.value = ""
                        serverError.value = null
                    },
                    enabled = !isSubmitting.value && !resendState.value) {
                    Icon(
                        imageVector = Icons.Default.ArrowBack,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp)
                    )
                }
                // Both flags are set before the launch so every input and both buttons disable in
                // the same frame; each branch of the when resets both, so the form unlocks
                // whatever the result.
                TextButton(
                    onClick = {
                        val identifier = email.value.trim()
                        isSubmitting.value = true
                        resendState.value = true
                        scope.launch {
                            // Step is left unchanged in every branch, so the user stays on the
                            // code step after a resend.
                            when (StoredCredentialsHelper.requestCode(identifier)) {
                                is CodeRequestResult.Sent -> {
                                    // A successful resend clears any earlier error, including one
                                    // from the send button.
                                    serverError.value = null
                                    resendState.value = false
                                    isSubmitting.value = false
                                }
                                is CodeRequestResult.RateLimited -> {
                                    // Rate limiting keeps the user on this step with a message;
                                    // resendCooldown is not changed here.
                                    serverError.value = "Too many attempts. Try again in a few minutes."
                                    resendState.value = false
                                    isSubmitting.value = false
                                }
                                is CodeRequestResult.Failed -> {
                                    serverError.value = "Something went wrong. Try again."
                                    resendState.value = false
                                    isSubmitting.value = false
                                }
                            }
                        }
                    },
                    enabled = resendCooldown.intValue == 0 && !isSubmitting.value && !resendState.value) {
                    // While resendCooldown is positive the label shows it, for example 30 gives
                    // "Resend (30)", and the button stays disabled until the caller brings the
                    // value to 0.
                    Text(
                        if (resendCooldown.intValue > 0) "Resend (${resendCooldown.intValue})" else "Resend code",
                        maxLines = 1
                    )
                }
            }
            // Resend progress shows as a bar under the row, separate from the spinner
            // LoginSendCodeButton draws for isSubmitting.
            if (resendState.value) {
                LinearProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp))
            }
        }
        // Rendered after both steps, so errors set by LoginSendCodeButton appear here too.
        serverError.value?.let {
            Text(
                text = it,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.error
            )
        }
    }
}

/** Sends the code for the entered email or phone number; shown only on the entry step. */
@Composable
internal fun LoginSendCodeButton(
    step: MutableIntState,
    email: MutableState<String>,
    serverError: MutableState<String?>,
    isSubmitting: MutableState<Boolean>,
    resendState: MutableState<Boolean>,
    scope: CoroutineScope,
) {
    // Renders nothing on the code step, so the caller can place it unconditionally next to
    // LoginScreen.
    if (step.intValue == 1) {
        // Disabled for an empty or whitespace-only identifier, since isBlank is true for both, and
        // while a send or resend is pending.
        Button(
            onClick = {
                val identifier = email.value.trim()
                isSubmitting.value = true
                serverError.value = null
                scope.launch {
                    // serverError was cleared before this launch, so a message shown after it
                    // always belongs to this request.
                    when (StoredCredentialsHelper.requestCode(identifier)) {
                        is CodeRequestResult.Sent -> {
                            // Setting step to 0 is what makes LoginScreen show the code field;
                            // isSubmitting is reset so that field and the resend button become
                            // enabled.
                            step.intValue = 0
                            isSubmitting.value = false
                        }
                        is CodeRequestResult.RateLimited -> {
                            // Stays on step 1 so the user can retry or change the identifier.
                            serverError.value = "Too many attempts. Try again in a few minutes."
                            isSubmitting.value = false
                        }
                        is CodeRequestResult.Failed -> {
                            serverError.value = "Something went wrong. Try again."
                            isSubmitting.value = false
                        }
                    }
                }
            },
            enabled = !email.value.isBlank() && !isSubmitting.value && !resendState.value,
            shape = RoundedCornerShape(12.dp)) {
            // The spinner replaces the label while isSubmitting is true, which also covers a
            // resend started from LoginScreen, though this button is not shown then.
            if (isSubmitting.value) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
            } else {
                Text("Send code", maxLines = 1)
            }
        }
    }
}
