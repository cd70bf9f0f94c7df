/*
 * Keeps in-memory records of share writes the server refused, so that a refused row stops being
 * re-pushed until a full listing settles it. markIfDenied stores a Mark with a fresh serial under
 * the write lock, then schedules a snapshot. matchingMark acts as the push guard: it returns the
 * mark only while the row still matches it. A caller passes the marks it captured, for example
 * from deniedBefore, together with the listed ids to removeAbsent. removeAbsent rechecks each row
 * by serial under the lock and deletes only rows missing from the listing. Rows with an open
 * editor are deferred, and the last editorClosed for that id schedules another reconciliation.
 */
package app.evbefen.services

import android.content.Context
import app.evbefen.models.LocalFile
import screens.AppContextHolder
import i18n.StringResolver
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/*
 * 分享寫入被伺服器拒絕後的本機防護。
 *
 * 被拒時把當下送出的內容快照記為標記，之後停止重推、等完整清單處置。
 * 快照內容已變（新編輯）即對不上、放行重送；清單證實不存在者刪除本機列並通知。
 * 標記僅存記憶體；清單處置在 LocalFileMgr 寫入鎖內逐列重驗。
 */
object ShareWriteDenial {
    /** 被拒當下送出的內容快照（含分享與序號），僅存記憶體。 */
    class Mark(
        val serial: Long,
        val shareId: String,
        val sentPlain: ByteArray,
        val sentEnc: ByteArray?
    )

    /**
     * The key pairs safeId with the row id, so the same id under another safeId is a separate
     * entry.
     */
    data class Key(val safeId: String, val id: String)

    /**
     * Uses a concurrent map because matchingMark, deniedBefore and deniedRows read it without
     * taking the write lock.
     */
    private val marks = ConcurrentHashMap<Key, Mark>()

    /** 每次標記拿唯一序號；清單處置換鎖後據此確認仍是同一次標記。 */
    internal val serials = AtomicLong()

    /**
     * Guards the plain collections openEditors and deferredAbsent. The marks map is not under this
     * lock.
     */
    private val editorLock = Any()

    /** 編輯會話計數：id 的開啟數 >0 期間，清單判定缺席者不丟、先記下，等關閉再觸發一次對帳。 */
    private val openEditors = HashMap<String, Int>()
    /**
     * Holds keys that were found absent while their id had an open editor. Entries are drained by
     * editorClosed and by _drop.
     */
    private val deferredAbsent = HashSet<Key>()

    /** UI 回呼；預設顯示提示與送出分享撤銷事件。 */
    @Volatile
    var noticeSink: (String) -> Unit = { msg -> svg.ToastPresenter.show(msg) }

    @Volatile
    var unavailableSink: (List<String>) -> Unit = { ids ->
        WsMgr.emitEvent(WsEvent.ShareRevoked(ids))
    }

    private const val TAG = "ShareWriteDenial"
    private const val ERR_FILE_404 = "file_404"

    /** 視為分享寫入被拒的錯誤碼。 */
    val DENY_CODES = setOf("file_access_deny", ERR_FILE_404)
    private const val FLAG_AK = "ak"

    /** 標記有效＝列仍待上傳、同分享、未被新編輯取代。 */
    private fun _matches(file: LocalFile, mark: Mark): Boolean =
        file.needsSync && file.shareId == mark.shareId &&
                !PendingRemoteWins.editedInFlight(file, mark.sentPlain, mark.sentEnc)

    /** 分享寫入被拒且碼在 DENY_CODES 內時記下標記，之後停推並排程一次完整清單對帳。 */
    fun markIfDenied(file: LocalFile, shareId: String?, sentPlain: ByteArray, sentEnc: ByteArray?,
                     code: String, overwrite: Boolean): Boolean {
        // Only overwriting writes to a share that fail with a deny code are marked. For example,
        // code file_404 with overwrite false returns false and stores nothing.
        if (shareId == null || !overwrite || code !in DENY_CODES) return false
        // 快照必須取自「當下列就是送出的那份內容」：列已被替換或內容已變則不標記。
        val marked = LocalFileMgr.withWriteLock {
            // Compares by identity: if LocalFileMgr now holds a different row object, the sent
            // bytes may no longer describe this row.
            if (LocalFileMgr.getFile(file.id) === file &&
                    !PendingRemoteWins.editedInFlight(file, sentPlain, sentEnc)) {
                // put replaces any earlier mark for the key, and the new serial makes removeAbsent
                // skip captures taken before it.
                marks.put(Key(file.safeId, file.id),
                    Mark(serials.incrementAndGet(), shareId, sentPlain, sentEnc))
                true
            } else false
        } as Boolean
        if (!marked) {
            Logger.info("[$TAG] 拒絕回覆已對不上送出內容，不標記 id=${file.id}", TAG)
            return false
        }
        Logger.warning("[$TAG] 分享寫入被伺服器拒絕（$code），停止重推並等待完整清單 id=${file.id}", TAG)
        // Scheduled only after a mark was actually stored.
        PendingRemoteWins.scheduleSnapshot()
        return true
    }

    /** 停推守衛：標記仍相符則回傳；已失效者移除並回 null。 */
    fun matchingMark(row: LocalFile): Mark? {
        val mk = Key(row.safeId, row.id)
        val mark = marks[mk] ?: return null
        if (_matches(row, mark)) return mark
        // The two-argument remove deletes only if the map still holds this exact mark, so a mark
        // put concurrently by markIfDenied survives.
        marks.remove(mk, mark)
        Logger.info("[$TAG] 標記不再相符，回到普通待上傳 id=${row.id}", TAG)
        return null
    }

    class Removed(val safeId: String, val id: String, val name: String)

    /** 清單證實缺席的被拒列：刪除本機列並通知。仍在清單、推送中或編輯中者不處理；
     *  標記已失效者直接丟棄。 */
    fun removeAbsent(safeId: String, before: Map<String, Mark>, listedIds: Set<String>): Boolean {
        /**
         * An empty map returns before taking the write lock.
         */
        if (before.isEmpty()) return false
        val removed = LocalFileMgr.withWriteLock {
            val drop = ArrayList<Removed>()
            for ((id, b) in before) {
                val mk = Key(safeId, id)
                val mark = marks[mk]
                // A serial mismatch means the row was marked again after before was captured. For
                // example, before holds serial 5 but the map now holds 6, so this listing cannot
                // judge the newer send.
                if (mark == null || mark.serial != b.serial) continue
                val file = LocalFileMgr.getFile(id)
                // Rows that are gone or now under another safeId lose their mark silently, with no
                // notice.
                if (file == null || file.safeId != safeId) { _drop(mk, mark); continue }
                if (!_matches(file, mark)) { _drop(mk, mark); continue }
                // A row that is still listed keeps its mark, so matchingMark keeps stopping its
                // pushes.
                if (id in listedIds) continue
                // Rows being pushed wait for a later pass. Rows with an open editor are also
                // recorded for editorClosed.
                if (id in PendingRemoteWins.pushingIds || _deferIfEditing(mk)) continue
                drop.add(Removed(safeId, id, PendingRemoteWins.displayName(file)))
            }
            if (drop.isEmpty()) return@withWriteLock emptyList<Removed>()
            val ids = drop.map { it.id }
            if (!LocalFileMgr.del(ids)) Logger.error("[$TAG] 已不在清單的被拒列刪除未完成", TAG)
            // Only rows confirmed gone after del are reported, so a partial delete notifies just
            // the rows that were deleted.
            drop.filter { LocalFileMgr.getFile(it.id) == null }
        } as List<Removed>

        /**
         * Marks are cleared and notices are sent after the write lock has been released.
         */
        didRemove(removed); return removed.isNotEmpty()
    }

    /** 刪除完成後清標記並通知 UI。 */
    fun didRemove(rows: List<Removed>) {
        if (rows.isEmpty()) return
        for (r in rows) marks.remove(Key(r.safeId, r.id))
        for (r in rows) {
            // 有 Context 才翻譯並套入名稱
            val context: Context? = AppContextHolder.context
            var msg = "Your changes to \"%s\" were not saved because this item is no longer available."
            if (context != null) {
                msg = StringResolver.resolve(context, "Your changes to \"%s\" were not saved because this item is no longer available.")
                try {
                    msg = String.format(msg, r.name)
                } catch (e: Exception) {
                }
            }
            noticeSink(msg)
        }
        // One unavailableSink call carries every removed id, after one notice per row.
        unavailableSink(rows.map { it.id })
    }

    /** 編輯權限被撤回時提示使用者。 */
    fun notifyPermRemoved(name: String) {
        // 有 Context 才翻譯並套入名稱
        val context: Context? = AppContextHolder.context
        var msg = "Your changes to \"%s\" were not saved because your edit permission was removed."
        if (context != null) {
            msg = StringResolver.resolve(context, "Your changes to \"%s\" were not saved because your edit permission was removed.")
            try {
                msg = String.format(msg, name)
            } catch (e: Exception) {
            }
        }
        noticeSink(msg)
    }

    /** 丟棄該 safeId 下已不相符的標記。 */
    private fun _dropStale(sid: String) {
        // Iterates a copy of the entries because _drop removes from the map during the loop.
        for ((mk, mark) in marks.entries.toList()) {
            if (mk.safeId != sid) continue
            val file = LocalFileMgr.getFile(mk.id)
            // Applies the same survival test as removeAbsent, without the listing and editor
            // checks.
            if (file != null && file.safeId == sid && _matches(file, mark)) continue
            _drop(mk, mark)
        }
    }

    /** 該 safeId 是否仍有有效標記。 */
    fun hasMarks(safeId: String): Boolean = LocalFileMgr.withWriteLock {
        _dropStale(safeId)
        marks.keys.any { it.safeId == safeId }
    } as Boolean

    /** 該 safeId 目前標記的摘要（id→mark）。 */
    fun deniedBefore(safeId: String): Map<String, Mark> =
        marks.entries.filter { it.key.safeId == safeId }.associate { it.key.id to it.value }

    /** 該分享下仍相符的被拒列。 */
    fun deniedRows(shareId: String): List<Removed> = marks.entries.mapNotNull { (mk, mark) ->
        val file = LocalFileMgr.getFile(mk.id) ?: return@mapNotNull null
        // Rows whose mark names another share, or whose safeId differs from the key, are skipped
        // without dropping their mark.
        if (mark.shareId != shareId || file.safeId != mk.safeId) return@mapNotNull null
        if (!_matches(file, mark)) return@mapNotNull null
        Removed(mk.safeId, mk.id, PendingRemoteWins.displayName(file))
    }

    /** 移除單一標記。 */
    fun forget(safeId: String, id: String) { marks.remove(Key(safeId, id)) }

    /**
     * Clears marks and deferred keys but leaves openEditors, so counts for editors still open
     * remain.
     */
    fun clear() {
        marks.clear()
        synchronized(editorLock) { deferredAbsent.clear() }
    }

    /** 收到的列可讀：資料可解開、無 AK 旗標，且加密內容（若有）能以檔案金鑰解密。 */
    fun isReadable(incoming: LocalFile): Boolean {
        if (TrustMgr.unpackMap(incoming.dataPlain) != null && !incoming.flags.contains(FLAG_AK)) {
            val dataEnc = incoming.dataEnc ?: return true
            // Without dataEnc the plain check is enough. With dataEnc, a missing file key or a
            // failed key or data decryption yields false.
            val dataFilekey = incoming.dataFilekey ?: return false
            val data = FileEnc.decFileKeyAuto(dataFilekey, true) ?: return false
            if (FileEnc.decFileData(dataEnc, data) != null) return true
        }
        return false
    }

    /** 編輯中者暫不丟，記下等關閉後再處理。 */
    private fun _deferIfEditing(mk: Key): Boolean = synchronized(editorLock) {
        // Counts are per id, so an open editor defers matching keys under any safeId.
        if ((openEditors[mk.id] ?: 0) > 0) { deferredAbsent.add(mk); true } else false
    }

    /** 標記確實被移除才清同鍵的暫緩記錄。 */
    private fun _drop(mk: Key, mark: Mark) {
        // If another mark has replaced this one for the key, nothing is cleared, so the newer
        // mark's deferral stays.
        if (!marks.remove(mk, mark)) return
        synchronized(editorLock) { deferredAbsent.remove(mk) }
        Logger.info("[$TAG] 標記已失效（列已刪除或不再相符），靜默丟棄 id=${mk.id}", TAG)
    }

    fun editorOpened(id: String) {
        synchronized(editorLock) {
            openEditors[id] = (openEditors[id] ?: 0) + 1
        }
    }

    /** 計數歸零時，若有暫緩且仍被標記者，排程一次對帳。 */
    fun editorClosed(id: String) {
        val rearm = synchronized(editorLock) {
            // A close with no recorded open falls back to 1 and ends at 0. For example, two opens
            // then one close leave 1 and return false; the second close removes the id and drains
            // its deferred keys.
            val left = (openEditors[id] ?: 1) - 1
            if (left > 0) { openEditors[id] = left; false } else {
                openEditors.remove(id)
                val keys = deferredAbsent.filter { it.id == id }
                deferredAbsent.removeAll(keys.toSet())
                // Rearms only if some drained key still has a mark. Deferred keys whose mark was
                // dropped in the meantime are simply discarded.
                keys.any { marks.containsKey(it) }
            }
        }
        if (rearm) PendingRemoteWins.scheduleSnapshot()
    }
}
