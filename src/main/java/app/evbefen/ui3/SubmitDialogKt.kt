/*
 * Runs a two-step dialog: step 1 sends an alias to request a code, and step 2 sends the alias with
 * a six-character code. SubmitDialog keeps all of its state in remembered Compose holders. It
 * passes the holders themselves, not their values, to submitTix. submitTix checks that the action
 * fits the current step, builds an ExpectedTextCheck guard over those same holders, raises a
 * loading flag and launches AliasAddAction in the dialog's coroutine scope. errorMessage turns API
 * error types into localized text, with a caller-supplied fallback for anything else.
 */
package app.evbefen.ui3

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.evbefen.services.API
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun SubmitDialog(onDismiss: () -> Unit,onAdded: () -> Unit) {
    // Step starts at 1 (alias only) and is read-only here; the holder reaches AliasAddAction as
    // attemptTimer.
    val stepState = remember { mutableIntStateOf(1) }
    val step by stepState
    // Seconds left before Resend Code is offered; 0 means resending is allowed.
    val resendTimerState = remember { mutableIntStateOf(0) }
    var resendTimer by resendTimerState
    val aliasState = remember { mutableStateOf( "") }
    var alias by aliasState
    val codeState = remember { mutableStateOf("") }
    var code by codeState
    val aliasErrorState = remember { mutableStateOf<String?>(null) }
    var aliasError by aliasErrorState
    val submittingState = remember { mutableStateOf(false) }
    val submitting by submittingState
    val verifyingState = remember { mutableStateOf(false) }
    val verifying by verifyingState
    // Kept as a plain holder because both submitTix and the request guard read it as enabledState.
    val canSubmit = remember { mutableStateOf(true) }

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // On disposal canSubmit becomes false, so any guard already built reports false and later
    // submitTix calls return at once.
    DisposableEffect(Unit) {
        onDispose { canSubmit.value = false }
    }

    // 倒數計時器
    LaunchedEffect(resendTimer) {
        // The effect is keyed on resendTimer, so each decrement restarts it and gives one-second
        // ticks: 3 → 2 → 1 → 0 takes about three seconds, then the effect does nothing until the
        // timer is set again.
        if (resendTimer > 0) {
            delay(1000)
            resendTimer -= 1
        }
    }

    // Step 2 shows the code field and makes the confirm button run verification instead of
    // sending.
    val isVerification = step == 2

    // Outside taps and back presses are ignored while either request is running, matching the
    // disabled Cancel button.
    AlertDialog(
        onDismissRequest = {
            if (!submitting && !verifying) onDismiss()
        },
        title = {
            Text(
                text = StringResources.get("Add Email Alias")
            )
        },
        text = {
            Column {
                // 別名無效提示
                if (aliasError != null) {
                    // The error is cleared on every alias edit and again at the start of each
                    // submission.
                    Text(
                        text = aliasError!!,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.labelSmall
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }

                // The alias stays editable while verifying. An edit then changes aliasState, which
                // the guard compares against the alias the request began with.
                OutlinedTextField(
                    value = alias,
                    onValueChange = {
                        alias = it
                        aliasError = null
                    },
                    label = {
                        Text(
                            text = StringResources.get("Email Alias")
                        )
                    },
                    placeholder = {
                        Text("user@example.com")
                    },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email
                    ),
                    enabled = !submitting
                )

                Spacer(modifier = Modifier.height(12.dp))

                Text(
                    text = StringResources.get("Feedback tickets are only available within the alias's time window."),
                )

                // 驗證碼欄位
                if (isVerification) {
                    Spacer(modifier = Modifier.height(16.dp))

                    // take(6) keeps at most six characters, e.g. pasting "1234567" leaves
                    // "123456"; submitTix needs exactly six to verify.
                    OutlinedTextField(
                        value = code,
                        onValueChange = {
                            code = it.take(6)
                        },
                        label = {
                            Text(
                                text = StringResources.get("Verification Code")
                            )
                        },
                        placeholder = { Text("000000") },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number
                        ),
                        visualTransformation = PasswordVisualTransformation(),
                        enabled = !verifying
                    )

                    Spacer(modifier = Modifier.height(12.dp))

                    Text(
                        text = StringResources.get("Enter the 6-digit verification code from your email."),
                        style = MaterialTheme.typography.labelSmall,
                        modifier = Modifier.fillMaxWidth()
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    // 重發計時器
                    if (resendTimer > 0) {
                        // Formats the countdown into the localized template with the default
                        // locale.
                        Text(
                            text = String.format(StringResources.get("Resend after %ds"),
                                resendTimer
                            ),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    } else {
                        Text(
                            text = StringResources.get("Resend Code"),
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.labelSmall,
                            modifier = Modifier
                                .clickable {
                                    // Resend reuses the send path (isVerification false) with
                                    // isAutoVerify true. submitTix then accepts it only at step 2
                                    // with the timer at 0, and AliasAddAction receives true as
                                    // showToast.
                                    submitTix(
                                        coroutineScope = coroutineScope,
                                        canSubmit = canSubmit,
                                        submitting = submittingState,
                                        verifying = verifyingState,
                                        step = stepState,
                                        code = codeState,
                                        resendTimer = resendTimerState,
                                        alias = aliasState,
                                        aliasError = aliasErrorState,
                                        onAdded = onAdded,
                                        context = context,
                                        isVerification = false,
                                        isAutoVerify = true
                                    )
                                }
                                .padding(vertical = 4.dp)
                        )
                    }

                }
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    submitTix(
                        coroutineScope = coroutineScope,
                        canSubmit = canSubmit,
                        submitting = submittingState,
                        verifying = verifyingState,
                        step = stepState,
                        code = codeState,
                        resendTimer = resendTimerState,
                        alias = aliasState,
                        aliasError = aliasErrorState,
                        onAdded = onAdded,
                        context = context,
                        isVerification = isVerification,
                        isAutoVerify = false
                    )
                }
            ) {
                // Only the send flag changes the label; during verification it still reads Send
                // Code.
                Text(
                    text = if (submitting) {
                        StringResources.get("Sending...")
                    } else {
                        StringResources.get("Send Code")
                    }
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !submitting && !verifying) {
                // Disabled while either request runs, so onDismiss cannot fire mid-request from
                // this button.
                Text(StringResources.get("Cancel"))
            }
        }
    )
}

/**
 * Validates the requested action against the current state, builds a request guard over the live
 * holders, sets the matching loading flag and launches AliasAddAction. It returns silently
 * whenever a check fails.
 */
fun submitTix(coroutineScope : CoroutineScope,canSubmit : MutableState<Boolean>,submitting : MutableState<Boolean>,verifying : MutableState<Boolean>,step : MutableIntState,code : MutableState<String>,resendTimer : MutableIntState,alias : MutableState<String>,aliasError : MutableState<String?>,onAdded :() -> Unit,context: Context,isVerification : Boolean,isAutoVerify : Boolean) {
    // There are three modes. Verify needs step 2 and a code of exactly 6 characters. Resend
    // (isAutoVerify) needs step 2 and the timer at 0. Send needs step 1. Any running request, or a
    // cleared canSubmit, rejects all three; e.g. confirming at step 2 with "12345" returns here.
    if (!canSubmit.value || submitting.value || verifying.value ||
        (isVerification && (step.intValue != 2 || code.value.length != 6)) ||
        (!isVerification && if (isAutoVerify) {
            step.intValue != 2 || resendTimer.intValue != 0
        } else {
            step.intValue != 1
        })
    ) { return }

    // The untrimmed alias is kept for the guard, which compares it with aliasState exactly. The
    // request itself gets the trimmed text.
    val aliasText = alias.value
    val codeText = code.value
    val currentStep = step.intValue
    val trimmedAlias = aliasText.trim()

    // A blank or whitespace-only alias returns without setting an error or any loading flag.
    if (trimmedAlias.isEmpty()) return

    // The guard is built before the loading flag is raised, from the same holders that the dialog
    // keeps editing.
    val requestGuard = API._requestGuard(
        ExpectedTextCheck(
            expectedText = aliasText,
            expectedLevel = currentStep,
            checkSecond = isVerification,
            expectedSecond = codeText,
            enabledState = canSubmit,
            textState = alias,
            levelState = step,
            secondState = code,
        ),
    )

    // Only the flag for this mode is set, but the entry checks test both, so a second tap of
    // either kind is rejected. AliasAddAction receives both flags as verifyLoading and addLoading.
    if (isVerification) {
        verifying.value = true
    } else {
        submitting.value = true
    }

    aliasError.value = null

    // rememberCoroutineScope ties the job to the dialog, so leaving composition cancels it.
    // AliasAddAction is constructed and then invoked.
    coroutineScope.launch {
        AliasAddAction(
            check = requestGuard,
            isVerify = isVerification,
            alias = trimmedAlias,
            code = codeText,
            onAdded = onAdded,
            showToast = isAutoVerify,
            context = context,
            aliasError = aliasError,
            codeInput = code,
            resendTimer = resendTimer,
            attemptTimer = step,
            verifyLoading = verifying,
            addLoading = submitting
        )()
    }
}

/**
 * Server errors become a localized "Server error" text with errCode, network errors become
 * localized "Network error", and any other error returns fallback unchanged.
 */
fun errorMessage(fallback : String,error : Throwable) : String {
    if (error is API.APIErr.Server) {
        // Without an app context, the template is returned with its %s placeholder still in it.
        val appContext = AppContextHolder.appContext ?: return "Server error: %s"
        val format = StringResources.get(appContext,"Server error: %s")
        // errCode is formatted into the template, e.g. 503 gives "Server error: 503". If the
        // localized format is malformed, the template is returned as is.
        return try {
            String.format(format,error.errCode)
        } catch (_: Exception) {
            format
        }
    }
    if (error is API.APIErr.Network) {
        return AppContextHolder.appContext?.let {
            StringResources.get(it,"Network error")
        } ?: "Network error"
    }
    return fallback
}
