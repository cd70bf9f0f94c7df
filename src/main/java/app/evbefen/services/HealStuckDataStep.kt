/*
 * Skips the stuck data_plain repair when the session is stale; otherwise hands it to SyncMgr.
 */
package app.evbefen.services

import kotlinx.coroutines.CoroutineScope

/** session 仍為目前者時修復卡住的 data_plain。 */
internal suspend fun CoroutineScope.healStuckDataStep(
    isSessionCurr: () -> Boolean,
) {
    if (!isSessionCurr()) return
    SyncMgr.healStuckDataPlainIfNeeded()
}
