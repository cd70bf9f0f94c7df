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
