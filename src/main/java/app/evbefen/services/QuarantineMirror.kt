package app.evbefen.services

/**
 * A lock-free copy of the quarantined row ids, kept by [TrustMgr] (memory and stored quarantines
 * together), for readers that must not take the trust lock, such as the item conversions of
 * `LocalFile`.
 */
object QuarantineMirror {
    @Volatile private var ids: Set<String> = emptySet()

    fun contains(id: String): Boolean = id in ids

    /** Replaces the whole mirror with [newIds]. */
    fun replace(newIds: Set<String>) {
        ids = newIds.toSet()
    }
}
