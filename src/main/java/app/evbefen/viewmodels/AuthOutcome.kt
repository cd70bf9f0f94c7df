package app.evbefen.viewmodels

/** Result of one SSOAuthViewModel.authorize() attempt. */
sealed interface AuthOutcome

object AuthCompleted : AuthOutcome

/** The attempt went stale (Safe, unlock session, server or coroutine changed) and stops quietly. */
object AuthAborted : AuthOutcome

/** The server answered binding_enc_identity_conflict: an older instance must be replaced first. */
object AuthConflict : AuthOutcome

data class AuthFailed(val error: Throwable) : AuthOutcome

/** Result of the re-authorization that ApReplaceController runs after deleting the old device. */
sealed interface PairOutcome

object PairSucceededOutcome : PairOutcome

object PairConflict : PairOutcome

object PairAbortedOutcome : PairOutcome

/** [expired]: the server rejected the QR's tmp_id as expired. */
data class QrErrored(val expired: Boolean) : PairOutcome

typealias ReauthCompleted = PairSucceededOutcome
typealias ReauthConflict = PairConflict
typealias ReauthAborted = PairAbortedOutcome
typealias ReauthFailed = QrErrored

object SSOErrorCodes {
    /** The server's codes and message for an expired QR tmp_id. */
    val codes: Set<Any?> get() = ExpiredTmpIdErrors.expiredTmpErrors
}
