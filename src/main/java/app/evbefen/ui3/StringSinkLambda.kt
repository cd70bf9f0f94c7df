/*
 * Writes each received string into one of the recovery confirm model's inputs, chosen by kind; any
 * kind besides 0, 1 and 2 writes fourthInput.
 */
package app.evbefen.ui3

import app.evbefen.viewmodels.RecoverySetupConfirmVM

class StringSinkLambda(private val hint: RecoverySetupConfirmVM, private val kind: Int) : (String) -> Unit {
  override fun invoke(it: String) {
    when (kind) {
      0 -> hint.firstInput.value = it
      1 -> hint.secondInput.value = it
      2 -> hint.thirdInput.value = it
      else -> hint.fourthInput.value = it
    }
  }
}
