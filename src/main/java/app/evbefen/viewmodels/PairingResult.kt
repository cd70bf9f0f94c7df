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
    OLD_DEVICE_STILL_LISTED;

    /** ApReplaceController's names for the same reasons (FailureReason / ErrorReason). */
    companion object {
        val LIST_FAILED get() = DEVICE_LIST_LOAD_FAILED
        val QR_EXPIRED get() = OLD_DEVICE_VERIFY_FAILED
        val STALE get() = OLD_DEVICE_CHANGED
        val ROW_NOT_FOUND get() = OLD_DEVICE_NOT_FOUND
        val DELETE_FAILED get() = OLD_DEVICE_DELETE_FAILED
        val DELETE_UNCERTAIN get() = OLD_DEVICE_STILL_LISTED
    }
}

/** Reason of a PairingFailedState: the re-pairing after the confirmation failed. */
enum class PairingFailReason {
    OLD_DEVICE_VERIFY_FAILED,
    DELETE_COMPLETED_PAIRING_FAILED,
    OLD_DEVICE_DELETED_PAIRING_FAILED;

    /** ApReplaceController's names for the same reasons (PairFailReason). */
    companion object {
        /** The old device is gone and only the pairing failed: it can be retried. */
        val RETRYABLE get() = OLD_DEVICE_DELETED_PAIRING_FAILED
        val QR_EXPIRED get() = OLD_DEVICE_VERIFY_FAILED
        val CONFLICT_AGAIN get() = DELETE_COMPLETED_PAIRING_FAILED
    }
}

typealias PairingReason = FailedReason
typealias ConfirmReplaceReason = PairingFailReason
