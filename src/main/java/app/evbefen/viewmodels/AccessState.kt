package app.evbefen.viewmodels

/**
 * State of the SSO / device-linking screen (SsoLoginCard, RequestDetailScreen), written by
 * SSOAuthViewModel and QrErrorHandler. The decompiled files name this base three ways.
 */
sealed class AccessState

typealias ActiveDialog = AccessState
typealias DecryptState = AccessState
typealias LoadedAccess = Loaded

object LoadingState : AccessState() {
    override fun toString(): String = "Loading"
}

object AuthorizingState : AccessState() {
    override fun toString(): String = "Authorizing"
}

/** The old instance of the app is being replaced. */
object ReplacingDevice : AccessState() {
    override fun toString(): String = "Replacing"
}

/** Set by QrErrorHandler on a Success or Cancelled pairing result; RequestDetailScreen counts it as pending. */
object PairingDone : AccessState() {
    override fun toString(): String = "Done"
}

val ConfirmReplace.oldDevice: String get() = oldDeviceName
typealias ReplaceState = AccessState
