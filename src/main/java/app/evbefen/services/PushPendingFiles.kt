package app.evbefen.services

import kotlinx.coroutines.CoroutineScope

/** 可送時於本次 session 推送待同步檔案。 */
private suspend fun CoroutineScope.pushPendingFiles(
    canSend: () -> Boolean,
) {
    // Checked early; canSend is passed on so it can be rechecked during the session.
    if (!canSend()) return
    SyncMgr._pushPendingFilesInSession(canSend)
}
