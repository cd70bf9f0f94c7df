package app.evbefen.services

import app.evbefen.models.LocalFile
import app.evbefen.models.extractFlags
import app.evbefen.models.extractVer
import app.evbefen.services.SyncMgr.NewPushPrep
import app.evbefen.services.SyncMgr.PushPrep

/**
 * The push builders and receipt commits of an earlier `LocalFile` model (`dataAK`, `keyHash`,
 * `dataSign`, `noteAkScVer`, `markDataLoaded` …), moved here from [SyncMgr] unchanged. [SyncMgr]
 * builds its pushes with [PreparePushAction] and [SyncMgrPrepareNewPush1] and commits receipts
 * with [SyncMgrCommitReceipt1] and [SyncMgrCommitNewReceipt1], which fit the current model; this
 * other copy stays out of the build.
 */
internal object SyncMgrStalePush {
    private const val TAG = "SyncMgr"

    /**
     * 準備推送單筆檔案的參數與送出內容的快照。
     *
     * @param file 待推送的本地檔案條目。
     */
    private fun _preparePush(file: LocalFile): PushPrep? = LocalFileMgr.withWriteLock {
        val dataPlainSnapshot = file.dataPlain?.copyOf()

        // 最終縱深防線：確保上傳前 dataPlain 有對齊 16 倍數。
        if (dataPlainSnapshot != null && dataPlainSnapshot.size % 16 != 0) {
            val dataEnc = file.dataEnc
            val dataFilekey = file.dataFilekey
            val aligned = if (dataEnc != null && dataFilekey != null) {
                val filekey = FileEnc.decFileKeyAuto(dataFilekey, file.shareId != null)
                if (filekey != null) FileEnc.decFileData(dataEnc, filekey) else null
            } else null

            if (aligned != null && aligned.size % 16 == 0) {
                file.markDataLoaded(aligned, aligned.size.toLong())
            } else {
                Logger.error("[SyncMgr] 備註對齊失敗，保留待同步避免髒資料上傳：${file.id}", TAG)
                return@withWriteLock null
            }
        }

        val ver = file.ver
        /**
         * Read again after the alignment step rather than reusing the earlier snapshot.
         */
        val sentPlain = file.dataPlain?.copyOf() ?: run {
            Logger.error("[SyncMgr] 待推送檔案缺少 dataPlain，無法推送：${file.id}", TAG)
            return@withWriteLock null
        }

        val sentEnc = file.dataEnc?.copyOf()

        val pendingRevision = file.pendingRevision?.copyOf()

        val hasNote = file.hasNote

        val ownedNoteCount = CryptoMgr._countOwnedNotes(sentPlain)
        val compressed = CryptoMgr._adjustNotesCount(sentPlain, ownedNoteCount)
        val sentAK = file.dataAK != null && hasNote

        val params = if (sentAK) {
            // If the AK ciphertext or the sealed box cannot be produced, the whole file is
            // skipped, not sent without them.
            val akEnc = file.dataAK ?: return@withWriteLock null
            val akScBox = CryptoMgr.noteAkScCBox(compressed) ?: return@withWriteLock null
            mapOf(
                "id" to file.id,
                "ver" to ver,
                "data" to compressed,
                "share_id" to file.shareId,
                "data_ak_enc" to akEnc,
                "data_ak_sc_box" to akScBox
            )
        } else {
            mapOf("id" to file.id, "ver" to ver, "data" to compressed, "share_id" to file.shareId)
        }

        /**
         * Called only after every early null return, so a skipped file never begins a push.
         */
        PendingRemoteWins.beginPush(file.id)
        PushPrep(
            params = params,
            oldVer = ver,
            sentPlain = sentPlain,
            sentEnc = sentEnc,
            encDiff = pendingRevision,
            contentWrite = true,
            sentAK = sentAK
        )
    }

    /**
     * 準備新檔案之批次推送清單，並彙整各檔案送出的內容。
     *
     * @param files 準備推送的檔案條目清單。
     * @return 準備完成的推送包裹，若無有效檔案則回傳 null。
     */
    private fun _prepareNewPush(files: List<LocalFile>): NewPushPrep? = LocalFileMgr.withWriteLock {
        val valid = mutableListOf<LocalFile>()
        val dataPlainList = mutableListOf<ByteArray>()
        val dataEncList = mutableListOf<ByteArray?>()
        val companionIdxs = mutableSetOf<Int>()

        for (file in files) {
            var dPlain = file.dataPlain?.copyOf()

            // Files without plaintext are skipped. With no file key they are marked not found;
            // otherwise the retry count is set to its limit.
            if (dPlain == null) {
                // 缺少明文時無法推送，依是否有檔案金鑰標記狀態後略過。
                if (file.dataFilekey == null) {
                    file.markDataLoadFailed(StorageError.FILE_NOT_FOUND)
                } else {
                    file.dataAttemptCount = LocalFile.DATA_RETRY_LIMIT
                }
                continue
            }

            var dEnc = file.dataEnc?.copyOf()
            // If the file key cannot be decrypted, dEnc stays null and the file is still sent.
            if (dEnc == null) {
                val filekey = file.dataFilekey?.let {
                    FileEnc.decFileKeyAuto(it, file.shareId != null)
                }
                if (filekey != null) {
                    dEnc = FileEnc.encFileData(CryptoMgr._adjustNotesCount(dPlain, CryptoMgr._countOwnedNotes(dPlain)), filekey)
                    file.dataEnc = dEnc
                    file.markDataDirty()
                }
            }

            // 重新計算自有備註數，若有調整則一併更新檔案。
            val realCount = CryptoMgr._countOwnedNotes(dPlain)
            val adjusted = CryptoMgr._adjustNotesCount(dPlain, realCount)
            // Metadata is rewritten only when the note count actually changed the bytes. dataHash
            // is the base64 of SHA-256 of the new bytes.
            if (!adjusted.contentEquals(dPlain)) {
                dPlain = adjusted
                file.dataPlain = adjusted
                file.dataLen = adjusted.size.toLong()
                file.dataHash = Fmt.base64Encode(Hash.sha256(adjusted))
                file.markDataDirty()
            }

            valid.add(file)
            dataPlainList.add(dPlain)
            dataEncList.add(dEnc)

            // 記錄帶有 AK 備註的檔案索引
            if (file.dataAK != null && file.hasNote) {
                // This is an index into valid, so it lines up with files, sentPlain and sentEnc.
                // _commitNewReceipt matches server metas against these by the same position.
                companionIdxs.add(valid.size - 1)
            }
        }

        if (valid.isEmpty()) return@withWriteLock null

        val ids = valid.map { it.id }
        val shareIds = valid.map { it.shareId }
        /**
         * ids, data and share_ids are parallel lists in the same order.
         */
        val params = mapOf("ids" to ids, "data" to dataPlainList, "share_ids" to shareIds)

        NewPushPrep(params, valid, dataPlainList, dataEncList, companionIdxs)
    }

    /**
     * 將伺服器回傳之檔案更新資料同步至本地檔案資料庫。
     *
     * @param file 原始待推送的本地檔案條目。
     * @param prep 前一準備步驟所封存的推送包裹。
     * @param data 伺服端回傳的更新後資料。
     */
    private fun _commitReceipt(file: LocalFile, prep: PushPrep, data: Map<String, Any?>) {
        // A version the receipt cannot prove is deferred, and the local file is left untouched.
        val newVer = PendingRemoteWins.provenWriteVer(data.extractVer(), prep.oldVer, prep.contentWrite)
        if (newVer == null) {
            PendingRemoteWins.deferUnprovenReceipt(file.id, "file_update", prep.oldVer, data.extractVer())
            return
        }
        var ownedNoteOverwritten = false

        LocalFileMgr.withWriteLock {
            file.advanceVer(
                newVer = newVer,
                committedData = null,
                committedDataLen = prep.sentPlain.size.toLong(),
                committedDataEnc = prep.sentEnc
            )

            // The signature is redone over the base64 of the sent ciphertext, only when the file
            // already has one and its flags do not mark independent signing.
            if (file.dataSign != null && prep.sentEnc != null && !CryptoMgr.isIndependentSign(file.flags)) {
                val newSig = CryptoMgr.signText(Fmt.base64Encode(prep.sentEnc))
                if (newSig != null) file.dataSign = newSig
            }
            if (file.keyHash != null && CryptoMgr.encPk() != null) {
                // keyHash is the first 16 bytes of SHA-256 of the sent plaintext. 16 bytes
                // base64-encode to 24 characters.
                val keyHashBytes = CryptoMgr.encPk()?.let { Hash.sha256(prep.sentPlain).copyOf(16) }
                if (keyHashBytes != null) {
                    file.keyHash = Fmt.base64Encode(keyHashBytes)
                }
            }
            if (prep.sentAK) {
                file.noteAkScVer = newVer
            }

            // 若伺服器回傳有覆寫備註，比對備註物件數是否一致。
            val rawFlags = data["flags"] as? List<*>
            // The overwrite check runs only when the server returns parseable flags. It compares
            // owned-note counts of the sent plaintext against the server flags.
            extractFlags(rawFlags)?.let { sFlags ->
                ownedNoteOverwritten = CryptoMgr._countOwnedNotes(prep.sentPlain) != CryptoMgr._countOwnedNotes(sFlags)
            }
            // Applied after the comparison, so the check uses the server flags against what was
            // sent.
            file.applyFlagsFromServer(rawFlags)
            file.reconcileAfterPush(
                ownedNoteOverwritten = ownedNoteOverwritten,
                contentClean = PendingRemoteWins.contentMatchesOriginalFile(file),
                accountKeyMissingOnDevice = !CryptoMgr.hasAccountKey()
            )
        }
        // The TrustMgr calls happen after the write lock is released.
        if (ownedNoteOverwritten) {
            TrustMgr.noteOwnedVerified(file.id)
            TrustMgr.flush()
        }
    }

    /**
     * 將伺服器回傳之新檔案資料同步至本地檔案資料庫。
     *
     * @param prep 前一準備步驟所封存的推送包裹。
     * @param data 伺服端回傳的新檔案版本映射。
     * @return 回應中含有 `file_metas_added` 時回傳 true。
     */
    private fun _commitNewReceipt(prep: NewPushPrep, data: Map<String, Any?>): Boolean {
        // Without file_metas_added nothing is committed and no reload is emitted. The files stay
        // pending.
        val ids = data["file_metas_added"] as? List<*> ?: return false
        val verifiedIds = ArrayList<String>()

        LocalFileMgr.withWriteLock {
            ids.forEachIndexed { i, meta ->
                if (i >= prep.files.size) return@forEachIndexed
                val file = prep.files[i]
                if (file.safeId != CryptoMgr.getSafeId()) return@forEachIndexed

                val m = meta as? Map<String, Any?> ?: return@forEachIndexed
                val newVer = m.extractVer() ?: return@forEachIndexed

                file.applyNewReceipt(
                    newVer = newVer,
                    committedData = null,
                    committedDataLen = prep.sentPlain[i].size.toLong(),
                    committedDataEnc = prep.sentEnc[i]
                )

                if (file.dataSign != null && prep.sentEnc[i] != null && !CryptoMgr.isIndependentSign(file.flags)) {
                    val newSig = CryptoMgr.signText(Fmt.base64Encode(prep.sentEnc[i]!!))
                    if (newSig != null) file.dataSign = newSig
                }
                if (file.keyHash != null && CryptoMgr.encPk() != null) {
                    val keyHashBytes = CryptoMgr.encPk()?.let { Hash.sha256(prep.sentPlain[i]).copyOf(16) }
                    if (keyHashBytes != null) {
                        file.keyHash = Fmt.base64Encode(keyHashBytes)
                    }
                }
                if (i in prep.sentAK) {
                    file.noteAkScVer = newVer
                }

                var ownedNoteOverwritten = false
                val rawFlags = m["flags"] as? List<*>
                extractFlags(rawFlags)?.let { sFlags ->
                    ownedNoteOverwritten = CryptoMgr._countOwnedNotes(prep.sentPlain[i]) != CryptoMgr._countOwnedNotes(sFlags)
                }
                file.applyFlagsFromServer(rawFlags)

                file.reconcileAfterPush(
                    ownedNoteOverwritten = ownedNoteOverwritten,
                    contentClean = file.dataPlain?.contentEquals(prep.sentPlain[i]) == true,
                    accountKeyMissingOnDevice = !CryptoMgr.hasAccountKey()
                )
                verifiedIds.add(file.id)
            }
        }
        if (verifiedIds.isNotEmpty()) {
            verifiedIds.forEach { TrustMgr.noteOwnedVerified(it) }
            TrustMgr.flush()
        }
        // Returns true whenever the list is present, even if no entry was committed, so a reload
        // is still emitted.
        return true
    }
}
