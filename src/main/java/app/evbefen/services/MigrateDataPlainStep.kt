/*
 * Hands the data_plain migration to SyncMgr, doing nothing once the session is stale.
 */
package app.evbefen.services

import kotlinx.coroutines.CoroutineScope

/** 執行 data_plain 移轉。 */
internal suspend fun CoroutineScope.migrateDataPlainStep(
    isSessionCurr: () -> Boolean,
) {
    if (!isSessionCurr()) return
    SyncMgr.migrateDataPlainIfNeeded()
}
