/*
 * Sends an API post behind a guard: a first attempt holds API.reqMutex and checks the guard again
 * once locked, while a retry skips the lock and goes straight to API._postImpl. A failing guard
 * returns Result.failure(Aborted) and sends nothing.
 */
package app.evbefen.services

import kotlinx.coroutines.sync.withLock

internal suspend fun apiPostCoroutine(
    requestGuard: () -> Boolean,
    retryCount: Int, action: String,
    params: Map<String, Any>, raw: List<Any>?,
    silent: Boolean, identityConfirmUsed: Boolean,
    quietServerCodes: Set<String>,
): Result<Map<String, Any?>> {
    // Checked before locking, so a request that is already stale never waits on the mutex.
    if (!requestGuard()) return Result.failure(API.APIErr.Aborted)

    // 再試行送信ではリクエストロックを取得しない
    if (retryCount != 0) {
        return API._postImpl(action, params, raw, silent, retryCount, identityConfirmUsed, requestGuard, quietServerCodes)
    }

    return API.reqMutex.withLock {
        // ロック取得後にもう一度 guard を確認する
        if (!API._guardAllows(requestGuard, "取得請求鎖後", action)) {
            Result.failure(API.APIErr.Aborted)
        } else {
            API._postImpl(action, params, raw, silent, 0, identityConfirmUsed, requestGuard, quietServerCodes)
        }
    }
}
