/*
 * Drives the note editor: the title, body and tags being edited are state flows kept beside copies
 * of the last saved values. An existing note is first decrypted from local storage and then
 * refreshed from the server's newest encrypted data. Saving compares the fields with the saved
 * copies, re-encodes only the changed part and writes it under the local file lock. The write is
 * refused when the stored file is stale against the stamp of the shown version. Remote updates
 * arrive through a registry callback and are merged by a scheduled job whose result replaces both
 * fields and saved copies. Each shown version is passed to a FileEditSession with sync followed by
 * endSync, and its onSynced callback stores the reported stamp in editStamp.
 */
package app.evbefen.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evbefen.models.LocalFile
import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.EditRegistry
import app.evbefen.services.EditStamp
import app.evbefen.services.EncSnapshot
import app.evbefen.services.FileEnc
import app.evbefen.services.FileKeyData
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.MsgPack
import app.evbefen.services.PendingRemoteWins
import app.evbefen.services.RemoteUpdate
import app.evbefen.services.SyncMgr
import app.evbefen.services.WsEvent
import app.evbefen.services.WsMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.UUID

/**
 * 筆記編輯 ViewModel
 */
class NoteEditViewModel2(@JvmField internal val noteId: String?) : ViewModel() {
    /**
     * Used both as the logger tag and inside the bracketed message prefix of some log lines.
     */
    internal val tag = "NoteEditVM"

    private val _title = MutableStateFlow("")
    val title: StateFlow<String> = _title.asStateFlow()

    private val _content = MutableStateFlow("")
    val content: StateFlow<String> = _content.asStateFlow()

    private val _tags = MutableStateFlow<List<String>>(emptyList())
    val tags: StateFlow<List<String>> = _tags.asStateFlow()

    private val _busy = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = _busy.asStateFlow()

    private val _saving = MutableStateFlow(false)
    val saving: StateFlow<Boolean> = _saving.asStateFlow()

    /**
     * Starts true for a new note and otherwise turns true once a decrypted version has been shown.
     * Saving, canSave and remote merges all require it, and loadNote skips the local decode while
     * it is true.
     */
    private val _looksReady = MutableStateFlow(false)
    private val _pending = MutableStateFlow(false)
    val pending: StateFlow<Boolean> = _pending.asStateFlow()

    /**
     * Decrypted key of the shown version, set only by publishSnapshot and cleared before a reload.
     * Saving and remote merges stop early while it is null.
     */
    var fileKey: FileKeyData? = null
        private set

    @Volatile
    var editStamp: EditStamp? = null
        internal set

    /**
     * Saved copies: saveNote diffs the live fields against them, and they form the base of a
     * scheduled remote merge.
     */
    private var savedTitle = ""
    private var savedContent = ""
    private var savedTags: List<String> = emptyList()

    internal val isNew: Boolean = noteId == null

    /** 編輯作業的指令式門面 */
    private val syncCoordinator = FileEditSession(noteId, viewModelScope)

    /**
     * All four inputs must agree. For example, a title of only spaces, a busy flag, an unloaded
     * note or a null session id each yields false. Eager sharing keeps the value current even
     * before the screen collects it.
     */
    val canSave: StateFlow<Boolean> = combine(
        _title, _busy, _looksReady, syncCoordinator.sessionId
    ) { t, busy, ready, sessionId ->
        t.isNotBlank() && !busy && ready && sessionId != null
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    init {
        // A new note has nothing to decrypt, so it is ready at once and never registers for remote
        // updates.
        if (isNew) _looksReady.value = true
        else {
            // The load runs before registration, but it is launched on IO, so a remote update can
            // arrive before the first version is shown. Such an update finds _looksReady false and
            // nothing is merged.
            loadNote()
            // 同步推來遠端更新時，由編輯中的 VM 承接把編輯器載入到最新
            noteId?.let { EditRegistry.register(it, ::_handleRemoteUpdate) }
        }
    }

    /**
     * 遠端更新 sink：由 [PendingRemoteWins] 排程合併伺服器版本，
     * 完成後更新編輯器內容與已儲存狀態。
     */
    private fun _handleRemoteUpdate(update: RemoteUpdate) {
        // The session id is read only after startSync, so the branch below depends on what
        // startSync leaves in it.
        syncCoordinator.startSync()
        val sessionId = syncCoordinator.sessionId.value
        // Only two cases schedule a merge: an open session with a ready editor (stamp checked), or
        // no session with a ready editor (stamp not checked). When the editor is not ready,
        // neither branch runs.
        when {
            sessionId != null -> {
                if (_looksReady.value) {
                    // The `?: return` inside the argument list leaves the whole handler without
                    // scheduling if the note id or key is missing.
                    PendingRemoteWins.schedule(
                        fileId = noteId ?: return,
                        base = SavedVersion(editStamp?.modifyTimestamp, savedTitle, savedTags, savedContent),
                        fileKey = fileKey ?: return,
                        sessionId = sessionId,
                        checkStamp = true,
                        readyHandler = {
                            _title.value = it.title
                            _content.value = it.content
                            _tags.value = it.tags
                            savedTitle = it.title
                            savedContent = it.content
                            savedTags = it.tags
                            syncCoordinator.sync(sessionId, it.stamp, savedTitle, savedTags, savedContent)
                            syncCoordinator.endSync()
                        }
                    )
                }
            }
            // Without a session, both key and stamp must exist. The merge result is then synced
            // under a fresh random session id.
            _looksReady.value -> {
                val key = fileKey ?: return
                val eStamp = editStamp ?: return
                PendingRemoteWins.schedule(
                    fileId = noteId ?: return,
                    base = SavedVersion(eStamp.modifyTimestamp, savedTitle, savedTags, savedContent),
                    fileKey = key,
                    checkStamp = false,
                    readyHandler = {
                        _title.value = it.title
                        _content.value = it.content
                        _tags.value = it.tags
                        savedTitle = it.title
                        savedContent = it.content
                        savedTags = it.tags

                        syncCoordinator.sync(UUID.randomUUID().toString(), it.stamp, savedTitle, savedTags, savedContent)
                        syncCoordinator.endSync()
                    }
                )
            }
        }
    }

    private fun loadNote() {
        if (noteId == null) return
        // Runs on IO. The local file must exist; otherwise only a warning is logged and the editor
        // stays not ready.
        viewModelScope.launch(Dispatchers.IO) {
            val id = noteId
            val localFile = LocalFileMgr.getFile(id)
            if (localFile == null) {
                Logger.warning("[${tag}] 找不到檔案：$noteId", tag)
                return@launch
            }

            // 本機已有加密資料時先解開顯示，再向伺服器取回最新版本
            if (!_looksReady.value) {
                _looksReady.value =
                    publishSnapshot()
            }
            // The server fetch always follows, even when the local decode failed, and it carries
            // the local version only for logging a mismatch.
            syncFromServer(id, localFile.ver)
        }
    }

    /**
     * 建立新筆記：產生加密資料 → 寫入本機 → 推送。
     */
    suspend fun createNote(): Boolean {
        // Without a safe id no key or file is created and the method returns false.
        val safeId = CryptoMgr.getSafeId() ?: run {
            Logger.warning("[NoteEditVM] 缺少 safeId", tag)
            return false
        }
        return try {
            // 1. 產生加密資料（解密上下文只在本函式內使用，不存入 VM）
            val fk = FileEnc.generateFileKeyData()
            val encFk = FileEnc.encFileKeyToData(fk) ?: run {
                Logger.error("[NoteEditVM] 無法加密檔案金鑰", tag)
                return false
            }

            // Title and tags go into the plain part, with tags added only when non-empty. For
            // example, a title "A" with no tags packs just {"title":"A"}. The body is packed
            // separately and encrypted with the new file key.
            val plainObj = mapOf("title" to title.value).let {
                if (tags.value.isNotEmpty()) it + mapOf("tags" to tags.value) else it
            }
            val plainData = MsgPack.pack(plainObj) ?: run {
                Logger.error("[NoteEditVM] 無法封裝明文資料", tag); return false
            }
            val encData = FileEnc.encFileData(
                MsgPack.pack(
                    mapOf(
                        "note" to content.value
                    )
                ) ?: run { Logger.error("[NoteEditVM] 無法封裝加密資料", tag); return false }, fk
            ) ?: run { Logger.error("[NoteEditVM] 無法加密資料", tag); return false }

            // 2. 建構本機檔案物件
            val localId = "local_${UUID.randomUUID()}"
            // The id carries a "local_" prefix with a random UUID, and the created and modified
            // dates are both the current time.
            val newFile = LocalFile(
                localId,
                safeId,
                "note",
                "active",
                "0",
                Date(),
                Date(),
                emptyList(),
                plainData,
                encFk,
                encData,
                true
            )

            // A failed insert stops before any change event or push.
            if (!LocalFileMgr.insertNewFilesChecked(listOf(newFile))) {
                withContext(Dispatchers.Main) { }
                return false
            }

            // 3. 推送
            WsMgr.emitEvent(
                WsEvent.NotesChanged(
                    LocalFileMgr.TypeChanges(mutableListOf(localId))
                )
            )

            // Success only means the local insert went through and a push was requested; the push
            // result is not awaited.
            SyncMgr.triggerPush()
            true
        } catch (e: Exception) {
            // Any exception thrown by the encryption, packing or storage calls ends here as false.
            // The early returns inside the run blocks also return false from createNote directly.
            Logger.error("[NoteEditVM] 建立筆記失敗：${e.message}", tag)
            false
        }
    }

    /**
     * 從伺服器取回該檔案最新 enc_data 並寫入本機。
     */
    internal suspend fun syncFromServer(fileId: String, localVer: String) {
        Logger.info("[NoteEditVM] 從伺服器同步...", tag)
        // Requests one id with full data rather than only the file key.
        val resp = API.post(
            "file_req_enc_data", mapOf("ids" to listOf(fileId), "only_filekey" to false)
        )
        resp.onSuccess { response ->
            val list = response["list"] as? List<*>
            // An empty reply leaves local data untouched. The warning is logged only while nothing
            // has been shown yet.
            if (list.isNullOrEmpty()) {
                if (!_looksReady.value) {
                    Logger.warning("[NoteEditVM] 伺服器未回傳資料", tag)
                    withContext(Dispatchers.Main) { }
                }
                return@onSuccess
            }
            @Suppress("UNCHECKED_CAST")
            val item = list[0] as? Map<String, Any?> ?: return@onSuccess

            // The version may come as text or as a number, for example 7 becomes "7". A mismatch
            // is only logged, and the data is committed either way.
            val serverVer = item["ver"] as? String ?: (item["ver"] as? Number)?.toString()
            if (serverVer != null && serverVer != localVer) {
                Logger.info("[NoteEditVM] 版本更新: local=$localVer, server=$serverVer", tag)
            }

            // Only after a successful commit does a not-yet-ready editor decode the stored data.
            // `== true` turns a null note id into false.
            if (PendingRemoteWins.commitEncData(fileId, item)) {
                Logger.info("[NoteEditVM] 已儲存加密資料到本機: $fileId", tag)
                if (!_looksReady.value) _looksReady.value = noteId?.let {
                    publishSnapshot(it)
                } == true
            }
        }.onFailure { error ->
            if (!_looksReady.value) {
                Logger.error("[NoteEditVM] 伺服器同步失敗: $error", tag)
                withContext(Dispatchers.Main) { }
            }
        }
    }

    suspend fun saveNote(): Boolean {
        val id = noteId ?: return false
        // Saving needs an existing note whose content has been shown; a new note goes through
        // createNote.
        if (!_looksReady.value) return false

        val file = LocalFileMgr.getFile(id) ?: run {
            Logger.warning("[NoteEditVM] 找不到檔案：$noteId", tag)
            // When the stored file is gone, a read-only session is refreshed from disk before
            // failing.
            if (syncCoordinator.isReadOnly) syncCoordinator.refreshFromDisk()
            return false
        }

        try {
            val key = fileKey ?: run {
                Logger.error("[NoteEditVM] 檔案金鑰不可用", tag)
                return false
            }

            // A title change counts here with tags, because both live in the plain data. For
            // example, editing only the title repacks the plain data but leaves newEncData null.
            val tagsChanged = _title.value != savedTitle || _tags.value != savedTags
            val bodyChanged = _content.value != savedContent

            // No difference means no write and no push, yet the call still succeeds.
            if (!tagsChanged && !bodyChanged) return true

            val newPlainData: ByteArray? = if (tagsChanged) {
                val plainObj = mapOf("title" to _title.value).let {
                    if (_tags.value.isNotEmpty()) it + mapOf("tags" to _tags.value) else it
                }
                MsgPack.pack(plainObj) ?: run {
                    Logger.error("[NoteEditVM] 無法封裝明文資料", tag); return false
                }
            } else null

            val newEncData: ByteArray? = if (bodyChanged) {
                val innerData = MsgPack.pack(mapOf("note" to _content.value)) ?: run {
                    Logger.error("[NoteEditVM] 無法封裝加密資料", tag); return false
                }
                FileEnc.encFileData(innerData, key) ?: run {
                    Logger.error("[NoteEditVM] 無法加密資料", tag); return false
                }
            } else null

            var conflictDetected = false
            var editChanged = false
            // The stored file is re-read inside the lock, so the stamp check and the write see the
            // same version.
            val reloadNeeded = LocalFileMgr.withWriteLock {
                val editEnc = editStamp
                val current = LocalFileMgr.getFile(id)
                if (editEnc == null || current == null) {
                    editChanged = true
                    false
                } else if (editEnc.isStale(current)) {
                    conflictDetected = true
                    false
                } else {
                    // The new plain data is set on the re-read object before the write, so a
                    // body-only save keeps its current title bytes.
                    if (newPlainData != null) current.title = newPlainData
                    val written = if (newEncData != null) {
                        LocalFileMgr.applyLocalWrite(id, current, bodyData = newEncData)
                    } else {
                        LocalFileMgr.applyLocalWrite(id, current)
                    }
                    // A failed write yields true here, which triggers the reload below.
                    !written
                }
            }

            if (editChanged) {
                syncCoordinator.refreshFromDisk()
                return false
            }
            if (conflictDetected) {
                withContext(Dispatchers.Main) { }
                return false
            }

            // After a failed write, the fields are put back to the saved copies and key, stamp and
            // readiness are cleared. loadNote then decodes the stored version again instead of
            // skipping to the server fetch.
            if (reloadNeeded) {
                withContext(Dispatchers.Main) {
                    _title.value = savedTitle
                    _content.value = savedContent
                }
                fileKey = null
                editStamp = null
                _looksReady.value = false
                loadNote()
                return false
            }

            // The saved copies advance only after a successful write, so the next save diffs
            // against what was stored.
            savedTitle = _title.value
            savedContent = _content.value
            savedTags = _tags.value
            SyncMgr.triggerPush()
            return true
        } catch (e: Exception) {
            Logger.error("[${tag}] 更新筆記失敗：${e.message}", tag)
            return false
        }
    }

    override fun onCleared() {
        // Stops remote merges for this note once the view model is gone.
        noteId?.let { EditRegistry.unregister(it) }
    }

    // The names the note editor screen reads: busy and saving flags, the editable fields with
    // their last saved values, and whether the note is new.
    val isBusy: StateFlow<Boolean> get() = busy
    val isSaving: StateFlow<Boolean> get() = saving

    /** An existing note loads until its decrypted content is shown; a new one is ready at once. */
    val isLoading: StateFlow<Boolean> =
        _looksReady.map { !it }.stateIn(viewModelScope, SharingStarted.Eagerly, !_looksReady.value)

    val isNewNote: Boolean get() = isNew
    /**
     * Mutable flows are exposed so the screen can edit the fields directly; the saved copies below
     * are read-only from outside.
     */
    val titleState: MutableStateFlow<String> get() = _title
    val contentState: MutableStateFlow<String> get() = _content
    val tagsState: MutableStateFlow<List<String>> get() = _tags
    val lastSavedTitle: String get() = savedTitle
    val lastSavedContent: String get() = savedContent
    val lastSavedTags: List<String> get() = savedTags

    /** Loads the note again when the screen asks for this view model's note. */
    fun loadNote(fileId: String?) {
        // Other ids are ignored. Because readiness is not cleared here, an already shown note
        // skips the local decode and only fetches from the server.
        if (fileId != null && fileId == noteId) { EditRegistry.register(fileId, ::_handleRemoteUpdate); loadNote() }
    }

    // The session hands back the stamp of each version the editor syncs to, so saves check
    // against the version shown.
    init {
        // Registered after the first init block, so the stamp written by publishSnapshot and the
        // one reported by the session end up in the same field.
        syncCoordinator.onSynced = { editStamp = it }
    }

    /**
     * Decrypts the stored note [id] and shows it: fields, saved baselines, key and stamp, then
     * opens a session for that version. False when the row can't be read or decrypted.
     */
    private fun publishSnapshot(id: String? = noteId): Boolean {
        // Without an id there is nothing stored to decode, and the note stays not ready.
        if (id == null) return false
        return EncSnapshot.publishCurrent(id, NoteSnapshotDecoder(tag), publish = { snap, _, note ->
            // The decoder reads the note's title into fileName and its body into keyHint.
            val noteTitle = note.fileName ?: ""
            val noteContent = note.keyHint ?: ""
            fileKey = note.fileKeyData
            editStamp = snap.stamp
            _title.value = noteTitle
            _content.value = noteContent
            _tags.value = note.tags
            savedTitle = noteTitle
            savedContent = noteContent
            savedTags = note.tags
            syncCoordinator.sync(UUID.randomUUID().toString(), snap.stamp, noteTitle, note.tags, noteContent)
            syncCoordinator.endSync()
            true
        })
    }

    /**
     * The editor screen left composition: the note is no longer being edited, so remote updates
     * stop merging into it until the screen loads it again.
     */
    fun onScreenDisposed() {
        // Registration resumes when the screen calls loadNote with this id.
        noteId?.let { EditRegistry.unregister(it) }
    }

    /** The edited note's id (null for a new note), as the editor screen's dispose action reads it. */
    @JvmField
    val fileId: String? = noteId

    // The same fields under the names the editor's save jobs and diff-base step use
    // (SaveNoteJob, SaveNoteCoroutine, applyDiffBase).
    internal val logTag: String get() = tag
    /**
     * busyState and isBusyState return the same flow as busy.
     */
    internal val busyState: MutableStateFlow<Boolean> get() = _busy
    internal val isBusyState: MutableStateFlow<Boolean> get() = _busy
    internal val noteTitle: MutableStateFlow<String> get() = _title
    internal val noteContent: MutableStateFlow<String> get() = _content
    internal val noteTags: MutableStateFlow<List<String>> get() = _tags
    /**
     * These setters write the saved copies directly, which changes what the next saveNote sees as
     * unchanged.
     */
    internal var savedNoteTitle: String
        get() = savedTitle
        set(value) { savedTitle = value }
    internal var savedNoteContent: String
        get() = savedContent
        set(value) { savedContent = value }
    internal var savedNoteTags: List<String>
        get() = savedTags
        set(value) { savedTags = value }

    /** The plain data of the version the editor shows: the base the next save's diff starts from. */
    @Volatile
    internal var editBase: ByteArray? = null

    /** Saves the edits of an existing note (the update half of [save]). */
    internal suspend fun updateNote(): Boolean = saveNote()

    /**
     * The "updated on another device" card's reload: key, stamp and readiness are cleared, as
     * after a failed write, and the note is read and decrypted again, replacing the fields.
     */
    fun reload() {
        // Clearing readiness is what makes loadNote decode the stored version again instead of
        // only fetching from the server.
        fileKey = null
        editStamp = null
        _looksReady.value = false
        loadNote()
    }
}
