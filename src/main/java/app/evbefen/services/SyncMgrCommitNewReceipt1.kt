package app.evbefen.services

import app.evbefen.models.LocalFile
import app.evbefen.models.extractVer
import java.util.Date

// Applies the file_add receipt: each returned meta is matched by index with the prepared files.
internal class SyncMgrCommitNewReceipt1(
    private val metas: List<Map<String, Any?>>,
    private val prep: SyncMgr.NewPushPrep,
    private val ownedIds: MutableList<String>,
) : () -> Unit {
    override fun invoke() {
        // Metas and the prep lists line up by index. A meta without a string id, or with no
        // prepared file at its index, is skipped.
        metas.forEachIndexed { i, m ->
            val newId = m["id"] as? String ?: return@forEachIndexed
            val localFile = prep.files.getOrNull(i) ?: return@forEachIndexed
            val oldId = localFile.id
            // The local object was replaced while waiting for the receipt:
            // skip it and schedule a full snapshot instead.
            val current = LocalFileMgr.getFile(oldId)
            // This is a reference check, so an equal but newly loaded object also counts as
            // replaced.
            if (current !== localFile) {
                Logger.warning("[SyncMgr] file_add 回條到達時本機檔案已變動，略過並改排完整快照 old=$oldId new=$newId", "SyncMgr")
                PendingRemoteWins.scheduleSnapshot()
                return@forEachIndexed
            }
            // The proven version is taken before updateId moves the file to its new id.
            val provenVer = PendingRemoteWins.provenFileAddVer(m.extractVer())
            LocalFileMgr.updateId(oldId, newId)
            val file = LocalFileMgr.getFile(newId) ?: return@forEachIndexed
            // Without a proven version, none of the rest of this receipt is applied to the file.
            if (provenVer == null) {
                PendingRemoteWins.settleUnprovenFileAdd(file, m.extractVer())
                return@forEachIndexed
            }
            file.ver = provenVer
            if (file.dataEnc != null) {
                if (!file.flags.contains("encv2")) {
                    file.flags = file.flags + "encv2"
                }
                SyncMgr.markNewNonceFileMigrated(newId, provenVer)
            }
            // These indices match because eligible, sentPlain and sentEnc are filled in the same
            // loop when the push is prepared.
            val sentPlain = prep.sentPlain[i]
            val sentEnc = prep.sentEnc[i]
            val unchangedDuringSend = file.dataPlain.contentEquals(sentPlain) &&
                SyncMgr._bytesEqual(file.dataEnc, sentEnc)
            // The sent version is always recorded as synced; the file is settled only
            // when it was not edited while the upload was in flight.
            file.syncedDataPlain = sentPlain
            file.syncedDataEnc = sentEnc
            if (unchangedDuringSend) file.needsSync = false
            val tsA = MsgPack.toDate(m["ts_a"])
            // An epoch-zero timestamp counts as absent and never overwrites the local value.
            if (tsA != Date(0L)) file.tsA = tsA
            val tsM = MsgPack.toDate(m["ts_m"])
            if (tsM != Date(0L)) file.tsM = tsM
            LocalFileMgr.save(file)
            // Own AK-encrypted file that settled unchanged: report its new id to the caller.
            if (prep.sentAK.contains(i) && file.shareId == null && unchangedDuringSend) {
                ownedIds.add(newId)
            }
        }
    }
}
