/*
 * Uploads the pending rows of a ticket from the pass in batches of up to BATCH_CAP, and asks the
 * pass to record completion only when every row got a terminal result. The supervisor check runs
 * before each request and after each response. A failed check or failed request ends the round at
 * once, but rows without a terminal result are only logged and the remaining batches still go out.
 * The ticket from beginUploadSweep is handed back to completeUploadSweep, and its result maps onto
 * Outcome.
 */
package app.evbefen.services

/**
 * 靜默 sweep：分批上傳待上傳列，逐列確認伺服器回傳終態後才寫回完成戳記。
 * 守衛失效、請求失敗或任一列未得到終態 → 整輪 Incomplete，下一輪重掃。
 */
object AppDataUploadSweep {
    const val RESULT_OK: String = "ok"
    /**
     * A version conflict is not in terminalResults, so it leaves the round Incomplete.
     */
    const val RESULT_VER_CONFLICT: String = "file_ver_conflict"
    const val RESULT_NOT_FOUND: String = "file_not_found"
    const val RESULT_NOT_APP: String = "file_not_app"

    /** 完成判定的終態集；其餘（含缺失、未知字串）皆非完成態。 */
    val terminalResults: Set<String> = setOf(RESULT_OK, RESULT_NOT_FOUND, RESULT_NOT_APP)

    /** 單請求上傳上限。run 內部分批、回應逐批驗。 */
    const val BATCH_CAP: Int = 200

    sealed class Outcome {
        /** 沒有待上傳的列。 */
        object NothingPending : Outcome()
        /** 票據已作廢，不寫入。 */
        object Discarded : Outcome()

        /** 上傳請求失敗、守衛失效或有列未得到終態，未完成。 */
        object Incomplete : Outcome()

        /** 寫回 uploadedGen 失敗；下一輪重掃。 */
        object CompletionFailed : Outcome()
        class Completed(val stillPending: Boolean) : Outcome()
    }

    /**
     * 上傳票據內全部待辦列；每批送出前與收到回應後都驗 [isSupervisorValid]。
     */
    internal suspend fun run(
        safeId: String,
        pass: AppDataEnvelopePass = AppDataEnvelopePass.shared,
        uploader: AppDataRewrapUploader = ApiAppDataRewrapUploader,
        isSupervisorValid: (() -> Boolean)? = null,
    ): Outcome {
        val (ticket, pending) = pass.beginUploadSweep(safeId) ?: return Outcome.NothingPending
        // Cleared by any unsettled row, but the loop keeps going, so every batch is still sent
        // before the round is judged.
        var allSettled = true
        var start = 0
        while (start < pending.size) {
            if (isSupervisorValid?.invoke() == false) {
                Logger.warning("[AppDataSweep] 守衛已失效，本輪不完成", TAG)
                return Outcome.Incomplete
            }
            // For 450 rows the slices are 0–200, 200–400 and 400–450; minOf keeps the last slice
            // in range.
            val chunk = pending.subList(start, minOf(start + BATCH_CAP, pending.size))
            start += BATCH_CAP
            val filesMap: List<Map<String, Any>> =
                chunk.map { row ->
                    mapOf("file_id" to row.id, "ver" to row.ver, "data_filekey" to row.dataFilekey)
                }
            val response = uploader.appRewrap(filesMap, isSupervisorValid)
            val results = response.getOrNull() ?: run {
                Logger.warning("[AppDataSweep] 上傳請求失敗，本輪不完成：$response", TAG)
                return Outcome.Incomplete
            }
            // Results that arrive after the guard has lapsed are dropped even when the request
            // succeeded.
            if (isSupervisorValid?.invoke() == false) {
                Logger.warning("[AppDataSweep] 回應後守衛已失效，本輪不完成", TAG)
                return Outcome.Incomplete
            }
            /** 逐列驗終態：缺失或非終態的列使整輪不完成。 */
            for (row in chunk) {
                // An id missing from the response counts as unsettled, the same as an unknown
                // string.
                val result = results[row.id]
                if (result == null || result !in terminalResults) {
                    Logger.warning("[AppDataSweep] 列未得到終局結果，本輪不完成 id=${row.id} result=${result ?: "nil"}", TAG)
                    allSettled = false
                }
            }
        }
        if (!allSettled) {
            return Outcome.Incomplete
        }
        // Reached only when every batch returned and every row settled.
        return when (val outcome = pass.completeUploadSweep(ticket)) {
            is AppDataCompletionOutcome.Discarded -> {
                Logger.info("[AppDataSweep] 票據已作廢（帳號金鑰重建或條目不存在），不寫入", TAG)
                Outcome.Discarded
            }
            is AppDataCompletionOutcome.Failed -> {
                Logger.error("[AppDataSweep] 寫回 uploadedGen 失敗，下一輪重掃", TAG)
                Outcome.CompletionFailed
            }
            is AppDataCompletionOutcome.Completed -> Outcome.Completed(outcome.stillPending)
        }
    }

    private const val TAG = "AppDataSweep"
}
