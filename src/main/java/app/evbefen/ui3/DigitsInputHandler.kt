/*
 * Handles text changes for a six-digit verification field. It stores the filtered digits and
 * clears the code error, then submits the code through submitTix as soon as six digits are
 * present, passing along all the shared states it was built with.
 */
package app.evbefen.ui3

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.evbefen.ui.ActionLambda
import kotlinx.coroutines.CoroutineScope

class DigitsInputHandler(
  private val isVerifying: MutableState<Boolean>,
  private val verifyError: MutableState<Boolean>,
  private val verificationCode: MutableState<String>,
  private val verifyCodeError: MutableState<String?>,
  private val hint: MutableIntState,
  private val isSending: MutableState<Boolean>,
  private val scope: CoroutineScope,
  private val isNetworkAvailable: MutableState<Boolean>,
  private val hint2: MutableIntState,
  private val onVerify: ActionLambda,
  private val context: Context
) : (String) -> Unit {
  override fun invoke(newVal: String) {
    // Input is dropped entirely while isSubmitting or isBusy reports true, so the field keeps its
    // old value during those states.
    if (isSubmitting(isVerifying) || isBusy(verifyError)) return
    // Keep digits only, at most six; a full code is submitted right away
    val clean = newVal.filter { c -> c.isDigit() }.take(6)
    verificationCode.value = clean
    verifyCodeError.value = null
    // Example: pasting "12a34567" keeps "1234567", takes "123456", and since that is six digits,
    // submission starts at once.
    if (clean.length == 6) {
      submitTix(
        scope,
        isSending,
        isVerifying,
        verifyError,
        hint,
        verificationCode,
        hint2,
        isNetworkAvailable,
        verifyCodeError,
        onVerify,
        context,
        true,
        false
      )
    }
  }
}
