package app.evbefen.viewmodels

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

/** "Cancel" on ConfirmReplace: ends the replacement flow (reported as cancelled) and retires it. */
fun SSOAuthViewModel.cancelReplace() {
    replaceFlow?.cancel()
    cancelPending()
}

/** "Retry" on RetryPairing: pairs again, the old device being gone already. */
suspend fun SSOAuthViewModel.retry() {
    replaceFlow?.retryPairing()
}

/** "Retry" on an error: loads the request again. */
suspend fun SSOAuthViewModel.reload() = load()

/** The completion KPS a successful authorization returns to the requesting app, if any. */
val PairingSuccess.callback: ByteArray? get() = completionKPS

/** The request's state as the detail screen collects it. */
val SSOAuthViewModel.stateView get() = state

/** The request's tmpId (tag) as the detail screen collects it; set while a delegated reply is pending. */
val SSOAuthViewModel.tagView get() = tmpId
