/*
 * Renders a scrollable code-verification screen from state held outside it: an icon, a title, the
 * address the code was sent to, a numeric code field with a Verify button, and a resend area.
 * Every changing value is read from the MutableState holders passed in, so the screen recomposes
 * whenever their owner changes them, and the only value it writes itself is codeState. Completing
 * the field and pressing Verify both call verifyAlias on the view model, and the resend button
 * calls resendCode. ScreenOverlay is composed last in the outer Box, so it draws above the column.
 */
package app.evbefen.ui7

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.MarkEmailRead
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.evbefen.models.AliasList
import app.evbefen.viewmodels.VerifyCodeViewModel
import url.StringResources

/**
 * The parameter named scope holds the VerifyCodeViewModel, not a coroutine scope. loadingState,
 * sending, resendEnabled and resendSeconds are only read here, so loading, sending and the resend
 * countdown change only when code outside this class updates them.
 */
class VerificationContent(
    private val mode: String,
    private val email: String?,
    private val contact: String,
    private val codeState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
    private val scope: VerifyCodeViewModel,
    private val resendEnabled: MutableState<Boolean>,
    private val sending: MutableState<Boolean>,
    private val resendSeconds: MutableState<Int>,
) {

    @Composable
    operator fun invoke(
        paddingValues: PaddingValues,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
        ) {
            // imePadding together with verticalScroll keeps the field and button reachable by
            // scrolling when the keyboard is open.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding()
                    .verticalScroll(rememberScrollState())
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Mode "existing" picks the read-mail icon; any other mode picks the plain mail
                // icon.
                val icon = if (mode == "existing") Icons.Filled.MarkEmailRead else Icons.Filled.Email
                val primary = MaterialTheme.colorScheme.primary
                // The circle uses primary at 10% alpha, and the icon inside is drawn in full
                // primary.
                Surface(
                    modifier = Modifier.size(56.dp),
                    shape = CircleShape,
                    color = primary.copy(alpha = 0.1f),
                ) {
                    PainterLambda(icon, primary, 0)()
                }

                // --- 標題與說明 ---
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = StringResources.get("Verification Code"),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // The prefix is localized on its own so the address can be appended as a
                    // separate bold span.
                    val prefix = StringResources.get("We sent a code to ")
                    Text(
                        text = buildAnnotatedString {
                            append(prefix)
                            withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                                // A non-null, non-empty email is shown as given; otherwise the
                                // text is AliasList.maskHint(contact), for example when email is
                                // null.
                                append(email?.takeIf { it.isNotEmpty() } ?: AliasList.maskHint(
                                    contact
                                ))
                            }
                        },
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }

                // --- 輸入框與按鈕 ---
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    // Keying remember on codeState keeps the same lambda across recompositions and
                    // makes a new one only when a different state holder is passed in.
                    val onCodeChange = remember(codeState) { { value: String -> codeState.value = value } }
                    // The field is disabled while loading, and onComplete passes its completed
                    // value straight to verifyAlias instead of reading codeState.
                    editableTextField(
                        InputType.NUMBER, codeState.value, !loadingState.value, onValueChange = onCodeChange,
                        onComplete = {
                            scope.verifyAlias(it)
                        })


                    // Verify is enabled only when the code has exactly 6 characters and nothing is
                    // loading: "12345" keeps it disabled and "123456" enables it. While
                    // loadingState is true it stays disabled, whatever the code's length.
                    Button(
                        onClick = {
                            scope.verifyAlias(codeState.value)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp),
                        enabled = codeState.value.length == 6 && !loadingState.value) {
                        // While loading, a 20 dp spinner replaces the label; the button is
                        // disabled then, so the spinner only shows progress.
                        if (loadingState.value) {
                            CircularProgressIndicator(modifier = Modifier.size(20.dp))
                        } else {
                            Text(StringResources.get("Verify"))
                        }
                    }
                }

                // --- 重寄區 ---
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    Text(
                        text = StringResources.get("Didn't receive the code?"),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )

                    // Either the resend button or the countdown is shown, never both. The button
                    // is disabled while sending is true, so clicks during a send do not call
                    // resendCode.
                    if (resendEnabled.value) {
                        TextButton(
                            onClick = {
                                scope.resendCode()
                            },
                            enabled = !sending.value,
                        ) {
                            Text(StringResources.get("Resend code"))
                        }
                    } else {
                        // resendSeconds fills the %d placeholder of the localized format; with the
                        // key's own text, 42 reads "Resend available in 42s".
                        Text(
                            text = StringResources.format("Resend available in %ds", resendSeconds.value),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }

                    // The sending note depends only on sending, so it can appear under either the
                    // resend button or the countdown.
                    if (sending.value) {
                        Text(
                            text = StringResources.get("Sending verification code..."),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                // The column's 20 dp spacing comes before this spacer, so the bottom gap is 20 dp
                // plus 16 dp.
                Spacer(modifier = Modifier.height(16.dp))
            }
            // Composed after the Column in the same Box, so it is drawn on top of the whole form.
            ScreenOverlay()
        }
    }
}
