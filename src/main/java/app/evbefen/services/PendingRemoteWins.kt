/*
 * Arbitrates between remote data (pulled rows, encrypted content responses, write receipts) and
 * local rows that may hold unsynced edits. A pulled row goes through resolve, which decides via
 * decide and then applies keepLocal or replaceWithRemote through prepare; a real replacement first
 * bumps the row's generation and tells the user through didReplace. Receipts are only adopted when
 * their ver matches what the write implies; otherwise deferUnprovenReceipt schedules a full
 * snapshot. Snapshot requests made while a push is in flight wait in pullDeferredByPush until the
 * last endPush. Per-id generations, pushingIds and the snapshot flags are shared state; the push
 * bookkeeping and row checks run under LocalFileMgr.withWriteLock.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile
import i18n.StringResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import platform.AppContext
import svg.ToastPresenter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Keeps remote effects from replacing an unsaved local write.
 *
 * [Outcome.KEPT_LOCAL] preserves the local body; [Outcome.REPLACED] accepts the newer remote body.
 * Encrypted content responses that would overwrite a pending local edit schedule a full snapshot instead.
 */
object PendingRemoteWins {
    private const val TAG = "PendingRemoteWins"

    /** config 檔的顯示名 */
    const val CFG_DISPLAY_NAME = "Tags"

    /** 新建檔案 ver 起點 */
    const val FILE_ADD_INITIAL_VER = 1L

    /** Replaceable hooks; defaults show a toast and run [SyncMgr]. */
    @Volatile var noticeSink: (String) -> Unit = { name ->
        val template = "Your offline changes to \"%s\" were replaced by a newer version from another device."
        val context = AppContext.context
        var message = String.format(template, name)
        if (context != null) {
            // The English template doubles as the lookup key; the resolved text replaces the
            // English message, which is only kept when there is no context.
            message = StringResolver.get(context, template)
            try {
                // If the resolved text has no matching placeholder and formatting throws, the
                // toast shows the resolved text without the name.
                message = String.format(message, name)
            } catch (e: Exception) {
                // 翻譯字串格式不符時保留未格式化文字
            }
        }
        ToastPresenter.show(message)
    }
    /**
     * The push hook returns at once because it only launches the sync on the background scope.
     */
    @Volatile var pushRunner: () -> Unit = { scope.launch { SyncMgr.syncAll(false) } }
    /**
     * The snapshot hook is suspending and is awaited by the scheduleSnapshot loop, so one pass
     * ends before the next begins.
     */
    @Volatile var snapshotRunner: suspend () -> Unit = { SyncMgr.syncAll(true) }

    // Snapshot scheduler only.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    // singleflight：並發呼叫只保留 running＋一次 dirty rerun。
    private val snapshotRunning = AtomicBoolean(false)
    /**
     * Cleared at the start of every pass, so any number of requests during a pass produce exactly
     * one extra pass.
     */
    private val snapshotRerun = AtomicBoolean(false)

    /**
     * Per-id counters bumped by remoteApplied; an id never bumped reads as 0 in generation.
     */
    private val generations = ConcurrentHashMap<String, AtomicInteger>()
    /** ids with a push in flight. */
    internal val pushingIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Set when a pull or snapshot is deferred because a push is in flight. */
    @Volatile internal var pullDeferredByPush = false

    /**
     * IGNORED leaves the row untouched, KEPT_LOCAL keeps the body but takes remote metadata, and
     * REPLACED takes both.
     */
    enum class Outcome { IGNORED, KEPT_LOCAL, REPLACED }

    // 編輯快照：比對本機列自拍下後是否變動。
    class Stamp(file: LocalFile) {
        /**
         * Captures every field a local edit or sync can change, so matches fails if any of them
         * moved after the stamp was taken.
         */
        private val ver: String = file.ver
        private val needsSync = file.needsSync
        private val dataPlain = file.dataPlain
        private val dataEnc = file.dataEnc
        private val dataFilekey = file.dataFilekey

        /**
         * Uses the nullable contentEquals overloads, so two null arrays count as equal and a null
         * against a non-null array does not.
         */
        fun matches(file: LocalFile): Boolean = ver == file.ver &&
            needsSync == file.needsSync &&
            dataPlain.contentEquals(file.dataPlain) &&
            dataEnc.contentEquals(file.dataEnc) &&
            dataFilekey.contentEquals(file.dataFilekey)
    }

    /** A [Stamp] of row [id] as it is now; null when there is no such row. */
    fun fetchStamp(id: String): Stamp? = LocalFileMgr.getFile(id)?.let { Stamp(it) }

    /** True when row [id] is still as [stamp] recorded it. */
    fun fetchUnchanged(id: String, stamp: Stamp?): Boolean {
        // A vanished row is never unchanged, even when the stamp is also null.
        val file = LocalFileMgr.getFile(id) ?: return false
        return stamp != null && stamp.matches(file)
    }

    /**
     * 純裁決：遠端較舊⇒IGNORED；同版⇒KEPT_LOCAL；遠端較新時本機有編輯⇒KEPT_LOCAL，否則 REPLACED。
     */
    fun decide(baseVer: String, incomingVer: String, localEdited: Boolean): Outcome = when (LocalFile.compareRemote(baseVer, incomingVer)) {
        // A remote version older than the local base is dropped entirely, leaving both body and
        // metadata alone.
        RemoteVerOrder.STALE -> Outcome.IGNORED
        // At the same version there is nothing newer to take, so the local body stays.
        RemoteVerOrder.SAME -> Outcome.KEPT_LOCAL
        // Example: base "3", incoming "4", local edits present gives KEPT_LOCAL; the same versions
        // without edits give REPLACED.
        RemoteVerOrder.ADVANCED -> if (localEdited) Outcome.KEPT_LOCAL else Outcome.REPLACED
    }

    /**
     * Copies only version, status, flags, timestamps, sharing and author fields; body, key and
     * sync-base fields are left for the callers to set.
     */
    fun absorbMetadata(file: LocalFile, remote: LocalFile) {
        file.ver = remote.ver
        file.status = remote.status
        file.flags = remote.flags
        file.tsA = remote.tsA
        file.tsM = remote.tsM
        file.shareId = remote.shareId
        file.sharePerm = remote.sharePerm
        file.ownerNick = remote.ownerNick
        file.ownerSafeId = remote.ownerSafeId
        file.sharedTo = remote.sharedTo
        file.modifiedBy = remote.modifiedBy
        file.modifiedByNick = remote.modifiedByNick
    }

    /** 編輯快照缺失或已過期 ⇒ 不得提交。 */
    fun commitBlocked(stamp: EditStamp?, current: LocalFile): Boolean =
        stamp == null || stamp.isStale(current)

    /** 編輯基準是否仍等於本機列的明文；本機列不存在時僅在基準也不存在時成立。 */
    fun editBaseCurrent(basePlain: ByteArray?, current: LocalFile?): Boolean {
        // With no row, only a missing base counts as current; a base with no row, or a row with no
        // base, does not.
        if (current == null) return basePlain == null
        if (basePlain == null) return false
        return basePlain.contentEquals(current.dataPlain)
    }

    /** 推送期間本機列的內容是否已被改動。 */
    fun editedInFlight(file: LocalFile, sentPlain: ByteArray, sentEnc: ByteArray?): Boolean =
        !file.dataPlain.contentEquals(sentPlain) || !file.dataEnc.contentEquals(sentEnc)

    fun generation(id: String): Int = generations[id]?.get() ?: 0

    /** 參數是否帶非空的內容欄位（會改寫本機內容的 writer）。 */
    fun isContentWrite(params: Map<String, Any?>): Boolean =
        listOf("data_plain", "data_enc", "share_data_plain").any {
            (params[it] as? ByteArray)?.isNotEmpty() == true
        }

    /**
     * Keeps the local body but adopts the remote ver, so later decide calls measure against the
     * newer remote version.
     */
    fun keepLocal(file: LocalFile, remote: LocalFile) {
        // A config row's synced plaintext becomes the remote body; other rows lose their synced
        // ciphertext, so resolve then counts any local ciphertext as edited.
        if (file.type == "config") file.syncedDataPlain = remote.dataPlain else file.syncedDataEnc = null
        absorbMetadata(file, remote)
    }

    fun notifyReplaced(name: String) {
        noticeSink(name)
    }

    /** 遠端取代本機列後遞增 generation；內容確有變動時記錄並通知使用者。 */
    fun didReplace(existing: LocalFile, incoming: LocalFile) {
        // The generation is bumped even when the bodies turn out identical; only the warning and
        // notice depend on a difference.
        remoteApplied(existing.id)
        if (existing.dataPlain.contentEquals(incoming.dataPlain) &&
            existing.dataEnc.contentEquals(incoming.dataEnc) &&
            existing.dataFilekey.contentEquals(incoming.dataFilekey)
        ) return
        // existing.ver is still the local base here because resolve calls this before prepare
        // copies the remote metadata.
        Logger.warning("[Sync] 離線改動被遠端取代 id=${existing.id} type=${existing.type} baseVer=${existing.ver} remoteVer=${incoming.ver}", "PendingRemoteWins")
        notifyReplaced(displayName(existing))
    }

    /** 通知用的顯示名：config 用固定名；2fa 取 "l"，其餘取 "title" 或 "t"；都沒有則用 type。 */
    fun displayName(file: LocalFile): String {
        // Config rows carry no title field, so they always use the fixed display name.
        if (file.type == "config") return CFG_DISPLAY_NAME
        val map = try {
            // Bad or non-map plaintext yields a null map, which falls through to the type as the
            // name.
            MsgPack.unpack(file.dataPlain) as? Map<*, *>
        } catch (e: Exception) {
            null
        }
        val name = if (file.type == "2fa") {
            map?.get("l") as? String
        } else {
            (map?.get("title") ?: map?.get("t")) as? String
        }
        // Example: a "2fa" row whose plaintext holds "l" mapped to an empty string is shown as
        // "2fa".
        return name?.takeIf { it.isNotEmpty() } ?: file.type
    }

    /**
     * receiptVer/currentVer 非數值 ⇒ false。
     */
    fun isStaleReceipt(currentVer: String, receiptVer: String): Boolean {
        // Non-numeric versions never count as stale; example: current "5" with receipt "4" is
        // stale, while "5" with "5" or "x" is not.
        val cur = currentVer.toLongOrNull() ?: return false
        val rcv = receiptVer.toLongOrNull() ?: return false
        return rcv < cur
    }

    /** enc_response 的版本裁決。待上傳（needsSync）為最高優先。 */
    enum class EncAction { WRITE, DEFER, IGNORE, REJECT, MISSING, STORE_FAILED }

    /**
     * Outcomes: needsSync gives DEFER; otherwise a null respVer or an older one gives IGNORE, the
     * same version gives WRITE, and a newer one gives DEFER.
     */
    fun encResponseAction(needsSync: Boolean, localVer: String, respVer: String?): EncAction = when {
        // 待上傳優先於 respVer==null。
        needsSync -> EncAction.DEFER
        respVer == null -> EncAction.IGNORE
        else -> when (LocalFile.compareRemote(localVer, respVer)) {
            RemoteVerOrder.STALE -> EncAction.IGNORE
            // 同版也寫；filekey 由守門把關。
            RemoteVerOrder.SAME -> EncAction.WRITE
            RemoteVerOrder.ADVANCED -> EncAction.DEFER
        }
    }

    /** 密文回應：鎖內依 [encResponseAction] 裁決並經鑰匙守門後寫入；回傳是否已寫入。 */
    fun commitEncData(fileId: String, fileData: Map<String, Any?>): Boolean {
        // Both fields are classified before the lock is taken; only a malformed data_enc ends the
        // call here, and the key field is judged later by the inbound screen.
        val keyField = FileEnc.classifyResponseField(fileData["data_filekey"])
        val encField = FileEnc.classifyResponseField(fileData["data_enc"])
        if (encField is FileKeyInboundGate.IncomingKey.Malformed) {
            Logger.error("[PendingRemoteWins] 密文回應的 data_enc 欄位格式錯誤，整份丟棄: $fileId", "PendingRemoteWins")
            return false
        }
        val dataEnc = encField.envelope
        val dataFilekey = keyField.envelope
        // Accepts ver as a string or any number, which becomes its decimal string.
        val respVer = fileData["ver"] as? String ?: (fileData["ver"] as? Number)?.toString()
        val respFlags = (fileData["flags"] as? List<*>)?.filterIsInstance<String>()
        // The row is re-read and the decision made inside the write lock, so no local edit can
        // slip in between the version check and the store.
        val action = LocalFileMgr.withWriteLock {
            val file = LocalFileMgr.getFile(fileId) ?: return@withWriteLock EncAction.MISSING
            val action = encResponseAction(file.needsSync, file.ver, respVer)
            if (action == EncAction.WRITE) {
                val screen = FileEnc.makeInboundScreen()
                // The screen decides whether the response's filekey may be stored; response flags
                // take precedence, with the row's own flags as the fallback.
                if (!screen.admit(
                        fileId,
                        keyField,
                        FileKeyInboundGate.UpdateKind.METADATA_ONLY,
                        null,
                        respFlags ?: file.flags,
                        file
                    ).admitted
                ) {
                    return@withWriteLock EncAction.REJECT
                }
                val storedKey = FileEnc.envelopeToStore(dataFilekey, file)
                // Kotlin groups this as (enc present and different) or (key present and
                // different); an absent field never counts as a change.
                val changed = dataEnc != null && !dataEnc.contentEquals(file.dataEnc) ||
                    storedKey != null && !storedKey.contentEquals(file.dataFilekey)
                val saved = LocalFileMgr.updateChecked(file) { candidate ->
                    if (storedKey != null) candidate.dataFilekey = storedKey
                    if (dataEnc != null) candidate.dataEnc = dataEnc
                }
                if (!saved) return@withWriteLock EncAction.STORE_FAILED
                // The generation moves only when stored bytes actually differ, so a repeated
                // identical response leaves it as is.
                if (changed) remoteApplied(fileId)
            }
            action
        }
        // Logging and snapshot scheduling happen after the lock is released; REJECT falls into the
        // silent branch.
        when (action) {
            EncAction.DEFER -> {
                Logger.info("[PendingRemoteWins] 檔案待上傳或回應版本較新，改排完整快照: $fileId", "PendingRemoteWins")
                scheduleSnapshot()
            }
            EncAction.IGNORE ->
                Logger.warning("[PendingRemoteWins] 忽略較舊或無法解析版本的密文回應: $fileId", "PendingRemoteWins")
            EncAction.MISSING ->
                Logger.warning("[PendingRemoteWins] 密文回應抵達時本機已無此列，拒絕並不顯示回應內容: $fileId", "PendingRemoteWins")
            EncAction.STORE_FAILED ->
                Logger.error("[PendingRemoteWins] 密文回應儲存失敗: $fileId", "PendingRemoteWins")
            else -> {}
        }
        return action == EncAction.WRITE
    }

    /** 登記 id 推送中；與 [endPush] 成對。 */
    internal fun beginPush(id: String) {
        // Pairs with endPush; while the id is listed, deferPullIfPushing and
        // scheduleSnapshotAfterPush hold snapshots back.
        pushingIds.add(id)
    }

    /** id 推送中 ⇒ 記下延後的拉取並回傳 true。 */
    internal fun deferPullIfPushing(id: String): Boolean {
        if (!pushingIds.contains(id)) return false
        pullDeferredByPush = true
        return true
    }

    /** [beginPush] 的收尾：若有被延後的拉取則排一趟完整快照。 */
    fun endPush(id: String) {
        // Removal, the emptiness check and clearing the flag share the lock with
        // scheduleSnapshotAfterPush, so a deferral cannot be recorded between check and clear.
        val needSnapshot = LocalFileMgr.withWriteLock {
            pushingIds.remove(id)
            // Only the last push to finish triggers the deferred snapshot; earlier ones leave the
            // flag set.
            val needSnapshot = pushingIds.isEmpty() && pullDeferredByPush
            if (needSnapshot) pullDeferredByPush = false
            needSnapshot
        }
        if (needSnapshot) scheduleSnapshot()
    }

    /**
     * 無 push 在飛 ⇒ 立即排快照；否則記下延後，由 [endPush] 收尾再跑。
     */
    fun scheduleSnapshotAfterPush() {
        if (
            LocalFileMgr.withWriteLock {
                if (pushingIds.isEmpty()) true else {
                    pullDeferredByPush = true
                    false
                }
            }
        ) scheduleSnapshot()
    }

    /** full-sync background loop: singleflight with a dirty rerun flag. */
    fun scheduleSnapshot() {
        // The caller that wins the flag starts the loop on the background scope; every other
        // caller only raises the rerun flag.
        if (snapshotRunning.compareAndSet(false, true)) {
            scope.launch {
                while (true) {
                    snapshotRerun.set(false)
                    try {
                        // A failing pass is logged and does not stop the loop or leave
                        // snapshotRunning stuck at true.
                        snapshotRunner()
                    } catch (e: Exception) {
                        Logger.error("[Sync] 完整快照失敗：${e.message}", TAG)
                    }
                    // A request raised during the pass runs another pass without releasing the
                    // running flag.
                    if (snapshotRerun.get()) continue
                    snapshotRunning.set(false)
                    // 釋放後才到的 rerun 請求由本迴圈接手，除非已有新的執行者
                    if (!(snapshotRerun.get() && snapshotRunning.compareAndSet(false, true))) break
                }
            }
        } else {
            // Setting rerun before reading running means a runner that has just released either
            // sees the flag or is replaced by the recursive call.
            snapshotRerun.set(true)
            // The runner may have released just before the flag was set; take over if so.
            if (!snapshotRunning.get()) scheduleSnapshot()
        }
    }

    /**
     * 依 [decide] 裁決，套用 [keepLocal] 或 [replaceWithRemote]。
     */
    fun prepare(candidate: LocalFile, remote: LocalFile, localEdited: Boolean = false): Outcome =
        decide(candidate.ver, remote.ver, localEdited).also {
            // Repeats decide's verdict and applies it to the candidate row.
            when (it) {
                Outcome.KEPT_LOCAL -> keepLocal(candidate, remote)
                Outcome.REPLACED -> replaceWithRemote(candidate, remote)
                Outcome.IGNORED -> {}
            }
        }

    /**
     * The synced bases become the remote body, so resolve sees no local edit on later pulls until
     * the user edits again.
     */
    fun replaceWithRemote(file: LocalFile, remote: LocalFile) {
        file.needsSync = false
        file.dataPlain = remote.dataPlain
        file.dataEnc = remote.dataEnc
        file.dataFilekey = remote.dataFilekey
        file.syncedDataPlain = remote.dataPlain
        file.syncedDataEnc = remote.dataEnc
        file.pendingRevision = null
        absorbMetadata(file, remote)
    }

    /** 回條僅在本機未待上傳、版號等於基準且 filekey 未變時適用。 */
    fun receiptApplies(current: LocalFile, baseVer: String, baseFilekey: ByteArray): Boolean =
        !current.needsSync &&
            LocalFile.compareRemote(current.ver, baseVer) == RemoteVerOrder.SAME &&
            current.dataFilekey.contentEquals(baseFilekey)

    /** 遠端內容套用後遞增該 id 的 generation。 */
    fun remoteApplied(id: String) {
        // computeIfAbsent creates each counter only once under concurrent calls, and the first
        // application takes it from 0 to 1.
        generations.computeIfAbsent(id) { AtomicInteger() }.incrementAndGet()
    }

    /**
     * 回應 ver 恰為 sentBase（incremented 時為 sentBase+1）才視為本次寫入的回條；否則 null。
     */
    fun provenWriteVer(respVer: String?, sentBase: String, incremented: Boolean): String? {
        // Example: respVer "8" with sentBase "7" returns "8" when incremented and null otherwise;
        // a base of 0 or below, or unparsable input, also gives null.
        val resp = respVer?.trim()?.toLongOrNull() ?: return null
        val base = sentBase.trim().toLongOrNull() ?: return null
        if (base <= 0L) return null
        // Guards base + 1 from overflowing Long when incremented.
        if (incremented && base == Long.MAX_VALUE) return null
        val expected = if (incremented) base + 1 else base
        return if (resp == expected) resp.toString() else null
    }

    /** file_add 回應 ver 恰為初始版號才採用。 */
    fun provenFileAddVer(ver: String?): String? = ver?.trim()?.toLongOrNull()?.takeIf { it == FILE_ADD_INITIAL_VER }?.toString()

    /** 接管派發當下的本機列快照。 */
    class TakeoverSnap(val file: LocalFile) {
        val ver: String = file.ver
        // The key is copied, so the snapshot keeps its bytes even if the row's array is changed
        // later.
        val filekey: ByteArray? = file.dataFilekey?.copyOf()
        val needsSync = file.needsSync
    }

    /** 本機列仍是同一物件、版號／filekey／needsSync 未變且仍帶 new 旗標。 */
    fun takeoverReceiptApplies(file: LocalFile?, snap: TakeoverSnap): Boolean =
        file != null && file === snap.file &&
            LocalFile.compareRemote(file.ver, snap.ver) == RemoteVerOrder.SAME &&
            file.dataFilekey.contentEquals(snap.filekey) &&
            file.needsSync == snap.needsSync &&
            file.flags.contains("new")

    /** 接管回條：鎖內重證後寫入新 ver 與 filekey；回應未帶 flags 時本機清 new 旗標。 */
    fun commitTakeoverReceipt(snap: TakeoverSnap, newFilekey: ByteArray, respVer: String?, respFlags: List<String>?) {
        LocalFileMgr.withWriteLock {
            val id = snap.file.id
            val current = LocalFileMgr.getFile(id)
            // The check re-runs under the lock on a fresh read of the row; any drift since
            // dispatch drops the receipt in favour of a full snapshot.
            if (!takeoverReceiptApplies(current, snap)) {
                Logger.warning("[PendingRemoteWins] 接管回條到達時本機列已變動，略過寫入並改排完整快照 id=$id sentBase=${snap.ver}", "PendingRemoteWins")
                scheduleSnapshot()
                return@withWriteLock
            }
            // A takeover receipt must carry exactly the sent base version, because incremented is
            // false.
            val nextVer = provenWriteVer(respVer, snap.ver, incremented = false) ?: run {
                deferUnprovenReceipt(id, "file_update(takeover)", snap.ver, respVer)
                return@withWriteLock
            }
            // current is non-null here, because takeoverReceiptApplies rejects a null row.
            val saved = LocalFileMgr.updateChecked(current!!) { f ->
                f.ver = nextVer
                f.dataFilekey = newFilekey
                // Response flags replace the row's flags wholesale; without them only the "new"
                // flag is removed.
                f.flags = respFlags ?: f.flags.filter { it != "new" }
            }
            if (!saved) {
                Logger.error("[PendingRemoteWins] 接管回執儲存失敗: $id", "PendingRemoteWins")
                scheduleSnapshot()
            }
        }
    }

    /** A [TakeoverSnap] of [file] while it is still the stored row; call under the write lock. */
    fun snapshotForTakeover(file: LocalFile): TakeoverSnap? = TakeoverSnapAction(file)()

    /**
     * A pulled [remote] row over a local row with pending changes: [prepare] decides, the local
     * body counting as edited when its plaintext or ciphertext differs from its synced base (a
     * ciphertext without a kept base counts as edited) or when [remote] is a trust stand-in (whose
     * body is no server content). A replaced row is reported through [didReplace].
     */
    fun resolve(existing: LocalFile, remote: LocalFile, standIn: Boolean): Outcome {
        val localEdited = standIn || !existing.dataPlain.contentEquals(existing.syncedDataPlain) ||
            existing.dataEnc != null && !existing.dataEnc.contentEquals(existing.syncedDataEnc)
        // didReplace must run before prepare, because afterwards existing would already hold the
        // remote body and version, so the difference check and the logged base ver would be lost.
        if (decide(existing.ver, remote.ver, localEdited) == Outcome.REPLACED) didReplace(existing, remote)
        return prepare(existing, remote, localEdited)
    }

    /**
     * A file_add receipt whose ver is not the initial one: the row keeps its server id and
     * nothing else of the receipt; a full snapshot brings the row's state.
     */
    fun settleUnprovenFileAdd(file: LocalFile, respVer: String?) {
        // The row's current ver is reported as the sent base in the log.
        deferUnprovenReceipt(file.id, "file_add", file.ver, respVer)
    }

    /** 回條無法證明是本次寫入時，不採用回應 ver，改排完整快照。 */
    fun deferUnprovenReceipt(id: String, action: String, sentBase: String, respVer: String?) {
        // The receipt's ver is not written anywhere; the scheduled snapshot is what brings the row
        // up to date.
        Logger.warning("[PendingRemoteWins] $action 回執未能證明是本次寫入，不採用回應 ver，改排完整快照 id=$id sentBase=$sentBase respVer=${respVer ?: "nil"}", "PendingRemoteWins")
        scheduleSnapshot()
    }
}
