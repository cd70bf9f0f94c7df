/*
 * Prepares file data for upload. computeDiff decrypts the last server-confirmed content and the
 * current content with the file key, and returns an encrypted line diff between them.
 * encDataPlainForUpload decides how data_plain is packed into an EncPayload: file-key metadata for
 * shared-in files, account-key ciphertext when available, or raw plaintext. The helpers check that
 * data_plain unpacks to a non-empty map and detect owned 2FA files with a note, which are refused
 * the plaintext fallback.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile
import app.evbefen.models.TwoFAPlainData

private const val UPLOAD_TAG = "SyncMgr"

/**
 * 計算當前資料與「伺服器確認過的基準（synced_data_enc）」的差異統一 diff
 *
 * 以 data_filekey 解密兩端，拆出 type 對應明文欄位逐行 diff，
 * 把 diff 文字以檔案金鑰加密後回傳密文。失敗 / 無基準回 null。
 */
internal fun SyncMgr.computeDiff(file: LocalFile): ByteArray? {
    val dataKey = file.dataFilekey ?: return null
    val synced = file.syncedDataEnc ?: return null
    val current = file.dataEnc ?: return null
    // Identical ciphertexts mean nothing changed since the last confirmed sync.
    if (synced.contentEquals(current)) return null
    val fileKey = FileEnc.decFileKeyAuto(dataKey, file.sharePerm != null) ?: run {
        Logger.error("[SyncMgr] 無法解密差異所需的檔案金鑰：${file.id}", UPLOAD_TAG)
        return null
    }
    // Both sides are decrypted with this one file key. Every failing step logs its cause and
    // yields null.
    val syncedPlain = FileEnc.decFileData(synced, fileKey) ?: run {
        Logger.error("[SyncMgr] 無法解密差異所需的已同步內容：${file.id}", UPLOAD_TAG)
        return null
    }
    val syncedMap = MsgPack.unpack(syncedPlain) as? Map<*, *> ?: run {
        Logger.error("[SyncMgr] 無法解包差異所需的已同步內容：${file.id}", UPLOAD_TAG)
        return null
    }
    val currentPlain = FileEnc.decFileData(current, fileKey) ?: run {
        Logger.error("[SyncMgr] 無法解密差異所需的目前內容：${file.id}", UPLOAD_TAG)
        return null
    }
    val currentMap = MsgPack.unpack(currentPlain) as? Map<*, *> ?: run {
        Logger.error("[SyncMgr] 無法解包差異所需的目前內容：${file.id}", UPLOAD_TAG)
        return null
    }
    // Only password and note types produce a diff. Any other type, or a null from LineDiff.diff,
    // makes the function return null.
    val diffText = when (file.type) {
        "password" -> {
            // Long keys win over the short keys u, p and n. Missing or non-string values become
            // empty strings, so {u:"a"} serializes as username "a" with an empty password and
            // note.
            val oldText = DiffMerger.serializePswd(
                (syncedMap["username"] ?: syncedMap["u"]) as? String ?: "",
                (syncedMap["password"] ?: syncedMap["p"]) as? String ?: "",
                (syncedMap["note"]     ?: syncedMap["n"]) as? String ?: "",
            )
            val newText = DiffMerger.serializePswd(
                (currentMap["username"] ?: currentMap["u"]) as? String ?: "",
                (currentMap["password"] ?: currentMap["p"]) as? String ?: "",
                (currentMap["note"]     ?: currentMap["n"]) as? String ?: "",
            )
            LineDiff.diff(oldText, newText)
        }
        "note" -> LineDiff.diff(
            (syncedMap["note"] ?: syncedMap["n"]) as? String ?: "",
            (currentMap["note"] ?: currentMap["n"]) as? String ?: "",
        )
        else -> return null
    } ?: return null
    // The diff text is wrapped as a single-entry map and encrypted with the same file key as the
    // content.
    val diffPlain = MsgPack.pack(mapOf("diff" to diffText)) ?: run {
        Logger.error("[SyncMgr] 無法封裝檔案差異：${file.id}", UPLOAD_TAG)
        return null
    }
    return FileEnc.encFileData(diffPlain, fileKey) ?: run {
        Logger.error("[SyncMgr] 無法加密檔案差異：${file.id}", UPLOAD_TAG)
        return null
    }
}

/**
 * 上傳前 data_plain 的加密路由：
 * - 非合法明文 → 不上傳。
 * - shared-in 檔 → 僅以檔案金鑰封 share_data_plain。
 * - 有帳戶金鑰 → 以 AK 加密（必要時撤銷 legacy、另以檔案金鑰封一份）。
 * - 含備註的 2FA 或受管理狀態 → 拒絕明文退回（暫態）。
 * - 其餘 → 明文上傳。
 */
internal fun SyncMgr.encDataPlainForUpload(file: LocalFile, fileNeedsMigrate: Boolean = false): EncPayload {
    // Content that fails to unpack is rejected here, so leftover ciphertext is never encrypted a
    // second time.
    if (!hasValidDataPlain(file)) {
        Logger.warning(
            "[SyncMgr] data_plain 非合法明文（疑殘留密文），跳過上傳避免二次加密 id=${file.id}",
            UPLOAD_TAG
        )
        return EncPayload(false, ByteArray(0), false, null)
    }
    // Shared-in files never use the account key. Any failure in the key-to-metadata chain returns
    // an empty payload with no metadata.
    if (file.shareId != null) {
        val dataFilekey = file.dataFilekey
        if (dataFilekey != null) {
            val fileKey = FileEnc.decFileKeyAuto(dataFilekey, true)
            if (fileKey != null) {
                val meta = CryptoMgr.encPlainWithKey(file.dataPlain, fileKey.fileKey)
                if (meta != null) {
                    return EncPayload(false, ByteArray(0), false, meta)
                }
            }
        }
        Logger.warning("[SyncMgr] shared-in 檔案無法封 share_data_plain，跳過元資料更新", UPLOAD_TAG)
        return EncPayload(false, ByteArray(0), false, null)
    }
    if (CryptoMgr.hasAccountKey()) {
        val encNet = CryptoMgr.encPlainWithAK(file.dataPlain)
        if (encNet != null) {
            // 有 legacy 時須先將 pending 快照落盤，才可撤銷 legacy
            if (TrustMgr.hasLegacy(file.id) && !LocalFileMgr.withWriteLock { LocalFileMgr.saveChecked() }) {
                Logger.error("[SyncMgr] pending 快照未能落盤，不撤銷 legacy 也不上傳 id=${file.id}", UPLOAD_TAG)
                return EncPayload(false, ByteArray(0), false, null, true)
            }
            // A failed revoke blocks the upload with the same flagged empty payload as other
            // blocked cases.
            if (!TrustMgr.revokeLegacy(file.id)) {
                return EncPayload(false, ByteArray(0), false, null, true)
            }
            val sharedTo = file.sharedTo
            val dataFilekey = file.dataFilekey
            // The file-key copy is made only when migration is needed or sharedTo is non-empty,
            // and a data_filekey exists. For example, an empty sharedTo with no migration gives
            // null metadata.
            val metaForFile = if ((fileNeedsMigrate || !sharedTo.isNullOrEmpty()) && dataFilekey != null) {
                FileEnc.decFileKeyFromData(dataFilekey)?.let { CryptoMgr.encPlainWithKey(file.dataPlain, it.fileKey) }
            } else {
                null
            }
            return EncPayload(true, encNet, true, metaForFile)
        }
    }
    // Reached when there is no account key or AK encryption returned null.
    if (hasOwned2FANote(file)) {
        Logger.error("[SyncMgr] 含備註的 2FA 無法取得 AK 密文，拒絕明文退回 id=${file.id}", UPLOAD_TAG)
        return EncPayload(false, ByteArray(0), false, null, true)
    }
    if (TrustMgr.isManaged()) {
        return EncPayload(false, ByteArray(0), false, null, true)
    }
    // Only unmanaged files without an owned 2FA note send raw data_plain.
    return EncPayload(true, file.dataPlain, false, null)
}

/** 自有（非 shared-in）2FA 檔且明文含備註 */
internal fun SyncMgr.hasOwned2FANote(file: LocalFile): Boolean {
    if (file.type != "2fa" || file.shareId != null) return false
    val map = MsgPack.unpack(file.dataPlain) as? Map<*, *> ?: return false
    return TwoFAPlainData.parseNote(map) != null
}

/** data_plain 可解包為非空 Map 才視為合法明文 */
internal fun SyncMgr.hasValidDataPlain(file: LocalFile): Boolean {
    // An empty map counts as invalid, the same as data that fails to unpack.
    val map = MsgPack.unpack(file.dataPlain) as? Map<*, *>
    return map != null && map.isNotEmpty()
}

/** 含備註的 2FA 無法取得 AK 密文時阻斷 */
internal fun SyncMgr.isBlockedByNoteAK(file: LocalFile): Boolean {
    if (!hasOwned2FANote(file)) return false
    if (!CryptoMgr.hasAccountKey()) return true
    // Runs a full AK encryption only to test that it succeeds; the ciphertext is discarded.
    return CryptoMgr.encPlainWithAK(file.dataPlain) == null
}
