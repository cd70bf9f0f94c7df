/*
 * Starts an access-point file takeover only while canSend still holds.
 */
package app.evbefen.services

/* -- 接管 AP 檔案 -- */

internal suspend fun takeoverAPFilesBody(canSend: () -> Boolean) {
    if (!canSend()) return
    SyncMgr._takeoverAPFilesInSession(canSend)
}
