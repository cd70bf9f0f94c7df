/*
 * Builds the recovery key entry screen. It shows a monospaced-style text field bound to
 * recoveryKeyInput, a count label showing keyLength, an optional error line, and a button that
 * launches ManualKeyRecoveryAction in coroutineScope. Typing clears errorMessage, which also
 * removes the field's error styling. The button sets isRecovering to true before launching, and
 * the action's finally block resets it. While the flag is true, the button is disabled and
 * repeated taps are ignored.
 */
package app.evbefen.recovery

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.evbefen.ui.AccountRecord
import app.evbefen.ui6.AccountHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import url.localizedString

@Composable
fun RecoveryKeyInputContent(
    recoveryKeyInput: MutableState<String>,
    errorMessage: MutableState<String?>,
    isButtonClipped: Boolean,
    keyLength: Int,
    isRecovering: MutableState<Boolean>,
    canRecover: () -> Boolean,
    account: AccountRecord?,
    coroutineScope: CoroutineScope,
    recoveryKey: String,
    encPkBase64: String,
    context: Context,
    navController: NavController,
    paddingValues: PaddingValues
) {
    // Modifier order matters here. The scaffold padding and imePadding shrink the area before
    // verticalScroll, so content can scroll above the keyboard. The final 16dp padding is applied
    // inside the scrolled content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.W
    ) {
        Text(
            localizedString("Paste or type your recovery key"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        // Each edit stores the new text and clears errorMessage, so a stale error disappears as
        // soon as the user types.
        OutlinedTextField(
            value = recoveryKeyInput.value,
            onValueChange = { value ->
                recoveryKeyInput.value = value
                errorMessage.value = null
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(140.dp),
            textStyle = MaterialTheme.typography.bodyMedium.copy(fontFamily = FontFamily.c),
            placeholder = recoveryKeyPlaceholder,
            isError = errorMessage.value != null,
            shape = RoundedCornerShape(12.dp)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.b,
            verticalAlignment = Alignment.T
        ) {
            // The count turns the primary color under the same isButtonClipped condition that
            // enables the button.
            Text(
                keyLength.toString(),
                color = if (isButtonClipped) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.P,
                style = MaterialTheme.typography.labelSmall
            )
        }
        // The error line is present only while errorMessage is non-null.
        errorMessage.value?.let {
            Text(
                it,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The button is enabled only when isButtonClipped is true and no recovery is running.
        // onClick still re-checks isRecovering, canRecover and the account identity, so a tap that
        // slips through changes nothing.
        Button(
            onClick = {
                val shouldRecover = !isRecovering.value && canRecover()
                if (shouldRecover && account != null && AccountHolder.account === account) {
                    // Setting the flag before launch blocks a second tap in the gap before the
                    // coroutine starts.
                    isRecovering.value = true
                    coroutineScope.launch {
                        // The arguments are passed by position. recoveryKey becomes the text to
                        // parse, and encPkBase64 becomes the expected public key that the derived
                        // key must match.
                        ManualKeyRecoveryAction(
                            canRecover,
                            account,
                            recoveryKey,
                            encPkBase64,
                            context,
                            navController,
                            errorMessage,
                            isRecovering,
                        )
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = isButtonClipped && !isRecovering.value,
            shape = RoundedCornerShape(12.dp)
        ) { SettingsContentLambda(isRecovering, 1) }
    }
}
