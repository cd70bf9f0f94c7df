/*
 * Handles a recovery setup submit. It marks the attempt, then checks the view model's email,
 * answers and questions. If the check fails, it shows a toast; if it passes, it copies eight
 * entered values into RecoverySetupState, marks it configured and logs an analytics event.
 */
package app.evbefen.ui
import u0.*

import app.evbefen.viewmodels.RecoverySetupViewModel
import i18n.Localizer
import svg.ToastPresenter
import screens.AppContextHolder
import shared.RecoverySetupState
import shared.isValidCredentials
import j2.*

class SaveRecoverySetupAction(private val viewModel: RecoverySetupViewModel, private val analytics: j2.F_2, private val pswdHintState: u0.W_2<String>, private val question1State: u0.W_2<String>, private val question2State: u0.W_2<String>, private val question3State: u0.W_2<String>, private val passwordState: u0.W_2<String>, private val answer1State: u0.W_2<String>, private val answer2State: u0.W_2<String>, private val answer3State: u0.W_2<String>) : Function0<Unit> {
    override fun invoke(): Unit {
    // This is set before validation, so the attempt counts even when the input fails.
    viewModel.submitAttempted.value = true
    val valid1 = isValidCredentials(viewModel.email.value, listOf(viewModel.answer1.value, viewModel.answer2.value, viewModel.answer3.value), listOf(viewModel.question1.value, viewModel.question2.value, viewModel.question3.value))
    if (!valid1) {
      // With no stored app context, the message is shown in English without translation.
      val context = AppContextHolder.context
      ToastPresenter.show(if (context != null) Localizer.translate(context, "Please fill in all fields correctly") else "Please fill in all fields correctly")
    } else {
      RecoverySetupState.passwordHint = pswdHintState.value
      RecoverySetupState.question1 = question1State.value
      RecoverySetupState.question2 = question2State.value
      RecoverySetupState.question3 = question3State.value
      RecoverySetupState.password = passwordState.value
      RecoverySetupState.answer1 = answer1State.value
      RecoverySetupState.answer2 = answer2State.value
      RecoverySetupState.answer3 = answer3State.value
      // The configured flag is set only after all eight fields are stored.
      RecoverySetupState.isConfigured = true
      // This event is logged only when the input passes the check.
      analytics.m("recovery_setup_confirm", NavOptionBuilders.recoverySetupConfirm)
    }
  }
}
