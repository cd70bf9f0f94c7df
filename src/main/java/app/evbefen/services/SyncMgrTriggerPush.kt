/*
 * Pushes pending files only while the captured session is still current.
 */
package app.evbefen.services

/* session 仍為當前時推送待上傳的檔案 */
internal suspend fun pushPendingIfSessionCurrent(capturedSession: () -> Boolean) {
    if (capturedSession()) SyncMgr._pushPendingFiles()
}
