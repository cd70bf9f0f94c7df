/*
 * Sends an API post through API._postImpl. Only first attempts are serialized on API.reqMutex, and
 * the request guard is checked again once the lock is held.
 */
package app.evbefen.services

internal suspend fun apiPostBlock(
    requestGuard: () -> Boolean,
    retryCount: Int,
    action: String,
    params: Map<String, Any>,
    raw: List<Any>,
    silent: Boolean,
    identityConfirmUsed: Boolean,
    quietServerCodes: Set<String>,
    quietVerifiedCodes: Set<String>
): Result<Any?> {
    // Checked before waiting on the mutex, so a stale request fails fast with Aborted.
    if (!requestGuard()) return Result.failure(API.APIErr.Aborted)
    // 重試路徑不再取得請求鎖
    if (retryCount != 0) {
        return API._postImpl(
            action,
            params,
            raw,
            silent,
            retryCount,
            identityConfirmUsed,
            requestGuard,
            quietServerCodes,
            quietVerifiedCodes
        )
    }
    val mutex = API.reqMutex
    mutex.lock()
    try {
        // Checked again because state may have changed while this call waited for the lock.
        if (!API._guardAllows(requestGuard, "取得請求鎖後", action)) {
            return Result.failure(API.APIErr.Aborted)
        }
        return API._postImpl(action, params, raw, silent, 0, identityConfirmUsed, requestGuard, quietServerCodes, quietVerifiedCodes)
    } finally {
        // Because this runs in finally, the lock is released on return and on any exception,
        // including cancellation.
        mutex.unlock()
    }
}
