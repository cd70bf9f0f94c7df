/*
 * Takes a one-shot QR scan result and turns it into recovery key text. A non-empty result is
 * consumed and parsed. A valid result fills the input field and clears the error, and an invalid
 * one sets a localized error message.
 */
package app.evbefen.recovery

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandle
import app.evbefen.services.QRCodeHandler
import app.evbefen.ui6.AppContextHolder
import url.localize

fun QrRecoveryParser(savedStateHandle: SavedStateHandle, qrResult: State<String>, recoveryKeyInput: MutableState<String>, errorMessage: MutableState<String?>) {
    val qrString = qrResult.value
    if (qrString.isNotEmpty()) {
        // The saved entry is blanked first, so the same scan is not parsed again the next time
        // this runs.
        savedStateHandle.set("qr_result", "")
        val parsed = QRCodeHandler.parseRecoveryKey(qrResult.value)
        if (parsed != null) {
            recoveryKeyInput.value = parsed
            errorMessage.value = null
        } else {
            errorMessage.value = AppContextHolder.context?.localize("Invalid recovery QR code") ?: "Invalid recovery QR code"
        }
    }
}
