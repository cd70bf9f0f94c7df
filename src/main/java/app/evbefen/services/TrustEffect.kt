package app.evbefen.services

/** One change to the trust state of a row, queued while a record is read and applied by [TrustMgr.commit]. */
sealed class TrustOp {
    /** The row's data was opened and verified as the user's own. */
    object OwnedVerified : TrustOp()
    /** A shared row checked out; [fingerprint] identifies what was verified. */
    class SharedVerified(val fingerprint: String) : TrustOp()
    /** A legacy row accepted through its allowed plaintext [hash]. */
    class LegacyAccepted(val hash: String) : TrustOp()
    /** Drop what was verified of the shared row. */
    object ForgetShared : TrustOp()
    /** Quarantine the plaintext [bytes]; [hash] is recorded when known. */
    class QuarantinePlain(val bytes: ByteArray, val hash: String?) : TrustOp()
    /** Quarantine the row in memory. */
    object QuarantineMemory : TrustOp()
}

/** The trust ops queued for the rows of one read, in order. */
class TrustEffect {
    class Entry(val id: String, val op: TrustOp)

    private val _entries = mutableListOf<Entry>()
    val entries: List<Entry> get() = _entries

    val isEmpty: Boolean get() = _entries.isEmpty()

    fun add(id: String, op: TrustOp) {
        _entries.add(Entry(id, op))
    }

    /** True when the ops for row [id] verify or accept it and none quarantines it again. */
    fun clearsQuarantine(id: String): Boolean {
        val ops = _entries.filter { it.id == id }.map { it.op }
        return ops.any { it is TrustOp.OwnedVerified || it is TrustOp.SharedVerified || it is TrustOp.LegacyAccepted } &&
            ops.none { it is TrustOp.QuarantinePlain || it is TrustOp.QuarantineMemory }
    }
}
