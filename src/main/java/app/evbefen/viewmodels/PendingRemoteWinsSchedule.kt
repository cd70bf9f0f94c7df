package app.evbefen.viewmodels

import app.evbefen.services.EncSnapshot
import app.evbefen.services.FileKeyData
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.PendingRemoteWins
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "PendingRemoteWins"

/** Remote merges for open editors run here, off the caller's thread. */
private val mergeScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/**
 * Merges the stored version of [fileId] (a remote update already merged into the local row) into
 * an open note editor. When the row's file key is no longer the editor's [fileKey] (the file was
 * re-keyed) nothing is handed over. With [checkStamp] the merge is skipped
 * when the stored ver is still [base]'s, since the editor already holds that version.
 * [readyHandler] receives the stored version on the main thread.
 */
fun PendingRemoteWins.schedule(
    fileId: String,
    base: SavedVersion,
    fileKey: FileKeyData,
    sessionId: String? = null,
    checkStamp: Boolean,
    readyHandler: (MergedVersion) -> Unit
) {
    mergeScope.launch {
        val snap = EncSnapshot.take(fileId) ?: run {
            Logger.warning("[PendingRemoteWins] 遠端合併時本機已無完整資料 id=$fileId", TAG)
            return@launch
        }
        val baseVer = base.modifyTimestamp
        if (checkStamp && baseVer == snap.stamp.preparedVer) {
            Logger.info("[PendingRemoteWins] 編輯器已是最新版本，略過合併 id=$fileId session=$sessionId", TAG)
            return@launch
        }
        val note = NoteSnapshotDecoder(TAG)(snap) ?: return@launch
        if (note.fileKeyData != fileKey) {
            Logger.warning("[PendingRemoteWins] 檔案金鑰已變更，不合併進編輯器 id=$fileId", TAG)
            return@launch
        }
        val merged = MergedVersion(snap.stamp, note.fileName ?: "", note.tags, note.keyHint ?: "")
        withContext(Dispatchers.Main) {
            // The row may have changed again while decrypting; a later update schedules its own merge.
            if (LocalFileMgr.getFile(fileId)?.let { snap.isCurrent(it) } == true) readyHandler(merged)
        }
    }
}
