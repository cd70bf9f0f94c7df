/*
 * Decides whether one local file can be pushed now and, if so, builds the upload field map and
 * marks the push as in progress. The checks run in this order: the file needs sync, it is still
 * the stored instance, then the note AK check, the trust check, v2 normalization of data_enc and
 * the encoded payload; any failure returns null.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

/**
 * 檢查 [file] 是否可在本次推送；可推送時組出上傳欄位並登記推送中，否則回傳 null。
 */
internal class PreparePushAction(
    private val file: LocalFile,
) : () -> SyncMgr.PushPrep? {
    override fun invoke(): SyncMgr.PushPrep? {
        if (!file.needsSync) return null
        val current = LocalFileMgr.getFile(file.id)
        // Compares references, not contents, so a file the manager has replaced since the caller
        // read it is not pushed.
        if (current !== file) return null
        if (SyncMgr.isBlockedByNoteAK(file)) {
            Logger.warning("[SyncMgr] 含備註但 AK 密文不可用，暫緩更新並保留待同步 id=${file.id}", "SyncMgr")
            return null
        }
        if (SyncMgr.isUploadBlockedByTrust(file)) return null
        if (!SyncMgr._normalizeDataEncToV2(file)) {
            Logger.warning("[SyncMgr] data_enc 無法規範化為 v2，保留待同步 id=${file.id}", "SyncMgr")
            return null
        }

        // These are captured before encDataPlainForUpload runs, so the PushPrep holds the version
        // and data as they were when the fields were built.
        val ver_prev = file.ver
        val data_plain_prev = file.dataPlain
        val data_enc_prev = file.dataEnc
        val m = mutableMapOf<String, Any?>("id" to file.id, "ver" to file.ver)
        val publish_payload = SyncMgr.encDataPlainForUpload(file)
        if (publish_payload.blocked) return null
        // If no plaintext is sent and the file has an owned 2FA note, the method falls through to
        // null and no push is registered.
        if (publish_payload.sendDataPlain || !SyncMgr.hasOwned2FANote(file)) {
            val flags = mutableListOf<String>()
            if (publish_payload.sendDataPlain) {
                m["data_plain"] = publish_payload.dataPlain
                if (publish_payload.encrypted) flags.add("ak")
            }
            publish_payload.shareDataPlain?.let { m["share_data_plain"] = it }
            file.dataEnc?.let { enc ->
                m["data_enc"] = enc
                flags.add("encv2")
            }
            if (flags.isNotEmpty()) m["flags"] = flags
            val data_enc_diff_prev = SyncMgr.computeDiff(file)
            data_enc_diff_prev?.let { m["data_enc_diff"] = it }
            // The push is registered only on this path, right before returning, so no early return
            // leaves an id marked as pushing.
            PendingRemoteWins.beginPush(file.id)
            return SyncMgr.PushPrep(
                m, ver_prev, data_plain_prev, data_enc_prev, data_enc_diff_prev,
                PendingRemoteWins.isContentWrite(m),
                publish_payload.sendDataPlain && publish_payload.encrypted,
            )
        }
        return null
    }
}
