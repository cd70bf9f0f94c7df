/*
 * Tracks one AppData envelope record per safe id, including its phase, epoch and two upload
 * counters, and stores every change through the KeysetWriter. Each method re-resolves the record
 * inside LocalFileMgr.withWriteLock, so a decision and its write see the same state. Callers
 * register an upload, which bumps uploadGen, and mark the envelope DONE. They then take a ticket
 * that captures epoch and uploadGen together with a row snapshot. completeUpload later moves
 * uploadedGen forward only if the stored epoch still matches the ticket.
 */
package app.evbefen.services

/**
 * AppData envelope 記錄的狀態機。
 *
 * epoch 綁定非同步上傳 ticket；所有讀取與寫入都位於 [LocalFileMgr.withWriteLock] 內。
 */
internal class AppDataEnvelopeLedger(
    private val storage: KeysetWriter,
    private val makeEpoch: () -> ByteArray = AppDataEnvelopeState::randomEpoch
) {
    private companion object {
        const val TAG = "AppDataEnvelope"
    }

    fun resolve(safeId: String): AppDataEnvelopeResolution = LocalFileMgr.withWriteLock {
        AppDataEnvelopeState.resolve(safeId, storage, makeEpoch)
    }

    fun isDone(safeId: String): Boolean = LocalFileMgr.withWriteLock {
        val resolution = AppDataEnvelopeState.resolve(safeId, storage, makeEpoch)
        resolution is AppDataEnvelopeResolution.Record &&
            resolution.record.phase == AppDataEnvelopeRecord.Phase.DONE
    }

    fun registerUpload(safeId: String): AppDataEnvelopeRecord? = LocalFileMgr.withWriteLock {
        val resolution = AppDataEnvelopeState.resolve(safeId, storage, makeEpoch)
        // Stopping at Long.MAX_VALUE keeps the +1 below from overflowing. Any resolution other
        // than Record also yields null.
        if (resolution !is AppDataEnvelopeResolution.Record ||
            resolution.record.uploadGen == Long.MAX_VALUE
        ) {
            Logger.error("[AppDataEnvelope] 無法登記上傳：狀態不可用", TAG)
            return@withWriteLock null
        }
        val next = resolution.record.copy(uploadGen = resolution.record.uploadGen + 1L)
        // The bumped record is returned only if the write succeeded, so callers never hold a
        // generation that was not stored.
        return@withWriteLock if (AppDataEnvelopeState.write(next, safeId, storage)) next else null
    }

    fun markDone(safeId: String): Boolean = LocalFileMgr.withWriteLock {
        val resolution = AppDataEnvelopeState.resolve(safeId, storage, makeEpoch)
        // Unlike registerUpload, this needs a persisted record, so DONE is never written over a
        // resolution whose persisted flag is false.
        if (resolution !is AppDataEnvelopeResolution.Record || !resolution.persisted) {
            Logger.error("[AppDataEnvelope] 無法標記完成：條目不存在或狀態不可用", TAG)
            return@withWriteLock false
        }
        // An already DONE record returns true without rewriting, so repeated calls are idempotent.
        if (resolution.record.phase == AppDataEnvelopeRecord.Phase.DONE) return@withWriteLock true
        return@withWriteLock AppDataEnvelopeState.write(
            resolution.record.copy(phase = AppDataEnvelopeRecord.Phase.DONE),
            safeId,
            storage
        )
    }

    fun <S> beginUploadTicket(
        safeId: String,
        snapshot: () -> S
    ): Pair<AppDataUploadTicket, S>? = LocalFileMgr.withWriteLock {
        val resolution = AppDataEnvelopeState.resolve(safeId, storage, makeEpoch)
        if (resolution is AppDataEnvelopeResolution.Record && resolution.persisted) {
            val record = resolution.record
            if (record.phase == AppDataEnvelopeRecord.Phase.DONE && record.hasPendingUpload) {
                return@withWriteLock try {
                    // The snapshot runs under the same lock, so the rows match the epoch and
                    // uploadGen in the ticket. If it throws, no ticket is issued this round.
                    val rows = snapshot()
                    Pair(AppDataUploadTicket(safeId, record.epoch, record.uploadGen), rows)
                } catch (e: Exception) {
                    Logger.error("[AppDataEnvelope] 讀取列快照失敗，本輪不上傳：${e.message}", TAG)
                    null
                }
            }
        }
        null
    }

    fun completeUpload(ticket: AppDataUploadTicket): AppDataCompletionOutcome = LocalFileMgr.withWriteLock {
        val resolution = when (val resolved = AppDataEnvelopeState.resolve(ticket.safeId, storage, makeEpoch)) {
            is AppDataEnvelopeResolution.Unavailable -> return@withWriteLock AppDataCompletionOutcome.Failed
            is AppDataEnvelopeResolution.NoAccountKey -> return@withWriteLock AppDataCompletionOutcome.Discarded
            is AppDataEnvelopeResolution.Record -> resolved
        }
        val record = resolution.record
        // An unpersisted record or a different epoch means the ticket no longer matches the stored
        // envelope, so nothing is written.
        if (!resolution.persisted || !record.epoch.contentEquals(ticket.epoch)) {
            return@withWriteLock AppDataCompletionOutcome.Discarded
        }
        // uploadedGen only moves forward and never passes uploadGen. With uploadedGen 3 and
        // uploadGen 5, a ticket for 4 gives 4, and a late ticket for 2 leaves 3.
        val next = record.copy(uploadedGen = minOf(maxOf(record.uploadedGen, ticket.uploadGen), record.uploadGen))
        if (!AppDataEnvelopeState.write(next, ticket.safeId, storage)) {
            AppDataCompletionOutcome.Failed
        } else {
            AppDataCompletionOutcome.Completed(next.hasPendingUpload)
        }
    }

    fun registerUpload(safeId: String, writeRows: () -> Boolean): AppDataRegistrationOutcome =
        LocalFileMgr.withWriteLock {
            // 先登記上傳世代，登記成功後才寫入列。
            if (registerUpload(safeId) == null) return@withWriteLock AppDataRegistrationOutcome.REGISTRATION_FAILED
            // On WRITE_FAILED the uploadGen bump is already stored and is not undone.
            if (writeRows()) AppDataRegistrationOutcome.WRITTEN else AppDataRegistrationOutcome.WRITE_FAILED
        }
}
