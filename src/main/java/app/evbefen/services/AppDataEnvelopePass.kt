/*
 * Rewraps the app-data envelopes of local rows for the current safe id while holding the local
 * file write lock, with a ledger record controlling each step. run resolves the record and returns
 * early once it is DONE. It then checks that the store and keys are ready, reads all rows, asks
 * the injected plan for new envelopes, and registers intent in the ledger. After that it swaps
 * envelopes only on rows that already carried a dataFilekey, and marks the record done. Every
 * failure returns false and leaves the record pending, so a later run starts over. The
 * upload-sweep and ingest helpers delegate to the same ledger, and shared wires in the production
 * dependencies.
 */
package app.evbefen.services

/**
 * App 資料封套改包：在寫鎖內讀取本機 App 資料列，依 [plan] 算出新封套並寫回，
 * 最後在 [AppDataEnvelopeLedger] 標記 done。任何一步失敗就維持 pending、本輪不往下。
 */
internal class AppDataEnvelopePass(
    val ledger: AppDataEnvelopeLedger,
    private val rows: AppDataRowStore,
    private val currentSafeId: () -> String?,
    private val keysReady: () -> Boolean,
    private val plan: (List<AppDataRewrapRow>) -> AppDataRewrapPlan,
) {
    fun run(): Boolean =
        LocalFileMgr.withWriteLock {
            // With no current safe id there is nothing to rewrap, so this counts as success and
            // the ledger is not touched.
            val safeId = currentSafeId() ?: return@withWriteLock true

            val state = ledger.resolve(safeId)
            val record = when (state) {
                is AppDataEnvelopeResolution.Unavailable -> {
                    Logger.error("[AppDataPass] 安全儲存不可用，本輪不往下", "AppDataPass")
                    return@withWriteLock false
                }
                is AppDataEnvelopeResolution.NoAccountKey -> {
                    Logger.error("[AppDataPass] 找不到目前帳號的金鑰，本輪不往下", "AppDataPass")
                    return@withWriteLock false
                }
                is AppDataEnvelopeResolution.Record -> state.record
            }
            // A DONE record returns true before the store and key checks, so a finished account
            // never depends on them.
            if (record.phase == AppDataEnvelopeRecord.Phase.DONE) return@withWriteLock true

            if (!rows.isStoreReady()) {
                Logger.warning("[AppDataPass] 本機庫尚未就緒，本輪不往下", "AppDataPass")
                return@withWriteLock false
            }
            if (!keysReady()) {
                Logger.warning("[AppDataPass] 使用者金鑰尚未載入，本輪不往下", "AppDataPass")
                return@withWriteLock false
            }

            val rowsList = try {
                rows.allRowsOrThrow(safeId)
            } catch (e: Exception) {
                Logger.error("[AppDataPass] 讀取本機列失敗，本輪不往下：${e.message}", "AppDataPass")
                return@withWriteLock false
            }
            val decision = plan(rowsList.map { row ->
                AppDataRewrapRow(
                    id = row.id,
                    type = row.type,
                    isSharedIn = row.shareId != null || row.sharePerm != null || row.ownerSafeId != null,
                    dataPlain = row.dataPlain,
                    dataFilekey = row.dataFilekey,
                )
            })
            val envelopes = when (decision) {
                is AppDataRewrapPlan.KeysUnavailable -> {
                    Logger.warning("[AppDataPass] 無法取得金鑰，本輪不往下", "AppDataPass")
                    return@withWriteLock false
                }
                is AppDataRewrapPlan.Rewrites -> decision.envelopes
                // 沒有任何帶封套的列打得開：多半是金鑰不符，維持 pending。
                is AppDataRewrapPlan.NoRowOpens -> {
                    Logger.error("[AppDataPass] 所有帶封套的列都開不出來，疑似金鑰不符，維持 pending", "AppDataPass")
                    return@withWriteLock false
                }
            }

            // 先登記改包意圖，登記失敗就不寫列。
            if (ledger.registerUpload(safeId) == null) {
                Logger.error("[AppDataPass] 登記改包意圖失敗，本輪不往下", "AppDataPass")
                return@withWriteLock false
            }

            // 只換封套：有新封套且原本帶 dataFilekey 的列才寫回；沒有新封套就跳過這段。
            if (envelopes.isNotEmpty()) {
                // Rows that got a new envelope but had no old dataFilekey are dropped, so the swap
                // list can be shorter than envelopes; envelopes for ids a and b, where only a has
                // a dataFilekey, yield one swap.
                val rewriteSwaps = rowsList.mapNotNull { row ->
                    envelopes[row.id]?.let { envelope ->
                        row.dataFilekey?.let { old ->
                            AppDataEnvelopeSwap(row.id, old, envelope)
                        }
                    }
                }
                try {
                    rows.saveEnvelopeSwapsOrThrow(safeId, rewriteSwaps)
                } catch (e: Exception) {
                    Logger.error("[AppDataPass] 寫入改包後的列失敗（記憶體與磁碟維持舊封套），維持 pending：${e.message}", "AppDataPass")
                    return@withWriteLock false
                }
            }

            // This step is also reached when envelopes is empty, so an account with nothing to
            // rewrap is still marked done after registration.
            if (!ledger.markDone(safeId)) {
                Logger.error("[AppDataPass] 標記 done 失敗，維持 pending", "AppDataPass")
                return@withWriteLock false
            }
            // The logged count is envelopes.size, which can be larger than the number of swaps
            // actually written.
            Logger.info("[AppDataPass] App 資料封套改包完成：${envelopes.size} 列", "AppDataPass")
            true
        }

    /**
     * 開一張上傳票據：收集未分享、帶 App 資料封套，且 id 與 ver 皆為伺服器發出格式的 App 資料列。
     */
    fun beginUploadSweep(safeId: String): Pair<AppDataUploadTicket, List<AppDataUploadRow>>? =
        ledger.beginUploadTicket(safeId) {
        // Exceptions from allRowsOrThrow are not caught inside this block; they propagate out of
        // it into beginUploadTicket.
        val rowsList = rows.allRowsOrThrow(safeId)
        var skippedDriftRows = 0
        val uploadRows = rowsList.mapNotNull { row ->
            val fileKey = row.dataFilekey
            val candidate = row.type == "app" &&
                row.shareId == null && row.sharePerm == null && row.ownerSafeId == null &&
                fileKey != null &&
                _appDataEnvelopeKind(FileEnc, fileKey) == AppDataEnvelopeKind.APP_DATA
            if (!candidate) null else {
                // id 或 ver 不是伺服器發出格式的列不登記，只計數。
                if (AppDataServerValue.isServerFormed(row.id) &&
                    AppDataServerValue.isServerFormed(row.ver)
                ) {
                    AppDataUploadRow(row.id, row.ver, fileKey)
                } else {
                    skippedDriftRows += 1
                    null
                }
            }
        }
        if (skippedDriftRows > 0) {
            Logger.info("[AppDataPass] 上傳掃描略過 $skippedDriftRows 列：id 或 ver 不是伺服器發出的格式（尚未同步的本機列）", "AppDataPass")
        }
        uploadRows
    }

    fun completeUploadSweep(ticket: AppDataUploadTicket): AppDataCompletionOutcome =
        ledger.completeUpload(ticket)

    /**
     * Ingest is open only once the ledger reports this safe id as done.
     */
    fun isIngestOpen(safeId: String): Boolean = ledger.isDone(safeId)

    /**
     * The write callback goes to the ledger's registerUpload, and whatever outcome it returns is
     * passed through unchanged.
     */
    fun registerThenWriteRestoredRows(safeId: String, write: () -> Boolean): AppDataRegistrationOutcome =
        ledger.registerUpload(safeId, write)

    fun registerUploadForLegacyIncoming(safeId: String): Boolean =
        ledger.registerUpload(safeId) != null

    companion object {
        /**
         * Built lazily on first access, so KeychainMgr, FileEnc and the other singletons are only
         * reached when shared is first used.
         */
        val shared: AppDataEnvelopePass by lazy {
            AppDataEnvelopePass(
                ledger = AppDataEnvelopeLedger(KeychainMgr),
                rows = LocalFileAppDataRows,
                currentSafeId = { CryptoMgr.getSafeId() },
                keysReady = { appDataRewrapKeysReady(FileEnc) },
                plan = { rows -> planAppDataRewrap(FileEnc, rows) },
            )
        }

        /** 安全儲存就緒才執行改包。 */
        fun ensureDone(): Boolean =
            SecureStoreGate.isReady() && shared.run()
    }
}
