package app.evbefen.ui6

import app.evbefen.viewmodels.VerifyCodeViewModel

/** Sets the flag that [showIdPickerFlow] reports. */
fun VerifyCodeViewModel.setShowIdPicker(show: Boolean) {
    showIdPickerState.value = show
}

/** Clears the flag that [navigateFlow] reports, so it fires once. */
fun VerifyCodeViewModel.consumeNavigation() {
    navigateState.value = false
}

/** The route of the Safe ID picker that [showIdPickerFlow] opens, for the verified alias. */
fun VerifyCodeViewModel.idPickerRoute(): String = "select_safe_id/" + android.net.Uri.encode(displayAlias)

/** The alias the code was verified for. */
fun VerifyCodeViewModel.currentAlias(): String = displayAlias

/** How the user will name the account that sends the report ("nickname" or "id"). */
fun VerifyCodeViewModel.setIdSource(source: String) {
    ReportBuilder.idSource = source
}

/** The email path: sends the verification code to the alias again. */
fun VerifyCodeViewModel.performEmailVerify() {
    resendCode()
}

/** Sends the pending report as a ticket of [type] once the account is verified ([result]). */
@Suppress("UNUSED_PARAMETER")
suspend fun VerifyCodeViewModel.submitTicket(type: String, result: app.evbefen.viewmodels.RecoveryData?) {
    ReportBuilder.send(type)
}
