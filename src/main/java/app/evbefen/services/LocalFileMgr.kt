package app.evbefen.services

import android.content.Context
import android.content.SharedPreferences
import android.util.AtomicFile
import android.util.Base64

import app.evbefen.models.FileListDiff
import app.evbefen.models.LocalAp
import app.evbefen.models.LocalFile
import app.evbefen.models.LocalRevision

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken

import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

object LocalFileMgr {

    private const val TAG = "LocalFileMgr"
    const val FILE_NAME_FILES = "local_files.json"
    private const val FILE_NAME_APS = "local_aps.json"
    private const val FILE_NAME_REVISIONS = "local_revisions.json"
    private const val PREFS_NAME = "local_file_mgr"

    internal var appContext: Context? = null
    private var prefs: SharedPreferences? = null

    // 記憶體快取：以 id 為 key
    internal val files = ConcurrentHashMap<String, LocalFile>()
    internal val aps = ConcurrentHashMap<String, LocalAp>()
    internal val revisions = ConcurrentHashMap<String, LocalRevision>()
    internal val _fileStoreRevision = MutableStateFlow(0L)
    val fileStoreRevision: StateFlow<Long> = _fileStoreRevision.asStateFlow()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    internal val gson = GsonBuilder()
        .registerTypeAdapter(ByteArray::class.java, ByteArrAdapter())
        .registerTypeAdapter(java.util.Date::class.java, DateAdapter())
        .create()

    class ByteArrAdapter : JsonSerializer<ByteArray>, JsonDeserializer<ByteArray> {
        // Null is written as an empty string and read back as an empty array, so null and empty
        // cannot be told apart after a round trip.
        override fun serialize(src: ByteArray?, t: java.lang.reflect.Type, ctx: JsonSerializationContext) =
            JsonPrimitive(src?.let { Base64.encodeToString(it, Base64.NO_WRAP) } ?: "")
        override fun deserialize(json: JsonElement?, t: java.lang.reflect.Type, ctx: JsonDeserializationContext): ByteArray {
            val s = json?.asString ?: return ByteArray(0)
            return if (s.isEmpty()) ByteArray(0) else Base64.decode(s, Base64.NO_WRAP)
        }
    }

    class DateAdapter : JsonSerializer<java.util.Date>, JsonDeserializer<java.util.Date> {
        /**
         * Dates are stored as epoch milliseconds. Null is written as 0 and comes back as the epoch
         * instant.
         */
        override fun serialize(src: java.util.Date?, t: java.lang.reflect.Type, ctx: JsonSerializationContext) =
            JsonPrimitive(src?.time ?: 0L)
        override fun deserialize(json: JsonElement?, t: java.lang.reflect.Type, ctx: JsonDeserializationContext) =
            java.util.Date(json?.asLong ?: 0L)
    }

    private val writeLock = Any()
    fun <T> withWriteLock(block: () -> T): T = synchronized(writeLock) { block() }

    // ═══════════════════════════════════════════
    // 初始化
    // ═══════════════════════════════════════════

    @Synchronized
    fun init(context: Context): Boolean {
        // Once the load has been marked FAILED, every later init returns false without retrying.
        if (AppDataFilesLoad.status == FilesLoadStatus.FAILED) return false
        try {
            appContext = context.applicationContext
            prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            _loadFiles()
            // Files must load completely before aps and revisions. Orphan cleanup compares
            // revisions against the loaded file ids, so it has to run last.
            if (!isAppDataStoreReady) {
                throw IOException("本機列庫尚未完整載入")
            }
            _loadAps()
            _loadRevisions()
            _cleanupOrphanRevisions()
            Logger.info("[LocalFileMgr] 初始化完成, files=${files.size}, aps=${aps.size}, revisions=${revisions.size}", TAG)
            return true
        } catch (e: Exception) {
            // Any exception marks the load FAILED and closes the secure store gate, which blocks
            // later init calls.
            AppDataFilesLoad.status = FilesLoadStatus.FAILED
            SecureStoreGate.fail("local_data_load_failed")
            return false
        }
    }

    private fun _loadFiles() {
        val list = loadFilesRecorded()
        if (list != null) {
            files.clear()
            for (file in list) {
                files[file.id] = file
            }
        }
    }

    private fun _loadAps() {
        val type = object : TypeToken<List<LocalAp>>() {}.type
        val list: List<LocalAp>? = loadStoreFile(FILE_NAME_APS, type)
        if (list != null) {
            aps.clear()
            for (ap in list) {
                aps[ap.id] = ap
            }
        }
    }

    private fun _loadRevisions() {
        val type = object : TypeToken<List<LocalRevision>>() {}.type
        val list: List<LocalRevision>? = loadStoreFile(FILE_NAME_REVISIONS, type)
        if (list != null) {
            revisions.clear()
            for (revision in list) {
                revisions[revision.id] = revision
            }
        }
    }

    // 移除所屬檔案已不存在的歷史版本
    private fun _cleanupOrphanRevisions() {
        val fileIds = files.keys.toSet()
        val orphanFileIds = revisions.values.asSequence()
            .map { it.fileId }
            .filter { it !in fileIds }
            .toSet()
        // A failed revisions write becomes an IOException. During init this reaches the catch,
        // which marks the load FAILED. When called from del, it is thrown after the files write
        // has already succeeded.
        val removed = _delRevisions(orphanFileIds) ?: throw IOException("無法清理孤立歷史版本")
        if (removed > 0) {
            Logger.info("[LocalFileMgr] 清理孤立歷史版本: $removed", TAG)
        }
    }

    internal fun _currSafeId(): String? {
        val id = CryptoMgr.safeId
        if (id == null) Logger.warning("[LocalFileMgr] 沒有可用的 safeId", TAG)
        return id
    }

    /**
     * Example: safeId "s1" with type "note" gives "listVer_s1_note".
     */
    private fun _listVerKey(safeId: String, type: String): String = "listVer_${safeId}_${type}"

    // ═══════════════════════════════════════════
    // 清單版本
    // ═══════════════════════════════════════════

    fun getListVer(type: String): String? {
        val safeId = _currSafeId() ?: return null
        val key = _listVerKey(safeId, type)
        return prefs?.getString(key, null)
    }

    fun setListVer(type: String, ver: String) {
        val safeId = _currSafeId() ?: return
        val key = _listVerKey(safeId, type)
        prefs?.edit()?.putString(key, ver)?.apply()
    }

    fun clearListVer(safeId: String, type: String? = null) {
        if (type != null) {
            val key = _listVerKey(safeId, type)
            prefs?.edit()?.remove(key)?.apply()
        } else {
            // With no type given, only these six keys are removed. A type outside this list keeps
            // its stored version.
            val types = listOf("password", "note", "2fa", "config", "plugin", "device")
            val editor = prefs?.edit()
            for (t in types) {
                editor?.remove(_listVerKey(safeId, t))
            }
            editor?.apply()
        }
    }

    // ═══════════════════════════════════════════
    // 讀取
    // ═══════════════════════════════════════════

    fun getFiles(type: String, status: String = "active"): List<LocalFile> {
        // The cache can hold rows for several safeIds, so reads filter by the current one.
        val safeId = _currSafeId() ?: return emptyList()
        return files.values
            .filter { it.safeId == safeId && it.type == type && it.status == status }
            .sortedByDescending { it.tsM }
    }

    fun getFilesWithFlag(flag: String): List<LocalFile> {
        val safeId = _currSafeId() ?: return emptyList()
        return files.values.filter { it.safeId == safeId && it.status == "active" && it.flags.contains(flag) }
    }

    fun getPendingFiles(): List<LocalFile> {
        val safeId = _currSafeId() ?: return emptyList()
        // Pending rows come oldest tsM first.
        return files.values.filter { it.safeId == safeId && it.needsSync }.sortedBy { it.tsM }
    }

    fun getFile(id: String): LocalFile? {
        val safeId = _currSafeId() ?: return null
        val file = files[id] ?: return null
        return if (file.safeId != safeId) null else file
    }

    /**
     * Unlike getFile, this skips the safeId check.
     */
    internal fun peekFile(id: String): LocalFile? = files[id]

    /**
     * Maps id to ver for rows with no pending local changes. reconcileFullList uses this map to
     * tell rows that are unchanged from rows updated later.
     */
    fun syncBaseline(safeId: String): Map<String, String> =
        files.values
            .filter { it.safeId == safeId && !it.needsSync }
            .associate { it.id to it.ver }

    /** 向伺服器抓取單一檔案的完整加密資料。 */
    internal suspend fun _fetchFullEncData(id: String) {
        val params = mapOf("ids" to listOf(id), "only_filekey" to false)
        val stamp = withWriteLock { PendingRemoteWins.fetchStamp(id) }
        val result = API.post("file_req_enc_data", params)
        val err = result.exceptionOrNull()
        if (err == null) {
            val listField = result.getOrThrow()["list"] as? List<*>
            if (listField != null) {
                // Only the first entry of the list is used. It is committed only if data_enc
                // decoded to a ByteArray.
                val entry = listField.firstOrNull() as Map<*, *>?
                if (entry != null && entry["data_enc"] is ByteArray) {
                    // The stamp is taken before the request and compared after it. If the row
                    // changed while the request was in flight, the fetched data is dropped and a
                    // full snapshot is scheduled instead.
                    if (!withWriteLock { PendingRemoteWins.fetchUnchanged(id, stamp) }) {
                        Logger.warning("[LocalFileMgr] 完整加密資料回呼時檔案已變動，改取完整快照 id=$id", TAG)
                        PendingRemoteWins.scheduleSnapshot()
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        PendingRemoteWins.commitEncData(id, entry as Map<String, Any?>)
                    }
                }
            }
        } else {
            Logger.error("[LocalFileMgr] 無法取得完整加密資料：$err", TAG)
        }
    }

    data class TypeChanges(
        val added: MutableList<String> = mutableListOf(),
        val updated: MutableList<String> = mutableListOf(),
        val trashed: MutableList<String> = mutableListOf()
    ) { val hasChanges: Boolean get() = added.isNotEmpty() || updated.isNotEmpty() || trashed.isNotEmpty() }

    private val _changes = MutableSharedFlow<TypeChanges>(extraBufferCapacity = 16)
    /** Change sets of rows (added, updated, trashed ids) reported by the sync. */
    val changes: SharedFlow<TypeChanges> = _changes.asSharedFlow()

    suspend fun emitChanges(changes: TypeChanges) {
        _changes.emit(changes)
    }

    // ═══════════════════════════════════════════
    // 差異同步
    // ═══════════════════════════════════════════

    fun handleDiff(diff: FileListDiff): Triple<TypeChanges, TypeChanges, TypeChanges> {
        val noteChanges = TypeChanges()
        val passwordChanges = TypeChanges()
        val twoFaChanges = TypeChanges()
        for (meta in diff.list) {
            // Each entry takes the lock separately. If one entry throws, the entries before it
            // stay applied and saved.
            withWriteLock { _applyDiffMeta(meta, noteChanges, passwordChanges, twoFaChanges) }
        }
        if (applyRemoteDeletes(diff.deleted).needsSnapshot) {
            PendingRemoteWins.scheduleSnapshot()
        }
        // Tags are refreshed whenever the diff touched a config row.
        if (diff.list.any { it.type == "config" }) {
            TagsMgr.refresh()
        }
        return Triple(noteChanges, passwordChanges, twoFaChanges)
    }

    internal fun _applyDiffMeta(
        meta: FileListDiff.FileMeta,
        noteChanges: TypeChanges,
        passwordChanges: TypeChanges,
        twoFaChanges: TypeChanges
    ) {
        val file = getFile(meta.id)
        if (file != null) {
            // A row with unpushed local edits is never overwritten by a diff. A full snapshot is
            // scheduled to reconcile it.
            if (file.needsSync) {
                PendingRemoteWins.scheduleSnapshot()
                return
            }
            if (meta.status == "trash") {
                if (!_trash(file)) {
                    throw IOException("回收站狀態儲存失敗")
                }
                // Types other than these three are still stored but not reported back.
                when (meta.type) {
                    "password" -> passwordChanges.trashed.add(meta.id)
                    "note" -> noteChanges.trashed.add(meta.id)
                    "2fa" -> twoFaChanges.trashed.add(meta.id)
                }
            } else if (_updateFromDiff(file, meta)) {
                when (meta.type) {
                    "password" -> passwordChanges.updated.add(meta.id)
                    "note" -> noteChanges.updated.add(meta.id)
                    "2fa" -> twoFaChanges.updated.add(meta.id)
                }
            }
        } else {
            // An id that is not cached and not marked new is skipped, because the diff lacks the
            // full data to build it.
            if (!meta.isNew) {
                Logger.warning("[LocalFileMgr] 新檔案資料不完整，VM 應重新取得：" + meta.id, TAG)
                return
            }
            if (_createFromDiff(meta)) {
                when (meta.type) {
                    "password" -> passwordChanges.added.add(meta.id)
                    "note" -> noteChanges.added.add(meta.id)
                    "2fa" -> twoFaChanges.added.add(meta.id)
                }
            }
        }
    }

    private fun _createFromDiff(meta: FileListDiff.FileMeta): Boolean {
        val safeId = _currSafeId()
        if (safeId == null) {
            Logger.warning("[LocalFileMgr] 缺少 safeId，無法建立檔案", TAG)
            return false
        }
        // A new row is screened as FULL_ROW, while updates below use METADATA_ONLY.
        if (!FileEnc.makeInboundScreen().admit(
                meta.id, meta.incomingKey, FileKeyInboundGate.UpdateKind.FULL_ROW,
                meta.shareId != null, meta.flags, null, meta.type, meta.dataPlain
            ).admitted
        ) {
            return false
        }
        // A row created from a diff starts as synced, with its plaintext as the sync baseline.
        val file = LocalFile(
            meta.id, safeId, meta.type, meta.status, meta.ver, meta.tsA, meta.tsM, meta.flags,
            meta.dataPlain ?: ByteArray(0), meta.dataFilekey, meta.dataEnc, false,
            syncedDataPlain = meta.dataPlain,
            shareId = meta.shareId,
            sharePerm = meta.sharePerm,
            ownerSafeId = meta.ownerSafeId,
            ownerNick = meta.ownerNick,
            sharedTo = meta.sharedTo?.ifEmpty { null },
            modifiedBy = meta.modifiedBy,
            modifiedByNick = meta.modifiedByNick
        )
        return TrustMgr.commitAdmitted(meta.trustEffect, meta.id) {
            files[file.id] = file
            // The row goes into memory before the write and is removed again if the write fails.
            saveChecked().also { if (!it) files.remove(file.id) }
        }
    }

    private fun _updateFromDiff(file: LocalFile, meta: FileListDiff.FileMeta): Boolean {
        // All mutations go to a copy, so the original object stays available to put back if the
        // save fails.
        val updated = file.copy()
        if (!TrustMgr.mergeAllowed(meta.trustVerdict, updated.id, meta.trustEffect)) {
            Logger.warning("[LocalFileMgr] diff 未通過信任裁決，不合併 id=${updated.id} verdict=${meta.trustVerdict}", TAG)
            PendingRemoteWins.scheduleSnapshot()
            return false
        }
        var mergedEnc: ByteArray? = null
        // When the diff carries no shareId this passes null, not false.
        val shared: Boolean? = if (meta.shareId != null) true else null
        if (!FileEnc.makeInboundScreen().admit(
                updated.id, meta.incomingKey, FileKeyInboundGate.UpdateKind.METADATA_ONLY,
                shared, meta.flags, updated, meta.type, meta.dataPlain
            ).admitted
        ) {
            return false
        }
        // oldVer is kept both for the rollback below and as the version recorded on the revision.
        val oldVer = updated.ver
        updated.ver = meta.ver
        updated.tsM = meta.tsM
        updated.flags = meta.flags
        updated.status = "active"
        if (meta.shareId != null) updated.shareId = meta.shareId
        if (meta.sharePerm != null) updated.sharePerm = meta.sharePerm
        if (meta.ownerSafeId != null) updated.ownerSafeId = meta.ownerSafeId
        if (meta.ownerNick != null) updated.ownerNick = meta.ownerNick
        // A null sharedTo keeps the current value, and an empty list is stored as null. modifiedBy
        // and modifiedByNick, by contrast, are always overwritten, even with null.
        if (meta.sharedTo != null) {
            updated.sharedTo = meta.sharedTo?.ifEmpty { null }
        }
        updated.modifiedBy = meta.modifiedBy
        updated.modifiedByNick = meta.modifiedByNick
        if (meta.dataPlain != null) {
            updated.dataPlain = meta.dataPlain
            updated.syncedDataPlain = meta.dataPlain
        }
        val dataEncDiff = meta.dataEncDiff
        val dataEnc = updated.dataEnc
        val dataFilekey = updated.dataFilekey
        // 以本機完整密文套用差異，成功時同時得到明文與新密文
        val mergedText: String? = if (dataEncDiff != null && dataEnc != null && dataFilekey != null) {
            when (updated.type) {
                "note" -> {
                    // Here the shared flag comes from sharePerm being present, not from shareId.
                    val isShared = updated.sharePerm != null
                    val text = DiffMerger.mergeNote(dataEnc, dataEncDiff, dataFilekey, isShared)
                    if (text != null) {
                        mergedEnc = DiffMerger.encNoteContent(text, dataFilekey, isShared)
                        text
                    } else {
                        null
                    }
                }
                "password" -> {
                    val isShared = updated.sharePerm != null
                    val parts = DiffMerger.mergePswd(dataEnc, dataEncDiff, dataFilekey, isShared)
                    if (parts != null) {
                        // For passwords, the serialized parts are what editors receive as text.
                        val serialized = DiffMerger.serializePswd(parts.first, parts.second, parts.third)
                        mergedEnc = DiffMerger.encPswdContent(parts.first, parts.second, parts.third, dataFilekey, isShared)
                        serialized
                    } else {
                        null
                    }
                }
                else -> null
            }
        } else {
            null
        }
        // The full ciphertext from the diff wins, then the locally merged one. If a diff arrived
        // but could not be merged, the version goes back to oldVer so it still matches the old
        // ciphertext kept in dataEnc.
        if (meta.dataEnc != null) {
            updated.dataEnc = meta.dataEnc
        } else if (mergedEnc != null) {
            updated.dataEnc = mergedEnc
        } else if (meta.dataEncDiff != null) {
            updated.ver = oldVer
        }
        if (!TrustMgr.commitAdmitted(meta.trustEffect, updated.id) {
                files[updated.id] = updated
                saveChecked().also { if (!it) files[file.id] = file }
            }
        ) {
            return false
        }
        // remoteApplied is reported only when the stored version actually moved forward.
        if (updated.ver != oldVer) {
            PendingRemoteWins.remoteApplied(updated.id)
        }
        // This is the same condition under which ver was reverted above, and the full ciphertext
        // is then fetched through a snapshot.
        if (meta.dataEncDiff != null && meta.dataEnc == null && mergedEnc == null) {
            Logger.warning("[LocalFileMgr] 檔案 ${updated.id} 的差異合併失敗，改取完整快照", TAG)
            PendingRemoteWins.scheduleSnapshot()
        }
        val revisionId = meta.revisionId
        val revisionDiff = meta.dataEncDiff
        // The revision is recorded against oldVer, the version the diff was applied to. A failed
        // write throws even though the row itself has already been saved.
        if (revisionId != null && revisionDiff != null &&
            !saveRevision(
                LocalRevision(
                    revisionId, updated.id, oldVer, meta.tsM, meta.dataPlain ?: ByteArray(0),
                    revisionDiff, meta.modifiedBy, meta.modifiedByNick
                )
            )
        ) {
            throw IOException("差異歷史儲存失敗")
        }
        // Open editors are told only when merged plaintext exists. A diff that replaced dataEnc
        // outright sends no notice.
        if (mergedText != null) {
            EditRegistry.notify(
                updated.id,
                RemoteUpdate(updated.id, meta.ver, mergedText, tsM = meta.tsM, trustVerdict = meta.trustVerdict)
            )
        }
        return true
    }

    private fun _trash(file: LocalFile): Boolean = updateChecked(file) { it.status = "trash" }

    fun hasAnyFiles(): Boolean {
        val safeId = _currSafeId() ?: return false
        return files.values.any { it.safeId == safeId }
    }

    fun getTrashedFiles(type: String? = null): List<LocalFile> {
        val safeId = _currSafeId() ?: return emptyList()
        return files.values
            .filter { it.safeId == safeId && it.status == "trash" && (type == null || it.type == type) }
            .sortedByDescending { it.tsM }
    }

    fun getAps(): List<LocalAp> {
        val safeId = _currSafeId() ?: return emptyList()
        return aps.values.filter { it.safeId == safeId }
    }

    fun getAp(id: String): LocalAp? {
        val safeId = _currSafeId() ?: return null
        val ap = aps[id] ?: return null
        return if (ap.safeId != safeId) null else ap
    }

    fun hasLocalData(safeId: String): Boolean = files.values.any { it.safeId == safeId }

    /**
     * Revision lookups are not filtered by safeId.
     */
    fun getRevision(id: String) = revisions[id]

    fun getRevisions(fileId: String) = revisions.values
        .filter { it.fileId == fileId }.sortedByDescending { it.tsM }

    internal fun apHistoryStore(): KnownApSenders.Store = ApHistoryPrefsStore(prefs)

    internal fun snapshotRecheckStore(): FullSnapshotRecheck.Store = SnapshotRecheckPrefsStore(prefs)

    internal fun _recordApHistory(safeId: String, apList: Collection<LocalAp>) {
        KnownApSenders.record(apList.map { it.encPk }, safeId, apHistoryStore())
    }

    // ═══════════════════════════════════════════
    // 寫入
    // ═══════════════════════════════════════════

    @Synchronized
    internal fun <T> _saveToFile(fileName: String, data: T, type: Type): Boolean {
        // Writes are refused until the store reports ready. This stops a cache that is empty or
        // only partly loaded from overwriting the file on disk.
        if (!isAppDataStoreReady) return false
        val context = appContext ?: return false
        var ok = false
        try {
            val json = gson.toJson(data, type)
            // AtomicFile swaps in the new content only on finishWrite. failWrite discards the
            // partial output and keeps the previous file.
            val file = AtomicFile(File(context.filesDir, fileName))
            val stream = file.startWrite()
            try {
                stream.write(json.toByteArray(Charsets.UTF_8))
                file.finishWrite(stream)
                ok = true
            } catch (e: Exception) {
                file.failWrite(stream)
                throw e
            }
        } catch (e: Exception) {
            Logger.error("[LocalFileMgr] 無法儲存 $fileName：${e.message}", TAG)
        }
        return ok
    }

    fun saveChecked(): Boolean {
        val ok = _saveToFile(FILE_NAME_FILES, files.values.toList(), object : TypeToken<List<LocalFile>>() {}.type)
        // The counter rises only after a successful write. The other writers in this object do not
        // bump it.
        if (ok) _fileStoreRevision.update { it + 1 }
        return ok
    }

    /**
     * The two writes short-circuit, so revisions are not written if files fail. Memory is not
     * rolled back either way, and the counter is not bumped.
     */
    fun commitSyncStore(): Boolean =
        _saveToFile(FILE_NAME_FILES, files.values.toList(), object : TypeToken<List<LocalFile>>() {}.type) &&
            _saveToFile(FILE_NAME_REVISIONS, revisions.values.toList(), object : TypeToken<List<LocalRevision>>() {}.type)

    fun save(file: LocalFile): Boolean {
        return saveAllChecked(listOf(file))
    }

    fun insertNewFilesChecked(newFiles: List<LocalFile>): Boolean = withWriteLock {
        // Incoming rows never replace a row that has unpushed local edits. The rows that are
        // inserted keep their own needsSync, with their plaintext as the sync baseline.
        val inserted = newFiles.filter { incoming ->
            val current = files[incoming.id]
            current == null || !current.needsSync
        }
        if (inserted.isEmpty()) return@withWriteLock true
        inserted.forEach { incoming ->
            files[incoming.id] = incoming.copy(
                syncedDataPlain = incoming.dataPlain,
            )
        }
        if (_saveToFile(FILE_NAME_FILES, files.values.toList(), object : TypeToken<List<LocalFile>>() {}.type)) {
            return@withWriteLock true
        }
        inserted.forEach { files.remove(it.id) }
        false
    }

    fun saveAll(fileList: List<LocalFile>): Boolean = saveAllChecked(fileList)

    /**
     * The copy is taken from the argument, not from the current cache entry. On failure the
     * previous entry is put back, or the id is removed if there was none.
     */
    fun updateChecked(file: LocalFile, mutate: (LocalFile) -> Unit): Boolean = withWriteLock {
        val old = files[file.id]
        val updated = file.copy()
        mutate(updated)
        files[file.id] = updated
        if (_saveToFile(FILE_NAME_FILES, files.values.toList(), object : TypeToken<List<LocalFile>>() {}.type)) {
            return@withWriteLock true
        }
        old?.let { files[file.id] = it } ?: files.remove(file.id)
        false
    }

    fun updateContentChecked(
        file: LocalFile, dataPlain: ByteArray? = null,
        dataEnc: ByteArray? = null, pendingRevision: ByteArray? = null
    ): Boolean = withWriteLock {
        updateChecked(file) { f ->
            dataPlain?.let { f.dataPlain = it }
            dataEnc?.let { f.dataEnc = it }
            pendingRevision?.let { f.pendingRevision = it }
            // As UpdateContentAction: new content is marked v2-encrypted, modified now and due for sync.
            if (dataEnc != null && !f.flags.contains("encv2")) f.flags = f.flags + "encv2"
            f.tsM = java.util.Date()
            f.needsSync = true
        }
    }

    fun clearAllData(safeId: String): Boolean = withWriteLock {
        val removedFiles = files.filterValues { it.safeId == safeId }
        val removedAps = aps.filterValues { it.safeId == safeId }
        removedFiles.keys.forEach { files.remove(it) }
        removedAps.keys.forEach { aps.remove(it) }
        // The order is files, then aps, then revisions. List versions are cleared only when all
        // three succeed. On failure only the memory maps are restored.
        if (_saveToFile(FILE_NAME_FILES, files.values.toList(), object : TypeToken<List<LocalFile>>() {}.type) &&
            _saveToFile(FILE_NAME_APS, aps.values.toList(), object : TypeToken<List<LocalAp>>() {}.type) &&
            _delRevisions(removedFiles.keys) != null
        ) {
            clearListVer(safeId)
            return@withWriteLock true
        }
        files.putAll(removedFiles)
        aps.putAll(removedAps)
        false
    }

    fun reconcileFullList(safeId: String, presentIds: Set<String>, baseline: Map<String, String>): Boolean =
        withWriteLock {
            // 伺服器完整清單中已不存在、且本機未改動過的檔案
            val stale = files.values.filter {
                // A row is removed only if its version still equals the baseline taken earlier.
                // Example: baseline {a: "3"}, but a diff since moved a to "4", so a is kept.
                it.safeId == safeId && !it.needsSync && it.id !in presentIds && baseline[it.id] == it.ver
            }
            if (stale.isEmpty()) return@withWriteLock true
            stale.forEach { files.remove(it.id) }
            if (_saveToFile(FILE_NAME_FILES, files.values.toList(), object : TypeToken<List<LocalFile>>() {}.type)) {
                return@withWriteLock true
            }
            stale.forEach { files[it.id] = it }
            false
        }

    // ═══════════════════════════════════════════
    // 憑證操作
    // ═══════════════════════════════════════════

    fun saveAp(ap: LocalAp): Boolean = withWriteLock {
        val old = aps[ap.id]
        aps[ap.id] = ap
        if (_saveToFile(FILE_NAME_APS, aps.values.toList(), object : TypeToken<List<LocalAp>>() {}.type)) {
            return@withWriteLock true
        }
        old?.let { aps[ap.id] = it } ?: aps.remove(ap.id)
        false
    }

    fun updateApName(id: String, name: String): Boolean = withWriteLock {
        val oldAp = aps[id] ?: return@withWriteLock false
        aps[id] = oldAp.copy(name = name)
        if (_saveToFile(FILE_NAME_APS, aps.values.toList(), object : TypeToken<List<LocalAp>>() {}.type)) {
            return@withWriteLock true
        }
        aps[id] = oldAp
        false
    }

    fun saveAllAps(apList: List<LocalAp>): Boolean = withWriteLock {
        // A snapshot of the old map is kept so a failed write can restore it in full.
        val previous = HashMap(aps)
        aps.clear()
        for (ap in apList) aps[ap.id] = ap
        if (_saveToFile(FILE_NAME_APS, aps.values.toList(), object : TypeToken<List<LocalAp>>() {}.type)) {
            return@withWriteLock true
        }
        aps.clear()
        aps.putAll(previous)
        false
    }

    fun clearAps(): Boolean = saveAllAps(emptyList())

    fun saveRevision(revision: LocalRevision): Boolean = withWriteLock {
        val old = revisions[revision.id]
        revisions[revision.id] = revision
        if (_saveToFile(FILE_NAME_REVISIONS, revisions.values.toList(), object : TypeToken<List<LocalRevision>>() {}.type)) {
            return@withWriteLock true
        }
        old?.let { revisions[revision.id] = it } ?: revisions.remove(revision.id)
        false
    }

    fun markSynced(id: String): Boolean = withWriteLock {
        // A missing row counts as already synced.
        val file = files[id] ?: return@withWriteLock true
        updateChecked(file) { it.syncFields() }
    }

    fun delAp(id: String): Boolean = withWriteLock {
        // Deleting an absent ap succeeds without a write.
        val old = aps.remove(id) ?: return@withWriteLock true
        if (_saveToFile(FILE_NAME_APS, aps.values.toList(), object : TypeToken<List<LocalAp>>() {}.type)) {
            return@withWriteLock true
        }
        aps[id] = old
        false
    }

    /**
     * Trust shadow references move before the write and are reverted if it fails. The aps remap
     * that follows does not affect the return value.
     */
    fun updateId(from: String, to: String, prepare: LocalFile.() -> Unit = {}): Boolean = withWriteLock {
        val oldFile = files[from] ?: return@withWriteLock false
        val shadowMoves = TrustShadowReference.move(from, to)
        files.remove(from)
        files[to] = oldFile.copy(id = to).apply(prepare)
        if (!_saveToFile(FILE_NAME_FILES, files.values.toList(), object : TypeToken<List<LocalFile>>() {}.type)) {
            files.remove(to); files[from] = oldFile
            TrustShadowReference.revert(shadowMoves, from)
            return@withWriteLock false
        }
        aps.replaceAll { _, ap ->
            if (ap.expiredFiles.contains(from)) ap.copy(
                expiredFiles = ap.expiredFiles.map { if (it == from) to else it }
            ) else ap
        }
        // The result of this write is ignored, so true is returned even if the aps file was not
        // updated.
        _saveToFile(FILE_NAME_APS, aps.values.toList(), object : TypeToken<List<LocalAp>>() {}.type)

        true
    }

    fun updateSharePerm(shareId: String, newPerm: String): Boolean = withWriteLock {
        val affected = files.values.filter { it.shareId == shareId }
        if (affected.isEmpty()) return@withWriteLock true
        affected.forEach { files[it.id] = it.copy(sharePerm = newPerm) }
        if (_saveToFile(FILE_NAME_FILES, files.values.toList(), object : TypeToken<List<LocalFile>>() {}.type)) {
            return@withWriteLock true
        }
        affected.forEach { files[it.id] = it }
        false
    }

    fun delByShareId(shareId: String): Boolean = withWriteLock {
        val toRemove = files.values.filter { it.shareId == shareId }
        if (toRemove.isEmpty()) return@withWriteLock true
        val removedFiles = toRemove.associateBy { it.id }
        // Only aps whose expiredFiles actually changed are recorded, so rollback touches nothing
        // else.
        val oldAps = LinkedHashMap<String, LocalAp?>()
        for ((apId, ap) in aps) {
            val filtered = ap.expiredFiles.filter { it !in removedFiles }
            if (filtered.size != ap.expiredFiles.size) {
                oldAps[apId] = ap
                aps[apId] = ap.copy(expiredFiles = filtered)
            }
        }
        removedFiles.keys.forEach { files.remove(it) }
        if (_saveToFile(FILE_NAME_FILES, files.values.toList(), object : TypeToken<List<LocalFile>>() {}.type) &&
            _saveToFile(FILE_NAME_APS, aps.values.toList(), object : TypeToken<List<LocalAp>>() {}.type)
        ) return@withWriteLock true
        removedFiles.forEach { (id, file) -> files[id] = file }
        oldAps.forEach { (apId, ap) ->
            if (ap != null) aps[apId] = ap else aps.remove(apId)
        }
        false
    }

    fun del(id: String): Boolean = del(listOf(id))

    fun permanentDel(id: String): Boolean = del(id)

    fun del(ids: List<String>): Boolean = withWriteLock {
        // Ids with no cached row are skipped. If none match, nothing is written and the call
        // succeeds.
        val removedFiles = ids.mapNotNull { id -> files[id]?.let { id to it } }
        if (removedFiles.isEmpty()) return@withWriteLock true
        removedFiles.forEach { (id, _) -> files.remove(id) }
        if (_saveToFile(FILE_NAME_FILES, files.values.toList(), object : TypeToken<List<LocalFile>>() {}.type)) {
            _cleanupOrphanRevisions()
            return@withWriteLock true
        }
        removedFiles.forEach { (id, file) -> files[id] = file }
        false
    }

    fun delRevisions(fileId: String): Boolean = withWriteLock {
        val removed = revisions.filterValues { it.fileId == fileId }
        if (removed.isEmpty()) return@withWriteLock true
        removed.keys.forEach { revisions.remove(it) }
        if (_saveToFile(FILE_NAME_REVISIONS, revisions.values.toList(), object : TypeToken<List<LocalRevision>>() {}.type)) {
            return@withWriteLock true
        }
        removed.forEach { (id, rev) -> revisions[id] = rev }
        false
    }

    // 先寫入檔案，成功後才移除記憶體中的歷史版本；寫入失敗回傳 null
    internal fun _delRevisions(fileIds: Set<String>): Int? {
        if (fileIds.isEmpty()) return 0
        val ids = revisions.values.filter { it.fileId in fileIds }.map { it.id }
        if (ids.isEmpty()) return 0
        val kept = revisions.filter { it.key !in ids }.values.toList()
        val type = object : TypeToken<List<LocalRevision>>() {}.type
        if (!_saveToFile(FILE_NAME_REVISIONS, kept, type)) return null
        for (id in ids) {
            revisions.remove(id)
        }
        return ids.size
    }

    /** Stores the server's [ver], file key and ciphertext on row [id]; false when absent or unsaved. */
    fun updateVerAndEncData(id: String, ver: String, dataFilekey: ByteArray, dataEnc: ByteArray): Boolean {
        val file = getFile(id) ?: return false
        return updateChecked(file) {
            it.ver = ver
            it.dataFilekey = dataFilekey
            it.dataEnc = dataEnc
        }
    }
}
