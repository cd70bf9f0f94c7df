package app.evbefen.services

// Drops decisions from another session or older than one hour.
private class PurgeDecisions(private val now: Long) : (Map.Entry<String, DecReqMgr.UserDecision>) -> Boolean {
    /**
     * 3600000 ms is 60 × 60 × 1000. True means the entry is dropped.
     */
    override fun invoke(entry: Map.Entry<String, DecReqMgr.UserDecision>): Boolean =
        !entry.value.sessionGuard() || now - entry.value.at > 3600000L
}
