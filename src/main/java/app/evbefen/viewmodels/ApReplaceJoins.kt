package app.evbefen.viewmodels

// Names under which ApReplaceController (and PairRetryJob) reach their states and backend.

/** Stages of ApReplaceController (see its class comment). */
internal enum class ControllerState { IDLE, LOCATING, CONFIRMING, REPLACING, PAIR_RETRYABLE, DONE }

internal typealias PairState = ControllerState

typealias FailureReason = FailedReason
typealias ErrorReason = FailedReason
typealias PairFailReason = PairingFailReason

/**
 * Reported while the controller works (locating the old AP, deleting it, pairing again):
 * QrErrorHandler turns Success into PairingDone, which the request screen shows as busy.
 */
typealias PairingSuccess2 = PairingResult.Success
typealias PairingBusy = PairingResult.Success

/** The BackendType that SSOAuthViewModel hands to the controller. */
internal typealias BackendImpl = CloudAppRepository
