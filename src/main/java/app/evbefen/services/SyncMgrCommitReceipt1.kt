package app.evbefen.services

import app.evbefen.models.LocalFile
import app.evbefen.models.extractModifiedBy
import java.util.Date
import kotlin.jvm.internal.Ref

// Applies an upload receipt to the local file. syncedDataPlain is always set to the sent
// version; the file is settled only when it was not edited while the upload was in flight.
// registerOwned is set for an own AK-encrypted file that settled unchanged.
internal class SyncMgrCommitReceipt1(
    private val file: LocalFile,
    private val newVer: String,
    private val resp: Map<String, Any?>,
    private val prep: SyncMgr.PushPrep,
    private val registerOwned: Ref.BooleanRef,
) : () -> Unit {
    override fun invoke() {
        // Skip a receipt whose local row was replaced or which is stale, and schedule a full snapshot.
        val cur = LocalFileMgr.getFile(file.id)
        if (cur !== file || PendingRemoteWins.isStaleReceipt(file.ver, newVer)) {
            Logger.warning(
                "[SyncMgr] 上傳回條到達時本機列已變動，略過並改排完整快照 id=${file.id} local=${file.ver} receipt=$newVer",
                "SyncMgr",
            )
            PendingRemoteWins.scheduleSnapshot()
            return
        }
        // revision_id may arrive as a string or a number. A number such as 42.0 becomes "42".
        val rid = (resp["revision_id"] as? String) ?: (resp["revision_id"] as? Number)?.toLong()?.toString()
        val revModifiedBy = resp.extractModifiedBy()
        // The nickname is kept only when a modifier id is present.
        val revModifiedByNick = if (revModifiedBy != null) resp["modified_by_nick"] as? String else null
        // This runs before ver and modifiedBy are overwritten, so the file still carries its
        // pre-upload values.
        SyncMgr._saveRevisionIfNeeded(file, rid, prep.oldVer, prep.encDiff, revModifiedBy, revModifiedByNick)
        file.ver = newVer
        file.modifiedBy = revModifiedBy
        file.modifiedByNick = revModifiedByNick
        val editedDuringUpload = PendingRemoteWins.editedInFlight(file, prep.sentPlain, prep.sentEnc)
        file.syncedDataPlain = prep.sentPlain
        file.syncedDataEnc = prep.sentEnc
        if (!editedDuringUpload) {
            file.needsSync = false
            // Once settled, syncedDataEnc is cleared again. It is kept only while local edits
            // remain unsent.
            file.syncedDataEnc = null
            file.pendingRevision = null
        }
        val tsM = MsgPack.toDate(resp["ts_m"])
        if (tsM != Date(0L)) file.tsM = tsM
        @Suppress("UNCHECKED_CAST")
        (resp["flags"] as? List<String>)?.let { file.flags = it }
        LocalFileMgr.save(file)
        // This is set on every applied receipt. A skipped receipt leaves the flag untouched.
        registerOwned.element = prep.sentAK && file.shareId == null && !editedDuringUpload
        SyncMgr._notifyFileUpdated(file)
    }
}
