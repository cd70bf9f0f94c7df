/*
 * Keeps the user's tag list and the active tag filter as StateFlows, backed by a hidden config
 * LocalFile whose data_plain is a MessagePack map marked with `_sys` "tags". refresh runs at first
 * use and on every SyncMgr reload event; it reads the config under LocalFileMgr's write lock, then
 * publishes the sorted tags and drops a filter whose tag is gone. Each edit builds a complete new
 * list and hands it to _persist, which checks the edit base against the latest file, writes or
 * creates the file, then publishes the list and triggers a push. When two or more tag configs
 * exist, _reconcileDuplicates asks the server to merge the first two. clearUserData bumps
 * sessionGeneration so that merges from an old session stop touching state.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile
import screens.AppContextHolder
import i18n.StringResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Date
import java.util.UUID
import svg.ToastPresenter

// 標籤設定服務。
//
// 所有標籤（分類）都存放在單一個 config 本機檔案的 data_plain 裡，
// 檔案本身是隱藏的（is_hidden=true）。檔案內容格式如下：
//
//   {"_sys": "tags", "tags": [{"id": "t_xxxx", "name": "工作", "color": "#FF5722", "order": 0}]}
object TagsMgr {
    private const val TAG = "TagsMgr"
    /**
     * Value of `_sys` that marks a config file as the tag config; _buildDataPlain and
     * mergeCfgDataPlain write it and _isTagCfg checks it.
     */
    private const val SYS_MARKER = "tags"

    /**
     * Edits copy this list as their starting point, so it must already be in display order.
     */
    private val _tags = MutableStateFlow<List<Tag>>(emptyList())
    val tags: StateFlow<List<Tag>> = _tags.asStateFlow()

    // 目前選取的標籤篩選器（null = 顯示全部）。
    private val _activeFilter = MutableStateFlow<String?>(null)
    val activeFilter: StateFlow<String?> = _activeFilter.asStateFlow()

    private var configFileId: String? = null
    // 目前標籤設定檔最後一次讀入或寫入成功的 plaintext，作為編輯的基準。
    internal var baseDataPlain: ByteArray? = null
    // 正在合併中的重複設定檔 id，合併完成前不再發起新的合併。
    internal val _reconcilingDupIds = mutableSetOf<String>()
    // 每次清除使用者資料時遞增，讓舊會話的背景工作失效。
    private var sessionGeneration = 0L
    /**
     * SupervisorJob keeps one failed merge job from cancelling the reload collector or other
     * launched work.
     */
    private val _scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        refresh()
        // 收到重新載入事件時重新讀取標籤。
        _scope.launch {
            // collect does not finish, so this subscription lasts as long as _scope.
            SyncMgr.reloadEvents.collect { refresh() }
        }
    }

    /**
     * Result of the locked step in _persist: SAVED means the file was written, STALE means the
     * edit base was replaced, and FAILED means the write or the create call failed.
     */
    enum class PersistOutcome { SAVED, STALE, FAILED }

    fun refresh() {
        val snap = LocalFileMgr.withWriteLock {
            val configs = _tagConfigs()
            // The bytes are copied inside the lock, so parsing after the lock cannot see a
            // concurrent write.
            CfgSnapshot(configs.size, configs.firstOrNull()?.dataPlain?.copyOf())
        }
        val pd = snap.dataPlain
        if (pd == null) {
            // 找不到標籤設定檔：清除基準、清單與篩選。
            baseDataPlain = null
            if (_tags.value.isNotEmpty()) _tags.value = emptyList()
            _activeFilter.value = null
            return
        }
        // 有多份標籤設定檔時改走重複設定合併。
        if (snap.count > 1) {
            // _reconcileDuplicates publishes the first file's tags itself, so this method skips
            // its own parse.
            _reconcileDuplicates()
            return
        }
        baseDataPlain = pd
        val parsed = _parseTags(pd).sortedBy { it.order }
        if (parsed != _tags.value) _tags.value = parsed
        // The filter is kept only if it names a parsed tag. For example, a filter of "t_a" over
        // tags [t_b] becomes null.
        if (parsed.any { it.id == _activeFilter.value }) return
        _activeFilter.value = null
    }

    // 把前兩份設定檔合併後送到伺服器，成功後重新同步。
    private fun _reconcileDuplicates() {
        // 在寫鎖內選出兩份設定檔並複製其 plaintext。
        val snapshots = LocalFileMgr.withWriteLock {
            val files = _tagConfigs()
            // "First" means the lowest numeric id from _tagConfigs. That file becomes the base and
            // the visible list even when no merge starts.
            val first = files.firstOrNull() ?: return@withWriteLock null
            baseDataPlain = first.dataPlain.copyOf()
            _tags.value = _parseTags(first.dataPlain).sortedBy { it.order }
            if (files.size < 2) return@withWriteLock null
            // Only one merge may be in flight at a time; the id is added to the set before launch
            // and removed in the finally block.
            if (_reconcilingDupIds.isNotEmpty()) return@withWriteLock null
            val two = files.take(2)
            // A file with unsynced local changes blocks the merge. So does a non-numeric id, such
            // as the "local_" ids from _createCfgFile.
            if (two.any { f -> f.needsSync || f.id.toLongOrNull() == null }) return@withWriteLock null
            two.map { f -> MergeSnapshot(f.id, f.ver, f.dataPlain.copyOf()) }
        }
        if (_tags.value.none { it.id == _activeFilter.value }) _activeFilter.value = null
        if (snapshots == null) return
        // With no safeId nothing is merged. The generation, unlock and server values captured here
        // let the coroutine see whether anything changed meanwhile.
        val mergeSafeId = CryptoMgr.safeId ?: return
        val mergeGeneration = sessionGeneration
        val mergeUnlockGeneration = DeviceUnlockMgr.sessionGeneration
        val mergeServer = API.isUsingDevServer().value
        // If encryption returns null, the method returns before dupId is registered, so nothing
        // needs undoing.
        val merged = CryptoMgr.encPlainWithAK(
            mergeCfgDataPlain(snapshots[0].plain, snapshots[1].plain)
        ) ?: return
        val dupId = snapshots[1].id
        // The id is registered before launch, so a refresh that runs before the coroutine starts
        // cannot begin a second merge.
        _reconcilingDupIds += dupId
        _scope.launch {
            val job = coroutineContext[Job]
            // 會話、帳號、解鎖狀態與伺服器都沒有改變時才繼續。
            val alive = {
                (job == null || job.isActive) &&
                    mergeGeneration == sessionGeneration &&
                    CryptoMgr.safeId == mergeSafeId &&
                    DeviceUnlockMgr.sessionGeneration == mergeUnlockGeneration &&
                    API.isUsingDevServer().value == mergeServer
            }
            // 送出前確認兩份設定檔仍是快照時的版本。
            val sendGuard = {
                alive() && _tagConfigs().take(2).map { it.id to it.ver } ==
                    snapshots.map { it.id to it.ver }
            }
            try {
                if (!sendGuard()) return@launch
                val result = API.post(
                    path = "file_merge_config",
                    params = mapOf(
                        "id" to snapshots[0].id,
                        "ver" to snapshots[0].ver,
                        "duplicate_id" to snapshots[1].id,
                        "duplicate_ver" to snapshots[1].ver,
                        "data_plain" to merged,
                        "flags" to listOf("ak"),
                    ),
                    guard = sendGuard,
                )
                // A result that arrives after the session, account, unlock state or server changed
                // is ignored.
                if (!alive()) return@launch
                if (result.isSuccess) {
                    SyncMgr.syncAll(true)
                } else {
                    Logger.warning("[TagsMgr] 重複設定合併未完成，保留來源並等待重新同步", TAG)
                }
            } finally {
                // The id is removed only by the same session, so an old session's merge cannot
                // clear an id that a newer session registered.
                if (mergeGeneration == sessionGeneration) _reconcilingDupIds -= dupId
            }
        }
    }

    fun tag(id: String): Tag? = _tags.value.firstOrNull { it.id == id }

    /** 依目前順序輸出 id 已知的標籤。 */
    fun resolve(ids: List<String>): List<Tag> {
        // The output follows _tags order, and unknown or repeated ids are dropped. For example,
        // ids [b, a, x] over tags [a, b] give [a, b].
        val known = ids.toSet()
        return _tags.value.filter { it.id in known }
    }

    fun toggleFilter(id: String) {
        // Passing the already-active id clears the filter. Any other id is checked by
        // setActiveFilter.
        setActiveFilter(if (_activeFilter.value == id) null else id)
    }

    // id 必須指向目前存在的標籤，否則清除篩選。
    fun setActiveFilter(id: String?) {
        _activeFilter.value = id?.takeIf { it in _tags.value.map(Tag::id) }
    }

    /** 清除本裝置的標籤狀態。 */
    fun clearUserData() {
        // The bump makes alive() false in any running merge coroutine.
        sessionGeneration++
        configFileId = null
        baseDataPlain = null
        _reconcilingDupIds.clear()
        _activeFilter.value = null
        _tags.value = emptyList()
    }

    fun addTag(name: String, color: String) {
        // Blank names are ignored. The new tag gets order = current size, which puts it last when
        // orders run 0..n-1.
        val cleaned = name.trim().takeIf { it.isNotEmpty() } ?: return
        val current = _tags.value.toMutableList()
        current.add(Tag(_genId(), cleaned, color, current.size))
        _persist(current)
    }

    fun updateTag(id: String, newName: String? = null, newColorHex: String? = null) {
        val current = _tags.value.toMutableList()
        val idx = current.indexOfFirst { it.id == id }
        if (idx < 0) return
        val cur = current[idx]
        // A null or blank name keeps the old name. The colour string is stored as given.
        val trimmed = newName?.trim()?.takeIf { it.isNotEmpty() } ?: cur.name
        current[idx] = cur.copy(
            name = trimmed,
            color = newColorHex ?: cur.color
        )
        _persist(current)
    }

    fun deleteTag(id: String) {
        val updated = _tags.value.filter { it.id != id }
        // Orders are renumbered 0..n-1. An unknown id still persists the renumbered list.
        _persist(updated.mapIndexed { i, t -> t.copy(order = i) })
    }

    // fromIndex / toIndex 是當前清單中的顯示索引；越界時不做任何事。
    fun moveTag(fromIndex: Int, toIndex: Int) {
        val current = _tags.value.toMutableList()
        if (fromIndex !in current.indices) return
        if (toIndex !in 0..current.size) return
        val item = current.removeAt(fromIndex)
        // toIndex may equal the old size and is clamped after removal. For example, moving 0 to 3
        // in [a,b,c] removes a to give [b,c], clamps the target to 2, and yields [b,c,a].
        val safeTo = toIndex.coerceIn(0, current.size)
        current.add(safeTo, item)
        _persist(current.mapIndexed { i, t -> t.copy(order = i) })
    }

    // 呼叫端傳入變更後的完整清單（含 order 重排）。
    // 讀取最新設定檔、比對基準與寫入都在檔案寫鎖內完成。
    private fun _persist(newList: List<Tag>) {
        // Encoding happens outside the lock; a null result means MsgPack.pack failed.
        val encoded = _buildDataPlain(newList)
        if (encoded == null) {
            Logger.error("[TagsMgr] 無法封裝標籤 data_plain", TAG)
            return
        }
        val outcome = LocalFileMgr.withWriteLock {
            val existing = _tagConfigs().firstOrNull()
            // The edit targets the lowest-id tag config, the same file that refresh reads.
            configFileId = existing?.id
            if (!PendingRemoteWins.editBaseCurrent(baseDataPlain, existing)) {
                // 編輯的基準已被取代，放棄這次寫入。
                return@withWriteLock PersistOutcome.STALE
            }
            if (existing != null) {
                val committed = LocalFileMgr.updateChecked(existing) {
                    it.dataPlain = encoded
                    // needsSync marks the file for the push that triggerPush starts after SAVED.
                    it.needsSync = true
                    it.tsM = Date()
                }
                if (!committed) return@withWriteLock PersistOutcome.FAILED
            } else {
                // 還沒有標籤設定檔時建立一個新的。
                if (!_createCfgFile(encoded)) return@withWriteLock PersistOutcome.FAILED
            }
            // The base advances only after a successful write, so the next edit is compared
            // against what was actually stored.
            baseDataPlain = encoded
            PersistOutcome.SAVED
        }
        when (outcome) {
            PersistOutcome.SAVED -> {
                // newList is published without re-sorting, so callers must pass it in order.
                _tags.value = newList
                val active = _activeFilter.value
                if (newList.none { it.id == active }) _activeFilter.value = null
                // 寫檔完成才呼叫 triggerPush()。
                SyncMgr.triggerPush()
            }
            PersistOutcome.STALE -> {
                Logger.warning("[TagsMgr] 標籤設定檔已被遠端取代，丟棄過期的編輯", TAG)
                // Reloading shows the replacing version in place of the discarded edit.
                refresh()
                PendingRemoteWins.notifyReplaced("Tags")
            }
            PersistOutcome.FAILED -> {
                Logger.error("[TagsMgr] 標籤儲存失敗，保留目前清單", TAG)
                ToastPresenter.show(
                    AppContextHolder.appContext?.let() { StringResolver.resolve(it, "Failed to save") } ?: "Failed to save"
                )
            }
        }
    }

    /** 產生標籤 id，格式為 "t_" 加上 UUID 去掉連字號後的前 10 個小寫字元。 */
    private fun _genId(): String {
        // Only the first 10 of the 32 hex digits are kept, and the result is not checked against
        // existing ids.
        val core = UUID.randomUUID().toString().replace("-", "").take(10).lowercase()
        return "t_$core"
    }

    // 把標籤清單封裝成設定檔的 data_plain。
    private fun _buildDataPlain(list: List<Tag>): ByteArray? {
        val tagMaps = list.map { t ->
            mapOf(
                "id" to t.id,
                "name" to t.name,
                "color" to t.color,
                "order" to t.order
            )
        }
        return MsgPack.pack(mapOf("_sys" to SYS_MARKER, "tags" to tagMaps))
    }

    class CfgSnapshot(val count: Int, val dataPlain: ByteArray?)

    // 解析 data_plain 中的標籤；缺 id 或 name 的項目略過。
    internal fun _parseTags(dataPlain: ByteArray): List<Tag> {
        /**
         * Input that is not a map, or has no "tags" list, yields an empty list. The result is not
         * sorted here.
         */
        val obj = MsgPack.unpack(dataPlain) as? Map<*, *> ?: return emptyList()
        val arr = obj["tags"] as? List<*> ?: return emptyList()
        val out = mutableListOf<Tag>()
        for (item in arr) {
            val m = item as? Map<*, *> ?: continue
            val id = m["id"] as? String ?: continue
            val name = m["name"] as? String ?: continue
            // A missing colour becomes grey and a missing order becomes 0; refresh then sorts on
            // that order.
            val color = (m["color"] as? String) ?: "#888888"
            val order = (m["order"] as? Number)?.toInt() ?: 0
            out.add(Tag(id, name, color, order))
        }
        return out
    }

    class MergeSnapshot(val id: String, val ver: String, val plain: ByteArray)

    // 合併兩份設定檔的標籤：同 id 以先出現者為準，order 依合併後順序重新編號。
    @JvmStatic
    fun mergeCfgDataPlain(local: ByteArray, remote: ByteArray): ByteArray {
        fun tagDicts(dataPlain: ByteArray): List<Map<*, *>> {
            val obj = MsgPack.unpack(dataPlain) as? Map<*, *> ?: return emptyList()
            val arr = obj["tags"] as? List<*> ?: return emptyList()
            return arr.mapNotNull { it as? Map<*, *> }
        }

        val orderedIds = mutableListOf<String>()
        val byId = mutableMapOf<String, Map<*, *>>()
        /**
         * Local entries come first, so they win on a shared id. For example, local [a,b] and
         * remote [b,c] give a, local b, c with orders 0, 1, 2.
         */
        for (src in (tagDicts(local) + tagDicts(remote))) {
            val id = src["id"] as? String ?: continue
            if (byId.containsKey(id)) continue
            byId[id] = src
            orderedIds += id
        }
        /**
         * An entry without a name is written with a null name, which _parseTags later skips.
         */
        val tags = orderedIds.mapIndexed { idx, id ->
            mapOf(
                "id" to byId[id]?.get("id"),
                "name" to byId[id]?.get("name"),
                "color" to (byId[id]?.get("color") ?: "#888888"),
                "order" to idx
            )
        }
        /**
         * If packing fails, the remote bytes are returned unchanged.
         */
        return MsgPack.pack(mapOf("_sys" to SYS_MARKER, "tags" to tags)) ?: remote
    }

    // 所有標籤設定檔，依數字 id 升序；非數字 id 排在最後。
    internal fun _tagConfigs(): List<LocalFile> =
        LocalFileMgr.getFiles("config")
            .filter { _isTagCfg(it) }
            .sortedBy { _idKey(it) }

    /**
     * Non-numeric ids sort last. sortedBy is stable, so they keep their order from getFiles.
     */
    private fun _idKey(f: LocalFile): Long =
        f.id.toLongOrNull() ?: Long.MAX_VALUE

    // `_sys == "tags"` 的 config 檔才是標籤設定檔。
    private fun _isTagCfg(f: LocalFile): Boolean {
        // Every config file is unpacked; bytes that are not a map do not count as a tag config.
        val obj = MsgPack.unpack(f.dataPlain) as? Map<*, *> ?: return false
        return obj["_sys"] == SYS_MARKER
    }

    // 建立新的標籤設定檔：產生檔案金鑰並加密，data_enc 放一個加密後的空 map。
    // 失敗時返回 false。
    internal fun _createCfgFile(dataPlain: ByteArray): Boolean {
        val sid = CryptoMgr.safeId ?: run {
            Logger.error("[TagsMgr] 尚未登入，無法建立設定檔", TAG); return false
        }
        // Each new file gets its own file key. That key encrypts a MessagePack empty map stored as
        // data_enc.
        val k = FileEnc.generateFileKeyData()
        val encKey = FileEnc.encFileKeyToData(k) ?: run {
            Logger.error("[TagsMgr] 無法加密檔案金鑰", TAG); return false
        }
        val reservedData = MsgPack.pack(emptyMap<String, Any>()) ?: return false
        val encData = FileEnc.encFileData(reservedData, k) ?: run {
            Logger.error("[TagsMgr] 無法加密預留的 data_enc", TAG); return false
        }
        // The "local_" prefix makes the id non-numeric, so _idKey sorts it last and
        // _reconcileDuplicates will not merge it.
        val fileId = "local_${UUID.randomUUID()}"
        val nowAny = Date()
        val lf = LocalFile(
            id = fileId,
            safeId = sid,
            type = "config",
            status = "active",
            ver = "0",
            tsA = nowAny,
            tsM = nowAny,
            dataPlain = dataPlain,
            dataFilekey = encKey,
            dataEnc = encData,
            // 新設定檔待上傳。
            needsSync = true,
        )
        // configFileId is set only after the save succeeds.
        if (!LocalFileMgr.save(lf)) return false
        configFileId = fileId
        return true
    }

    /** Shows every note again. */
    fun clearFilter() = setActiveFilter(null)

    /** Gives tag [id] the name [name] (a blank name keeps the old one). */
    fun renameTag(id: String, name: String) = updateTag(id, newName = name)
}
