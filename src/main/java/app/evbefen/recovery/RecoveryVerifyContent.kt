/*
 * Shows the key verification step: a prompt, a scan button for the "qrcode" key type, and a text
 * field bound to keyTextState where the key is pasted or edited. Match status, error text and busy
 * state all arrive from the caller as parameters or MutableState, so this composable only displays
 * and edits them. The Continue button passes keyBytes, the states, scope, context and
 * NavController to verifyAndContinue. That button can only be pressed once isVerified is true and
 * busyState is false.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import app.font.k_2
import app.font.r_2
import t3.c3_2
import url.aloc

@Composable
fun RecoveryVerifyContent(
    paddingValues: PaddingValues,
    keyType: String,
    keyTextState: MutableState<String>,
    isVerified: Boolean,
    busyState: MutableState<Boolean>,
    viewModel: NavController,
    errorState: MutableState<String?>,
    keyBytes: ByteArray,
    scope: CoroutineScope,
    context: Context,
) {
    Column(
        modifier = b0.c_2.i(Modifier.fillMaxSize().padding(paddingValues)).verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Any keyType other than the exact string "qrcode" gets the text-key prompt; the same
        // comparison gates the scan button below.
        Text(
            text = if (keyType == "qrcode") aloc("Scan or enter your saved QR code key to verify you have it.")
            else aloc("Enter your saved text key to verify you have it."),
            color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium
        )


        if (keyType == "qrcode") {
            // The button is disabled while busyState is true. Its navigation goes through the
            // handler that navRouteAction returns.
            Button(
                onClick = navRouteAction(Route.KEY_QR_SCAN, viewModel), modifier = Modifier.fillMaxWidth(),
                enabled = !busyState.value
            ) {
                Text(aloc("Scan QR code"))
            }
        }

        // Reading both values here subscribes this composable to them, so typing or a new error
        // triggers recomposition from one consistent snapshot.
        val keyText = keyTextState.value
        val errorText = errorState.value

        // When errorText is null, supportingText is null and isError is false, so no helper row is
        // drawn; any non-null message shows the field in its error style.
        OutlinedTextField(
            value = keyText, onValueChange = { keyTextState.value = it }, modifier = Modifier.fillMaxWidth().height(120.dp),
            textStyle = MaterialTheme.typography.bodyMedium.copy(fontFamily = r_2.c),
            placeholder = { Text(aloc("Paste your recovery key")) },
            supportingText = errorText?.let { message -> @Composable { Text(message) } }, isError = errorText != null,
            shape = RoundedCornerShape(12.dp)
        )


        // The match line appears only for non-blank input, so a field holding only spaces shows
        // nothing; isVerified itself is decided by the caller.
        if (keyText.isNotBlank()) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                if (isVerified) {
                    Icon(
                        c3_2.a(), null, tint = MaterialTheme.colorScheme.primary,
                        modifier = Modifier.size(20.dp)
                    )
                    Text(
                        aloc("Key matches!"), color = MaterialTheme.colorScheme.primary, fontWeight = k_2.P,
                        style = MaterialTheme.typography.bodySmall
                    )
                } else {
                    Text(
                        aloc("Key does not match. Please check and try again."), color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }

        // Both conditions are re-read on each recomposition, so the button disables as soon as
        // busyState turns true, which blocks a second submission.
        Button(
            onClick = { verifyAndContinue(keyBytes, scope, busyState, errorState, keyType, context, viewModel) },
            modifier = Modifier.fillMaxWidth(1f), enabled = isVerified && !busyState.value,
            shape = RoundedCornerShape(12.dp)
        ) {
            // While busyState stays true, the spinner replaces the label at the same 20.dp size as
            // the check icon.
            if (busyState.value) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp))
            } else {
                Text(aloc("Continue"))
            }
        }
    }
}
