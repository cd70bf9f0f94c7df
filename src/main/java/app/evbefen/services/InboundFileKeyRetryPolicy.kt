package app.evbefen.services

/**
 * Debounce and re-entry guard of [InboundFileKeyRetry], driven by a monotonic clock in ms: one
 * retry runs at a time, and the same row with the same envelope is retried at most once per
 * [debounceMs].
 */
class InboundFileKeyRetryPolicy(private val debounceMs: Long = 30_000L) {
    private var running = false
    private var lastKey: String? = null
    private var lastStampMs = 0L

    /** True when a retry may start now; it then counts as running until [finish]. */
    @Synchronized
    fun begin(id: String, envelope: ByteArray, stampMs: Long): Boolean {
        if (running) return false
        val key = id + ":" + TrustHash.sha256Hex(envelope)
        if (key == lastKey && stampMs - lastStampMs < debounceMs) return false
        running = true
        lastKey = key
        lastStampMs = stampMs
        return true
    }

    @Synchronized
    fun finish() {
        running = false
    }
}
