package app.evbefen.viewmodels

/** What ApReplaceController reports to QrErrorHandler while it replaces an older app instance. */
interface PairingResult {
    object Success : PairingResult {
        override fun toString(): String = "Success"
    }

    object Cancelled : PairingResult {
        override fun toString(): String = "Cancelled"
    }

    object Unknown : PairingResult {
        override fun toString(): String = "Unknown"
    }

    object Interrupted : PairingResult {
        override fun toString(): String = "Interrupted"
    }
}

typealias PairingCancelled = PairingResult.Cancelled
typealias PairingUnknown = PairingResult.Unknown

/** Reason of a FailedState: locating or deleting the older instance failed. */
enum class FailedReason {
    DEVICE_LIST_LOAD_FAILED,
    OLD_DEVICE_VERIFY_FAILED,
    OLD_DEVICE_CHANGED,
    OLD_DEVICE_NOT_FOUND,
    OLD_DEVICE_DELETE_FAILED,
    OLD_DEVICE_STILL_LISTED,
}

/** Reason of a PairingFailedState: the re-pairing after the confirmation failed. */
enum class PairingFailReason {
    OLD_DEVICE_VERIFY_FAILED,
    DELETE_COMPLETED_PAIRING_FAILED,
    OLD_DEVICE_DELETED_PAIRING_FAILED,
}

typealias PairingReason = FailedReason
typealias ConfirmReplaceReason = PairingFailReason
