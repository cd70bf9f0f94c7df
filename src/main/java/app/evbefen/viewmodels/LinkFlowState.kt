package app.evbefen.viewmodels

import app.evbefen.ui3.pairRetryJob
import app.evbefen.ui3.refreshJob
import app.evbefen.ui6.AppContextHolder
import url.StringResources

/**
 * The SSO / device-linking view model as SsoLoginCard names it, with the actions of its buttons.
 */
typealias LinkFlowState = SSOAuthViewModel

/** "Authorize" on a loaded request. */
suspend fun SSOAuthViewModel.authorize() = approve()

/** "Replace" on ConfirmReplace: deletes the old device and pairs. */
suspend fun SSOAuthViewModel.replaceDevice() {
    replaceFlow?.confirmReplace()
}

/**
 * "Cancel" on ConfirmReplace: retires the replacement flow and ends the request as interrupted
 * (as the pairing view model's cancel does when it has no loaded request to return to).
 */
fun SSOAuthViewModel.cancelReplace() {
    cancelPending()
    stateFlow.value = ErrorResult(
        AppContextHolder.context?.let { StringResources.get(it, "Pairing was interrupted. Scan the QR code again.") }
            ?: "Pairing was interrupted. Scan the QR code again."
    )
}

/** "Retry" on RetryPairing: pairs again, the old device being gone already. */
suspend fun SSOAuthViewModel.retry() = pairRetryJob(this)

/** "Retry" on an error: loads the request again. */
suspend fun SSOAuthViewModel.reload() = refreshJob(this)

/** The completion KPS a successful authorization returns to the requesting app, if any. */
val PairingSuccess.callback: ByteArray? get() = completionKPS

/** The request's state as the detail screen collects it. */
val SSOAuthViewModel.stateView get() = state

