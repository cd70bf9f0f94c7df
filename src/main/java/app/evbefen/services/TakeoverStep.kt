/*
 * Runs SyncMgr's AP file takeover unless the session is no longer current.
 */
package app.evbefen.services

import kotlinx.coroutines.CoroutineScope

/** 接管 AP 檔案。 */
private suspend fun CoroutineScope.takeoverStep(
    isSessionCurr: () -> Boolean,
) {
    if (!isSessionCurr()) return
    SyncMgr.takeoverAPFiles()
}
