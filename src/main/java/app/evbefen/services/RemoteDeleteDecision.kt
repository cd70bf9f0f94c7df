package app.evbefen.services

/** What a server-side delete does to the local row. */
enum class RemoteDeleteDecision {
    /** The row goes. */
    DELETE,
    /** A local edit waits for upload: the row stays. */
    KEEP_PENDING,
    /** The row is being uploaded: it stays and a full snapshot recheck follows. */
    KEEP_UPLOADING,
    /** No such row of the current safe: nothing to do. */
    IGNORE;

    companion object {
        fun decide(exists: Boolean, ofActiveSafe: Boolean, needsSync: Boolean, pushing: Boolean): RemoteDeleteDecision = when {
            !exists || !ofActiveSafe -> IGNORE
            pushing -> KEEP_UPLOADING
            needsSync -> KEEP_PENDING
            else -> DELETE
        }
    }
}

/** The decision taken for one row, and whether a delete or a recheck registration failed. */
class RemoteDeleteOutcome(val decision: RemoteDeleteDecision, val recheckFailed: Boolean)
