package app.evbefen.services

/** Freshness check for decrypt-request rows.
 *  A row's `ts` is Unix seconds; rows older than MAX_AGE_MS are expired,
 *  as is any with a missing/zero ts. Pure logic on maps + injected clock. */
object DecReqExpiry {
    /**
     * 3,780,000 ms is 63 minutes.
     */
    const val MAX_AGE_MS = 3_780_000L
    /** Injectable wall clock in milliseconds. */
    @Volatile
    internal var wallClockMs: () -> Long = { System.currentTimeMillis() }

    fun isExpired(tsMs: Long, nowMs: Long = wallClockMs()): Boolean {
        if (tsMs <= 0) return true
        // A future timestamp gives a negative age, so it is not expired.
        return nowMs - tsMs > MAX_AGE_MS
    }

    fun isRowExpired(row: Map<*, *>, nowMs: Long = wallClockMs()): Boolean {
        // `ts` is in seconds. A missing or non-numeric value maps to 0, which counts as expired.
        val tsMs = when (val n = row["ts"]) {
            is Double -> (n * 1000).toLong()
            is Number -> 1000 * n.toLong()
            else -> 0L
        }
        return isExpired(tsMs, nowMs)
    }
}
