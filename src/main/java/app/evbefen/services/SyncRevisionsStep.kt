/*
 * Skips when the session is stale; otherwise syncs revision history for updatedFileIds through
 * SyncMgr.
 */
package app.evbefen.services

import kotlinx.coroutines.CoroutineScope

/** 同步指定檔案的版本歷史。 */
private suspend fun CoroutineScope.syncRevisionsStep(
    isSessionCurr: () -> Boolean,
    updatedFileIds: List<String>,
) {
    if (!isSessionCurr()) return
    SyncMgr.syncRevisionsForFiles(updatedFileIds)
}
