package app.evbefen.viewmodels

/** A step or outcome of the access point replacement, handed to its state handler. */
interface PairingResult

/** Emitted as [ApReplaceController.startLocating] begins. */
object PairingSuccess2 : PairingResult

/** Emitted while the replacement re-checks the scan info, deletes or pairs. */
object PairingBusy : PairingResult

/** The replacement was cancelled or aborted. */
object PairingCancelled : PairingResult

/** Pairing succeeded; the pairing itself reports its outcome. */
object PairingUnknown : PairingResult

/** Phases of [ApReplaceController], as its class comment lists them. */
internal enum class ControllerState { IDLE, LOCATING, CONFIRMING, REPLACING, PAIR_RETRYABLE, DONE }

/** Why the replacement ended before pairing ([FailedState]). */
enum class FailedReason { LIST_FAILED, QR_EXPIRED, STALE, ROW_NOT_FOUND, DELETE_FAILED, DELETE_UNCERTAIN }

typealias FailureReason = FailedReason

/** Why pairing failed once the old access point was gone ([PairingFailedState]). */
enum class PairingFailReason { QR_EXPIRED, CONFLICT_AGAIN, RETRYABLE }

typealias PairFailReason = PairingFailReason

/** Outcome of pairing again once the old access point is gone. */
sealed interface PairOutcome

object PairSucceededOutcome : PairOutcome

/** The server still reports the binding as conflicting. */
object PairConflict : PairOutcome

/** Pairing failed; [expired] when the server's code says the QR code expired. */
class QrErrored(val expired: Boolean) : PairOutcome

object PairAbortedOutcome : PairOutcome
