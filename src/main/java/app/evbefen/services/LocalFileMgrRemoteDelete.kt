/*
 * Applies remote deletions one row at a time. Each decision comes from
 * RemoteDeleteDecision.decide, based on whether the row exists, whether it belongs to the active
 * CryptoMgr.safeId, whether it has pending local edits and whether its id is in
 * PendingRemoteWins.pushingIds. applyRemoteDeletes runs the ids in order and folds the outcomes
 * into a RemoteDeleteBatch.
 */
package app.evbefen.services

import layout.LogHelper
import text.Messages

private const val REMOTE_DELETE_TAG = "LocalFileMgr"

/** 在寫鎖內對單列套用遠端刪除決策 */
internal fun LocalFileMgr.applyRemoteDelete(id: String): RemoteDeleteOutcome =
    withWriteLock {
        var recheckFailed = false
        val target = peekFile(id)
        val activeSafe = CryptoMgr.safeId
        // The second argument is false whenever no safe is active or the row belongs to another
        // safe.
        val decision =
            RemoteDeleteDecision.decide(
                target != null,
                target != null && activeSafe != null && target.safeId == activeSafe,
                target?.needsSync == true,
                id in PendingRemoteWins.pushingIds
            )
        when (decision) {
            // A failed del is reported through recheckFailed, which also stops the batch.
            RemoteDeleteDecision.DELETE -> if (!del(id)) recheckFailed = true
            RemoteDeleteDecision.KEEP_PENDING ->
                LogHelper.logWithId("[LocalFileMgr] 遠端刪除遇到待上傳的本機編輯，整列保留 id=", id, Logger, REMOTE_DELETE_TAG)
            RemoteDeleteDecision.KEEP_UPLOADING -> {
                // 上傳中不刪除：延後拉取並登記完整快照複查
                PendingRemoteWins.deferPullIfPushing(id)
                // This is null either when there is no row or when register returns null, and both
                // cases count as a failed recheck.
                val registered =
                    target?.let {
                        FullSnapshotRecheck.register(it.safeId, snapshotRecheckStore())
                    }
                if (registered != null) {
                    LogHelper.logWithId("[LocalFileMgr] 遠端刪除遇到上傳中的檔案，本次保留並登記完整快照複查 id=", id, Logger, REMOTE_DELETE_TAG)
                } else {
                    Logger.error(
                        Messages.withId("[LocalFileMgr] 遠端刪除遇到上傳中的檔案，但複查標記寫入失敗 id=", id),
                        REMOTE_DELETE_TAG
                    )
                    recheckFailed = true
                }
            }
            else -> Unit
        }
        RemoteDeleteOutcome(decision, recheckFailed)
    }

/** 依序套用遠端刪除；複查標記寫入失敗時即停止並回報 */
internal fun LocalFileMgr.applyRemoteDeletes(ids: List<String>): RemoteDeleteBatch {
    var keptPending = false
    for (id in ids) {
        // Each id goes through applyRemoteDelete separately, so the lock is taken once per id
        // rather than for the whole list.
        val outcome = applyRemoteDelete(id)
        if (outcome.decision == RemoteDeleteDecision.KEEP_PENDING) keptPending = true
        // Ids after the failing one are left unprocessed, and keptPending reflects only the ids
        // handled so far.
        if (outcome.recheckFailed) return RemoteDeleteBatch(keptPending, true)
    }
    return RemoteDeleteBatch(keptPending, false)
}
