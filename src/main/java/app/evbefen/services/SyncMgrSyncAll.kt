/*
 * Runs one file-list sync against the server: it chooses between a full and an incremental list
 * request, applies the returned files, share-pending entries and deletions locally, and only after
 * the local store commits does it advance the saved list version and set the full-resync flag.
 * Every stage is gated by a check that combines the captured session with the caller's job, so a
 * cancelled caller or a changed session stops the run between suspensions. Follow-up work is
 * launched on SyncMgr.scope, and each job rechecks the captured session. Once a response is
 * handled, note uploads are retried and the decrypt queue is polled on each way out.
 */
package app.evbefen.services

import app.evbefen.models.extractVer
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch

/* -- 全量同步 -- */
internal suspend fun syncAllBody(forceFull: Boolean) {
    val myId = CryptoMgr.safeId
        ?: run { Logger.warning("[SyncMgr] 沒有可用的 safeId", "SyncMgr"); return }
    val capturedSession = SyncMgr._captureSyncSession()
    val caller = currentCoroutineContext()[Job]
    // True only while the calling job, if there is one, is still active and the captured session
    // is still current; it is re-evaluated after each suspending step.
    val canSend: () -> Boolean = { (caller == null || caller.isActive) && capturedSession() }
    if (!canSend()) return
    RecoverySvc.ensureAccountKey()
    if (!canSend()) return
    // Not awaited, so pushing pending files runs alongside the list request.
    SyncMgr.scope.launch { pushPendingIfSessionCurrent(capturedSession) }
    // Flag is kept per account id; until it reads "1", every run requests the full list.
    val resyncKey = "fullResyncDone_v383_$myId"
    val alreadyDone = KeychainMgr.getString(resyncKey) == "1"
    // 標記 ingest 起點
    TrustMgr.beginIngest()
    val isBootstrapNeeded =
        CryptoMgr.hasAccountKey() && TrustMgr.phase() == TrustMgr.Phase.NEEDS_BOOTSTRAP
    // 捕獲本輪 ingest 起點的重拉序號，成功後只清除此序號的重拉旗標
    val gResetGenAtIngest = TrustMgr.refetchSeq
    val hasPendingRefetch = TrustMgr.needsRefetch
    // Any of these conditions leaves out list_ver and asks for the full list; only with forceFull
    // false, no pending refetch, no bootstrap, the flag set and local files present is the stored
    // version sent.
    val currentVer =
        if (forceFull || hasPendingRefetch || isBootstrapNeeded || !alreadyDone || !LocalFileMgr.hasAnyFiles()) {
            null
        } else {
            SyncMgr._getListVer(myId)
        }
    val listParams: MutableMap<String, Any> =
        mutableMapOf<String, Any>("inc_encrypted" to true).apply {
            if (currentVer != null) put("list_ver", currentVer)
        }
    // 於 list() 前捕獲同步 baseline
    val syncBaseline = LocalFileMgr.syncBaseline(myId)
    val listResult = API.post("file_list", listParams, guard = canSend)
    if (!canSend()) return
    listResult
        .onSuccess { data ->
            val isFullReset = currentVer == null || data["full_reset"] == true
            var origListFreshGranted = false
            if (isFullReset) {
                val listOrNull = data["list"] as? List<Map<String, Any?>>
                // onSuccess is inline, so this return leaves syncAllBody itself; the retry and
                // poll calls below it would otherwise be skipped.
                if (listOrNull == null) {
                    SyncMgr._retryNoteUploadsIfAKReady()
                    HttpMgr.triggerDecQueuePoll()
                    return
                }
                // 進 reconcile 前驗證每筆皆有字串 id；任一不合法即中止，下輪重拉
                val idsOk = listOrNull.all { it["id"] is String }
                if (!idsOk) {
                    SyncMgr._retryNoteUploadsIfAKReady()
                    HttpMgr.triggerDecQueuePoll()
                    return
                }
                // 需要 bootstrap 時先以伺服器清單建立信任；失敗則中止
                val bootstrapOk = !isBootstrapNeeded ||
                    LightEnc.bootstrapTrust(listOrNull)
                if (!bootstrapOk) {
                    SyncMgr._retryNoteUploadsIfAKReady()
                    HttpMgr.triggerDecQueuePoll()
                    return
                }
                val ok = LocalFileMgr.reconcileFullList(
                    myId,
                    listOrNull.map { it["id"] as String }.toSet(),
                    syncBaseline,
                )
                // A successful reconcile alone is enough to trigger a reload, even when the list
                // turns out to be empty.
                origListFreshGranted = ok
            }
            // 版本大於 1 的檔案 id，整輪同步完成後另行排程處理
            val freshUploadIds = mutableListOf<String>()
            val list = data["list"] as? List<Map<String, Any?>>
            if (!list.isNullOrEmpty()) {
                var decrypted = LightEnc.decryptList(list)
                // Any decrypt or trust failure recorded since beginIngest aborts the run before
                // anything is saved.
                if (TrustMgr.consumeIngestFailure()) {
                    SyncMgr._retryNoteUploadsIfAKReady()
                    HttpMgr.triggerDecQueuePoll()
                    return
                }
                SyncMgr._saveToLocal(decrypted, myId)
                for (f in decrypted) {
                    val fid = f["id"] as? String ?: continue
                    // Example: a version of "3" counts as 3 and queues a revision sync, while "1",
                    // a missing version or a non-numeric one (treated as 0) does not.
                    if ((f.extractVer()?.let { it.toIntOrNull() } ?: 0) > 1) freshUploadIds.add(fid)
                }
                origListFreshGranted = true
            }
            val sharePending = data["share_pending"] as? List<Map<String, Any?>>
            if (sharePending != null) ShareMgr.updatePending(LightEnc.decryptList(sharePending))
            val deleted = data["deleted"] as? List<String>
            if (!deleted.isNullOrEmpty()) {
                for (id in deleted) LocalFileMgr.permanentDel(id)
                origListFreshGranted = true
            }
            // 先持久化同步資料，成功後才推進游標並通知重載
            if (!LocalFileMgr.commitSyncStore()) {
                // 持久化失敗：不推進游標也不通知重載，下輪同步重試
                Logger.error("[SyncMgr] 同步資料持久化失敗，保留舊游標", "SyncMgr")
            } else {
                if (isFullReset) {
                    KeychainMgr.setString(resyncKey, "1")
                    // Clears only the sequence captured before the request, so a refetch requested
                    // during this run stays pending.
                    TrustMgr.clearRefetch(gResetGenAtIngest)
                }
                val newListVer = data["list_ver"] as? String
                if (newListVer != null) {
                    // If the commit failed, this is skipped and the next run reuses the old
                    // version.
                    SyncMgr._setListVer(myId, newListVer)
                }
                if (origListFreshGranted) {
                    SyncMgr._notifyReload()
                    if (freshUploadIds.isNotEmpty()) {
                        SyncMgr.scope.launch { if (capturedSession()) SyncMgr.syncRevisionsForFiles(freshUploadIds) }
                    }
                }
                // Launched whether or not anything changed.
                SyncMgr.scope.launch { healStuckDataStep(capturedSession) }
                SyncMgr.scope.launch { migrateDataPlainStep(capturedSession) }
                SyncMgr.scope.launch {
                    if (capturedSession()) SyncMgr.migrateNonceIfNeeded()
                }
            }
        }
        .onFailure { Logger.error("[SyncMgr] 同步失敗：$it", "SyncMgr") }

    // AK 就緒後對未上傳的筆記補上傳
    SyncMgr._retryNoteUploadsIfAKReady()
    // 排空持久化的解密佇列
    HttpMgr.triggerDecQueuePoll()
}
