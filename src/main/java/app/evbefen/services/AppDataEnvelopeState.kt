/*
 * Manages a per-account state entry stored through a KeysetWriter. At account creation it returns
 * an initial DONE entry for the caller to commit. Before a rewrap it reads the entry without
 * writing, and if the entry is absent it uses the account key's presence to choose between a fresh
 * PENDING record and NoAccountKey. After writing, it reads the bytes back and compares them. A
 * failed read never yields a record: it becomes null, Unavailable or false.
 */
package app.evbefen.services

import java.security.SecureRandom
import java.util.Arrays

/**
 * 帳號作用域的 AppData 表狀態條目：建立帳號時一併提交的初始條目、正式重包裹前的探測，以及寫入後回驗。
 */
object AppDataEnvelopeState {

    private const val TAG = "AppDataEnvelope"
    private val random = SecureRandom()

    /** 帳號作用域的表狀態條目鍵名。 */
    fun entryKey(safeId: String): String = "user_${safeId}_appDataEnvelope"

    fun randomEpoch(): ByteArray = ByteArray(8).also { random.nextBytes(it) }

    /**
     * 建立帳號時隨同提交的表狀態條目：
     * - 帳號金鑰尚不存在 → 一筆 DONE 記錄；
     * - 帳號金鑰已存在 → 空（不覆寫）；
     * - 讀取失敗 → null。
     *
     * @param makeEpoch epoch 工廠；預設 [randomEpoch]。
     */
    fun creationEntries(
        safeId: String,
        storage: KeysetWriter,
        makeEpoch: () -> ByteArray = ::randomEpoch,
    ): Map<String, ByteArray>? {
        // Reads the account key, not the state entry, so an existing account gets an empty map and
        // its state is never overwritten.
        return when (storage.getBytesResult(KeysetCommit.encSkKey(safeId))) {
            is ReadResult.Failed -> null
            is ReadResult.Found -> emptyMap()
            is ReadResult.Missing -> {
                // A new account starts in DONE with the two counters at 1 and 0, unlike the
                // PENDING record in resolve, which starts at 0 and 0.
                val record = AppDataEnvelopeRecord(AppDataEnvelopeRecord.Phase.DONE, makeEpoch(), 1L, 0L)
                mapOf(entryKey(safeId) to record.encoded())
            }
        }
    }

    /**
     * 正式重包裹前探測目前表狀態（只讀不寫）：
     * - safeId 為空 → NoAccountKey；
     * - 條目存在且可解 → 既有記錄；毀損 → Unavailable；
     * - 條目不存在 → 依帳號金鑰分流：有 → 新 PENDING 記錄，無 → NoAccountKey；
     * - 讀取失敗 → Unavailable。
     *
     * @param makeEpoch 新 PENDING 的 epoch 工廠；預設 [randomEpoch]。
     */
    internal fun resolve(
        safeId: String,
        storage: KeysetWriter,
        makeEpoch: () -> ByteArray = ::randomEpoch,
    ): AppDataEnvelopeResolution {
        // Returns before any storage read, so an empty id touches nothing.
        if (safeId.isEmpty()) return AppDataEnvelopeResolution.NoAccountKey
        when (val bytes = storage.getBytesResult(entryKey(safeId))) {
            is ReadResult.Failed -> return AppDataEnvelopeResolution.Unavailable
            is ReadResult.Found ->
                AppDataEnvelopeRecord.decode(bytes.value)?.let {
                    // Passes true for a record decoded from storage, where the new PENDING record
                    // below passes false.
                    return AppDataEnvelopeResolution.Record(it, true)
                }
                    ?: run {
                        // Undecodable bytes count as unavailable rather than missing, so resolve
                        // never swaps a corrupt entry for a new PENDING record.
                        Logger.error("[AppDataEnvelope] 狀態條目毀損，視為儲存不可用", TAG)
                        return AppDataEnvelopeResolution.Unavailable
                    }
            is ReadResult.Missing -> {}
        }
        // Reached only when the state entry is missing.
        when (val key = storage.getBytesResult(KeysetCommit.encSkKey(safeId))) {
            is ReadResult.Failed -> return AppDataEnvelopeResolution.Unavailable
            is ReadResult.Missing -> return AppDataEnvelopeResolution.NoAccountKey
            is ReadResult.Found ->
                return AppDataEnvelopeResolution.Record(
                    AppDataEnvelopeRecord(AppDataEnvelopeRecord.Phase.PENDING, makeEpoch(), 0L, 0L),
                    false,
                )
        }
    }

    /**
     * 以單一 [KeysetWriter.setAll] 寫入表狀態後重讀回驗：讀回的 bytes 與寫入相符才回 true，
     * 寫入失敗或讀回不符一律回 false。
     */
    internal fun write(record: AppDataEnvelopeRecord, safeId: String, storage: KeysetWriter): Boolean {
        val bytes = record.encoded()
        val key = entryKey(safeId)
        if (!storage.setAll(mapOf(key to bytes), emptyMap())) {
            Logger.error("[AppDataEnvelope] 狀態條目寫入失敗", TAG)
            return false
        }
        // The read-back catches a write that reports success but leaves different bytes; Missing
        // and Failed also fall through to false.
        when (val readBack = storage.getBytesResult(key)) {
            is ReadResult.Found ->
                if (Arrays.equals(readBack.value, bytes)) {
                    return true
                }
            else -> {}
        }
        Logger.error("[AppDataEnvelope] 狀態條目讀回不符", TAG)
        return false
    }
}
