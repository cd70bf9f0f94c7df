package app.evbefen.services

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * 可搜尋內容快取：把每筆項目解密後的明文提取為小寫 token（password: username+note；
 * 其他: note），常駐於此 process 內存，供子字串搜尋。
 * 注意：已解密明文 / token 永遠不落盤或寫日誌；僅保留在 process 內存。
 *
 * 一致性守護：執行緒安全（所有狀態以 synchronized 守護）。背景索引啟動時擷取 safeId 與
 * generation 快照，回存前原子比對 current==captured 才寫入，避免帳號切換後回寫舊資料。
 * 無逐出上限，依 versionToken 失效。
 */
object ContentSearchCache {
    private const val TAG = "ContentSearchCache"

    data class Entry(val versionToken: Long, val fields: List<String>)

    private val cache = mutableMapOf<String, Entry>()
    // 各 type 已完成索引時的 fileStoreRevision。
    private val indexedRevisionByType: MutableMap<String, Long> = mutableMapOf()
    // 正在索引的 type（避免並發重複）— 以 type→generation 代次表達；僅當代次仍匹配才會移除。
    private val inFlightGenerationByType: MutableMap<String, Long> = mutableMapOf()
    // 當前 cache 填入時所屬的帳號 safeId；safeId 變即整體 clear+reset（帳號守護）。
    private var filledSafeId: String? = null

    // 代次守護：每次整體清空 / 帳號切換 clear 即遞增。背景解密啟動時擷取快照，
    // 回存前原子比對 current==captured，確保跨帳號舊資料絕不寫回。
    internal var generation: Long = 0L

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    data class WorkItem(
        val id: String,
        val versionToken: Long,
        val dataFileKey: ByteArray?,
        val dataEnc: ByteArray?,
        val isShared: Boolean,
        val isPswd: Boolean,
    )

    // MARK: - 帳號守護

    /** 帳號變更即清空（防止另一帳號殘留）。 */
    private fun _invalidateIfAccountChanged() {
        // Callers must already hold the object lock. A change to or from a null safeId also counts
        // as an account change.
        val sid = CryptoMgr.safeId
        if (sid == filledSafeId) return
        cache.clear()
        indexedRevisionByType.clear()
        inFlightGenerationByType.clear()
        filledSafeId = sid
        // Bumping the generation makes any background build started before this point discard its
        // results.
        generation++
    }

    @Synchronized
    fun clear() {
        cache.clear()
        indexedRevisionByType.clear()
        inFlightGenerationByType.clear()
        filledSafeId = null
        generation++
        Logger.info("[ContentSearchCache] 已清空", TAG)
    }

    // MARK: - 對外存取

    // 對外：快取命中（versionToken 相符）且任一欄位大小寫不敏感包含 token → true。
    @Synchronized
    fun contentMatches(id: String, versionToken: Long, token: String): Boolean {
        _invalidateIfAccountChanged()
        // An entry whose versionToken differs from the caller's is treated as a miss, never as a
        // match.
        val e = cache[id]?.takeIf { it.versionToken == versionToken } ?: return false
        // Stored fields are already lowercase, so only the query needs lowering.
        val q = token.lowercase()
        return e.fields.any { it.contains(q) }
    }

    /** 在 fileStoreRevision 變化時，於背景把 type=[type] 所有 local 項目的明文索引補入。
     *  onUpdated 於結果寫入快取後呼叫。同 type 不會並發重複索引。
     *
     *  一致性守護：
     *  - 解密前先捕獲帳號快照（safeId）+ 代次（generation）；
     *  - 解密後於 synchronized 內原子比對 safeId 與 generation 快照，
     *    不等則丟棄結果（帳號切換後殘留）。
     */
    fun ensureFilled(type: String, onUpdated: () -> Unit) {
        // 第一段（synchronized）：帳號重置、檢查 indexedRevisionByType/inFlight，捕獲快照+代次，收集 work。
        val safeSnap: String
        val genSnap: Long
        val currentFileStoreRevision: Long
        val work: List<WorkItem>
        synchronized(this) {
            _invalidateIfAccountChanged()
            currentFileStoreRevision = LocalFileMgr.fileStoreRevision.value

            // Skip if already indexed for this account/current file snapshot, or a build is in flight.
            if (indexedRevisionByType[type] == currentFileStoreRevision) return
            if (inFlightGenerationByType[type] != null) return

            // Capture the account snapshot and build incarnation so the decrypted results can be
            // discarded if the account changes (and its cache.clear()) before they are stored.
            safeSnap = CryptoMgr.safeId ?: return
            genSnap = generation
            inFlightGenerationByType[type] = genSnap

            work = LocalFileMgr.getFiles(type)
                .filter { f ->
                    // 快取缺少或 versionToken（tsM）不符者才需重新解密。
                    val token = f.tsM.time
                    cache[f.id]?.versionToken != token
                }
                .map {
                    // The byte arrays are copied so that decrypting off the lock never reads
                    // arrays the file store still holds.
                    WorkItem(
                        id = it.id,
                        versionToken = it.tsM.time,
                        dataFileKey = it.dataFilekey?.copyOf(),
                        dataEnc = it.dataEnc?.copyOf(),
                        isShared = it.shareId != null,
                        isPswd = it.type == "password",
                    )
                }

            // 無需解密：直接標記為已索引。
            if (work.isEmpty()) {
                indexedRevisionByType[type] = currentFileStoreRevision
                inFlightGenerationByType.remove(type)
                return
            }
        }

        // 第二段（背景）：解密。
        scope.launch {
            val additions = work.map { w ->
                val fields = if (w.dataFileKey != null && w.dataEnc != null) _decrypt(w) else null
                // Items that fail to decrypt still get an entry with no fields. Their versionToken
                // then matches, so they are not decrypted again until tsM changes.
                Pair(w.id, Entry(w.versionToken, fields ?: emptyList()))
            }

            // 第三段（主執行緒，原子）：
            // 於 synchronized 區塊內比對 safeId 與 generation 快照，不等則整批丟棄不寫回。
            withContext(Dispatchers.Main) {
                val stored = synchronized(this@ContentSearchCache) {
                    // The in-flight mark is removed only if it is still this build's. After a
                    // clear, a newer build may hold the mark under the new generation.
                    if (inFlightGenerationByType[type] == genSnap) inFlightGenerationByType.remove(type)
                    // generation 快照在任何 clear 後即失效，避免 A->B->A 帳號切換時寫回舊結果。
                    val currentFileStoreMatchesSnapshot = CryptoMgr.safeId == safeSnap && generation == genSnap
                    if (!currentFileStoreMatchesSnapshot) return@synchronized false
                    additions.forEach { (id, entry) -> cache[id] = entry }
                    // This records the revision read before decrypting. If files changed
                    // meanwhile, the next call sees a different revision and indexes again.
                    indexedRevisionByType[type] = currentFileStoreRevision
                    true
                }
                if (stored) {
                    Logger.info("[ContentSearchCache] 背景索引完成：${additions.size} 個 $type 項目", TAG)
                    onUpdated()
                }
            }
        }
    }

    internal fun _decrypt(item: WorkItem): List<String>? {
        val filekey = item.dataFileKey ?: return null
        val enc = item.dataEnc ?: return null
        val fkey = FileEnc.decFileKeyAuto(filekey, item.isShared) ?: return null
        val plain = FileEnc.decFileData(enc, fkey) ?: return null
        @Suppress("UNCHECKED_CAST")
        val data = MsgPack.unpack(plain) as? Map<String, Any?> ?: return null
        val content = (data["note"] ?: data["n"]) as? String ?: ""
        val fields = if (item.isPswd) {
            listOf((data["username"] ?: data["u"]) as? String ?: "", content)
        } else {
            listOf(content)
        }
        // Empty fields are dropped, so a record with neither username nor note never matches.
        return fields.map { it.lowercase() }.filter { it.isNotEmpty() }
    }
}
