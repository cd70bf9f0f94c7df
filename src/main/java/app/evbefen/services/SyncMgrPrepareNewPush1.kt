/*
 * Prepares a batched file_add request from the given files. A file is eligible when it still needs
 * sync, is still the registered local object, has valid plain data, is not blocked by the note AK
 * or trust checks, and its data_enc normalises to v2. Each eligible file gets one meta map, and
 * its sent plain and encrypted bytes are stored at the same index so a receipt can be matched back
 * by position. Returns null when nothing is eligible or when any eligible file is blocked during
 * encoding.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile

internal class SyncMgrPrepareNewPush1(
    private val files: List<LocalFile>,
) : () -> SyncMgr.NewPushPrep? {
    override fun invoke(): SyncMgr.NewPushPrep? {
        val eligible = mutableListOf<LocalFile>()
        for (f in files) {
            if (!f.needsSync) continue
            // Skip files replaced in the local store since this list was taken.
            if (LocalFileMgr.getFile(f.id) !== f) continue
            if (!SyncMgr.hasValidDataPlain(f)) {
                Logger.warning("[SyncMgr] 新增檔案 data_plain 非合法明文，跳過 file_add id=${f.id}", "SyncMgr")
                continue
            }
            if (SyncMgr.isBlockedByNoteAK(f)) {
                Logger.warning("[SyncMgr] 新增檔案含備註但 AK 密文不可用，跳過 file_add 並保留待同步 id=${f.id}", "SyncMgr")
                continue
            }
            if (SyncMgr.isUploadBlockedByTrust(f)) continue
            if (!SyncMgr._normalizeDataEncToV2(f)) {
                Logger.warning("[SyncMgr] 新增檔案 data_enc 無法規範化為 v2，跳過 file_add id=${f.id}", "SyncMgr")
                continue
            }
            eligible.add(f)
        }
        if (eligible.isEmpty()) return null
        val metas = mutableListOf<Map<String, Any?>>()
        val ePlains = mutableListOf<ByteArray>()
        val ePEncs = mutableListOf<ByteArray?>()
        val ePAK = mutableSetOf<Int>()
        eligible.forEachIndexed { i, f ->
            ePlains.add(f.dataPlain); ePEncs.add(f.dataEnc)
            val ak = SyncMgr.encDataPlainForUpload(f)
            // This return leaves invoke, so one blocked file drops the whole batch.
            if (ak.blocked) return null
            if (!ak.sendDataPlain && SyncMgr.hasOwned2FANote(f)) return null
            val meta = mutableMapOf<String, Any?>(
                "type" to f.type,
            )
            val sentFlags = mutableListOf<String>()
            if (ak.sendDataPlain) {
                meta["data_plain"] = ak.dataPlain
                if (ak.encrypted) {
                    sentFlags.add("ak")
                    // Records the indices that sent AK-encrypted plain data, used after the
                    // receipt to report owned ids.
                    ePAK.add(i)
                }
            }
            ak.shareDataPlain?.let { meta["share_data_plain"] = it }
            f.dataFilekey?.let { meta["data_filekey"] = it }
            f.dataEnc?.let {
                meta["data_enc"] = it
                sentFlags.add("encv2")
            }
            if (sentFlags.isNotEmpty()) meta["flags"] = sentFlags
            metas.add(meta)
        }
        return SyncMgr.NewPushPrep(mapOf("list" to metas), eligible, ePlains, ePEncs, ePAK)
    }
}
