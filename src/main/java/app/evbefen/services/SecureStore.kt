/*
 * Guards every operation with _usable. _usable refuses once the gate is unavailable and reports a
 * failure when no store was given. Writes merge string entries and encoded byte entries into one
 * commit. Reads separate a missing key from a failed read. A false commit or a thrown exception is
 * forwarded to the gate, after which every later call fails at once.
 */
package app.evbefen.services

/**
 * 安全儲存 — 在 `[SecureKv]` 之上讀寫位元組與字串值（位元組經 [encode]/[decode] 與字串互轉）。
 *
 * 故障由 `[SecureStoreStateMachine]` 持有。當底層儲存的存取失敗時，透過那個狀態機進入 Unavailable，
 * 之後所有讀寫都直接失敗。
 *
 * `get*` 回傳 `[ReadResult]`，把「鍵不存在」跟「讀取失敗」區分清楚。
 *
 * @param gate 故障狀態機
 * @param kv 底層儲存；`null` 代表尚未初始化——拒絕所有操作、回報「未初始化」故障
 * @param encode ByteArray→字串
 * @param decode 字串→ByteArray
 */
internal class SecureStore(
    private val gate: SecureStoreStateMachine,
    private val kv: SecureKv?,
    private val encode: (ByteArray) -> String,
    private val decode: (String) -> ByteArray,
) : KeysetWriter {

    /**
     * 把故障上報給狀態機（有例外時先記錄日誌）。原因原樣帶過去。
     */
    private fun _fail(reason: String, cause: Throwable? = null) {
        cause?.let { Logger.error("[SecureStore] $reason", "SecureStore", it) }
        gate.fail(reason)
    }

    /** 是否可正常操作底層儲存。 */
    private fun _usable(op: String): Boolean {
        // Already unavailable: refuse silently, without reporting again.
        if (gate.isUnavailable()) return false
        if (kv == null) {
            _fail("$op 時安全儲存尚未初始化")
            return false
        }
        return true
    }

    /** 以一次 commit 同時寫入位元組與字串 key（位元組先經 [encode] 轉成字串）。 */
    override fun setAll(bytes: Map<String, ByteArray>, strings: Map<String, String>): Boolean {
        if (!_usable("寫入")) return false
        return try {
            // Strings go in first, then bytes, so a key present in both maps ends up with the
            // encoded byte value.
            val items = LinkedHashMap<String, String>().apply {
                strings.forEach { (k, v) -> put(k, v) }
                bytes.forEach { (k, v) -> put(k, encode(v)) }
            }
            val ok = kv!!.commit(items, emptyList())
            if (!ok) _fail("commit 回傳 false（寫入 ${items.size} 項）")
            // A true commit is not enough: if the gate went unavailable meanwhile, the write is
            // reported as failed.
            ok && !gate.isUnavailable()
        } catch (e: Throwable) {
            _fail("寫入失敗", e)
            false
        }
    }

    /**
     * 批次刪除多個 key，成功當且僅當 commit 成功且狀態機沒有進入 Unavailable。
     */
    fun removeAll(keys: Collection<String>): Boolean {
        if (!_usable("刪除")) return false
        return try {
            val ok = kv!!.commit(emptyMap(), keys)
            if (!ok) _fail("commit 回傳 false（刪除 ${keys.size} 項）")
            ok && !gate.isUnavailable()
        } catch (e: Throwable) {
            _fail("刪除失敗", e)
            false
        }
    }

    /** 清空所有項目。 */
    fun clear(): Boolean {
        if (!_usable("清空")) return false
        return try {
            val ok = kv!!.clearAll()
            if (!ok) _fail("clear 的 commit 回傳 false")
            // Unlike setAll and removeAll, this result does not recheck the gate.
            ok
        } catch (e: Throwable) {
            _fail("清空失敗", e)
            false
        }
    }

    /** 讀取並以 reshape 轉換；不存在回傳 Missing，失敗回傳 Failed。 */
    private fun <T : Any> _read(key: String, reshape: (String) -> T): ReadResult<T> {
        if (!_usable("讀取")) return ReadResult.Failed
        return try {
            // An absent key returns Missing and leaves the gate alone; a present key whose value
            // reads as null is treated as a failure.
            if (!kv!!.contains(key)) return ReadResult.Missing
            val raw = kv.getString(key)
                ?: run {
                    _fail("讀取結果為空: $key")
                    return ReadResult.Failed
                }
            // An exception thrown by reshape, such as decode, is caught below and reported as a
            // read failure.
            ReadResult.Found(reshape(raw))
        } catch (e: Throwable) {
            _fail("讀取失敗: $key", e)
            ReadResult.Failed
        }
    }

    /** 讀取 ByteArray 值。 */
    fun getBytes(key: String): ReadResult<ByteArray> = _read(key, decode)

    override fun getBytesResult(key: String): ReadResult<ByteArray> = getBytes(key)

    /** 讀取字串值。 */
    fun getString(key: String): ReadResult<String> = _read(key) { it }

    /** 刪除單一 key。 */
    fun remove(key: String): Boolean = removeAll(listOf(key))

    /** 寫入單一位元組 key。 */
    fun setBytes(key: String, value: ByteArray): Boolean = setAll(mapOf(key to value), emptyMap())

    /** 寫入單一字串 key。 */
    fun setString(key: String, value: String): Boolean = setAll(emptyMap(), mapOf(key to value))
}
