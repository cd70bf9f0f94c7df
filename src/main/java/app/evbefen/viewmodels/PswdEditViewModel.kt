/*
 * Backs the edit screen for one password item, or the create screen when fileId is null. Form
 * fields live in MutableStateFlows. For an existing item, init reads the local file and publishes
 * its current EncSnapshot into those fields. It then fetches the encrypted data from the server,
 * commits it and republishes. Remote updates registered with EditRegistry also republish.
 * createEntry stores a brand-new file with its own key, while updatePassword re-encrypts only the
 * changed halves and writes them under the write lock after checking the edit stamp. syncedFlag,
 * editStamp and fileKey are shared by the load, update and conflict paths, and combinedState gates
 * editing on them.
 */
package app.evbefen.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evbefen.screens.AppState
import app.evbefen.screens.showSaveFailed
import app.evbefen.screens.showServerNoData
import app.evbefen.screens.showSyncFailed
import app.evbefen.screens.showVersionConflict
import app.evbefen.screens.showWriteFailed
import app.evbefen.models.LocalFile
import app.evbefen.models.PswdItem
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
import app.evbefen.services.TrustMgr
import app.evbefen.services.WsEvent
import app.evbefen.services.WsMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.UUID

/**
 * A null fileId means a new, unsaved item: no sync runs, no registry entry is made, and
 * updatePassword returns false.
 */
class PswdEditViewModel(val fileId: String?) : ViewModel() {

    val logTag = "PswdEditVM"

    // MARK: - Published Properties
    internal val titleState = MutableStateFlow("")
    /**
     * Each field pairs an internal mutable flow with a read-only view; the edit page writes
     * through the getters further down, which return the same mutable objects.
     */
    val titleLiveData = titleState.asStateFlow()

    internal val usernameState = MutableStateFlow("")
    val usernameLiveData = usernameState.asStateFlow()

    internal val passwordState = MutableStateFlow("")
    val passwordLiveData = passwordState.asStateFlow()

    internal val urlState = MutableStateFlow("")
    val urlLiveData = urlState.asStateFlow()

    internal val noteState = MutableStateFlow("")
    val noteLiveData = noteState.asStateFlow()

    private val tagsState = MutableStateFlow(emptyList<String>())
    val tagsLiveData = tagsState.asStateFlow()

    private val loadingFlag = MutableStateFlow(false)
    val loadingFlagLiveData = loadingFlag.asStateFlow()

    internal val savingFlag = MutableStateFlow(false)
    val savingFlagLiveData = savingFlag.asStateFlow()

    private val deletingFlag = MutableStateFlow(false)
    val deletingFlagLiveData = deletingFlag.asStateFlow()

    private val errorFlag = MutableStateFlow(false)
    val errorFlagLiveData = errorFlag.asStateFlow()

    /**
     * True once the fields hold a published snapshot, or when a failed server sync falls back to
     * the local snapshot's result; it feeds combinedState.
     */
    val syncedFlag = MutableStateFlow(false)

    val readyFlag = MutableStateFlow(false)
    val readyFlagLiveData = readyFlag.asStateFlow()

    /**
     * Written on the IO dispatcher by startSync and after a successful update; updatePassword
     * compares the title, url and tags against it.
     */
    var currentItem: PswdItem? = null

    /** The item as loaded, for the website field's open-link check. */
    val item: PswdItem? get() = currentItem

    // The form's fields as the edit page writes them.
    val title: MutableStateFlow<String> get() = titleState
    /**
     * These return the very MutableStateFlow instances behind the *State fields, so writes from
     * the page are what change detection and saving read.
     */
    val username: MutableStateFlow<String> get() = usernameState
    val url: MutableStateFlow<String> get() = urlState
    val password: MutableStateFlow<String> get() = passwordState
    val note: MutableStateFlow<String> get() = noteState
    val tags: MutableStateFlow<List<String>> get() = tagsState

    /** The password field shows its text. */
    val passwordVisible = MutableStateFlow(false)

    /** The password generator is open. */
    val showGenerator = MutableStateFlow(false)

    /**
     * The website field may offer to open [url]: a url other than the stored item's opens freely;
     * the item's own url only when [TrustMgr] allows it.
     */
    fun canOpenUrl(url: String): Boolean {
        // A new item has no stored url to protect, so any url may open.
        val fid = fileId ?: return true
        val item = item
        // With no item loaded yet, or a url that differs from the stored one (for example, stored
        // "a" and typed "b"), the check skips TrustMgr.
        if (item == null || item.url != url) return true
        return TrustMgr.canOpenURL(fid, item.url)
    }
    val isNew: Boolean get() = fileId == null

    // MARK: - Original Values for change detection
    internal var savedUsername: String = ""
    /**
     * Together with savedUsername and savedNote, this is the baseline for the secret fields only;
     * plain fields are compared with currentItem instead.
     */
    internal var savedPassword: String = ""
    internal var savedNote: String = ""

    // MARK: - File Key
    private var fileKey: FileKeyData? = null        // set when a snapshot is published, used by updatePassword

    // MARK: - Version Snapshot (checked during write lock to detect version conflict)
    @Volatile
    internal var editStamp: EditStamp? = null
    // syncedFlag indicates whether the latest version has been synced

    // MARK: - Composite Ready State (combines all prerequisites for editing)
    internal val syncer = FileEditSession(fileId, viewModelScope)

    /**
     * Editing is allowed only when the title is non-blank, no save is running, the item is synced
     * and the session is writable; it stays false until the first emission.
     */
    val combinedState =
        combine(titleState, savingFlag, syncedFlag, syncer.sessionState) { title, saving, synced, writable ->
            title.isNotBlank() && !saving && synced && writable
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // MARK: - Init
    init {
        if (fileId != null) {
            // Sync starts before registration, so a remote update can arrive while the first load
            // is still running; both paths end in publishSnapshot.
            startSync()

            // Register for remote updates
            EditRegistry.register(fileId, this::_handleRemoteUpdate)
        } else {
            // With syncedFlag already true, combinedState for a new item depends only on the
            // title, the saving flag and the session state.
            syncedFlag.value = true // New item, no need to sync
        }
    }

    /** Loads the local item and then syncs it from the server in the background */
    private fun startSync() {
        val fid = fileId ?: return
        // Runs on IO because it reads the local file; a missing file leaves currentItem null and
        // passes "" as the local version.
        viewModelScope.launch(Dispatchers.IO) {
            val file = LocalFileMgr.getFile(fid)
            currentItem = file?.toPswdItem()
            // publishSnapshot() is evaluated before the request, and its result becomes the
            // fallback value for syncedFlag if the server gives nothing usable.
            syncFromServer(fid, file?.ver ?: "", publishSnapshot())
        }
    }

    private fun _handleRemoteUpdate(update: RemoteUpdate) {
        // The update's contents are ignored; the fields are repopulated from whatever EncSnapshot
        // now publishes, and syncedFlag takes the result.
        syncedFlag.value = publishSnapshot()
    }

    // MARK: - Savers

    suspend fun createEntry(): Boolean {
        // Without a safe id, nothing is written and no message is shown; the caller only gets
        // false.
        val safeId = CryptoMgr.getSafeId() ?: run {
            Logger.warning("[PswdEditVM] 缺少 safeId", logTag)
            return false
        }
        return try {
            // Generate per-file key
            val fk = FileEnc.generateFileKeyData()
            val encKey = FileEnc.encFileKeyToData(fk) ?: run {
                Logger.error("[PswdEditVM] 無法加密檔案金鑰", logTag)
                return false
            }

            // Pack plain data
            val plainData = MsgPack.pack(mutableMapOf<String, Any>().apply {
                put("title", titleState.value)
                put("url", urlState.value)
                if (tagsState.value.isNotEmpty()) put("tags", tagsState.value)
            }) ?: run { Logger.error("[PswdEditVM] 無法封裝明文資料", logTag); return false }

            // Pack and encrypt secret data
            val encPlainData = MsgPack.pack(
                mapOf(
                    "username" to usernameState.value,
                    "password" to passwordState.value,
                    "note" to noteState.value
                )
            ) ?: run { Logger.error("[PswdEditVM] 無法封裝加密資料", logTag); return false }

            // Only the secret half (username, password, note) is encrypted, with the new file key.
            val encData = FileEnc.encFileData(encPlainData, fk) ?: run {
                Logger.error("[PswdEditVM] 無法加密資料", logTag)
                return false
            }

            // Apply to local disk and emit UI update event
            val newFileId = "local_${UUID.randomUUID()}"
            // The id takes a "local_" prefix plus a random UUID, starts at version "0" and is
            // flagged needsSync, so the push triggered below can upload it.
            val file = LocalFile(
                id = newFileId, safeId = safeId, type = "password",
                status = "active", ver = "0", tsA = Date(), tsM = Date(),
                flags = emptyList(), dataPlain = plainData,
                dataFilekey = encKey, dataEnc = encData, needsSync = true
            )
            // The added event and the push happen only after the checked insert succeeds.
            if (LocalFileMgr.insertNewFilesChecked(listOf(file))) {
                WsMgr.emitEvent(WsEvent.PswdsChanged(LocalFileMgr.TypeChanges(added = mutableListOf(newFileId))))
                SyncMgr.triggerPush()
                return true
            }
            // A rejected insert shows the save-failed message on the main thread; a thrown
            // exception below is only logged.
            withContext(Dispatchers.Main) { AppState.showSaveFailed() }
            false
        } catch (e: Exception) {
            Logger.error("[PswdEditVM] 建立密碼失敗：${e.message}", logTag); false
        }
    }

    internal suspend fun syncFromServer(fileId: String, localVer: String, errorFlag: Boolean) {
        Logger.info("[PswdEditVM] 從伺服器同步...", logTag)

        // Requests the full encrypted data (not just the file key) for this single id.
        API.post("file_req_enc_data", mapOf("ids" to listOf(fileId), "only_filekey" to false))
            .onSuccess { response ->
                val list = response["list"] as? List<*>
                if (list != null && list.isNotEmpty()) {
                    val item = list[0] as? Map<String, Any?>
                    // A first element that is not a map leaves syncedFlag unchanged.
                    if (item != null) {
                        // The version may arrive as a string or a number; a mismatch is only
                        // logged, and the data is committed either way.
                        val serverVer = item["ver"] as? String ?: (item["ver"] as? Number)?.toString()
                        if (serverVer != null && serverVer != localVer) {
                            Logger.info("[PswdEditVM] 版本更新: local=$localVer, server=$serverVer", logTag)
                        }
                        val ok = PendingRemoteWins.commitEncData(fileId, item)
                        if (ok) {
                            Logger.info("[PswdEditVM] 已儲存加密資料到本機: $fileId", logTag)
                            // This return exits syncFromServer, because onSuccess is inline. Once
                            // the fields are synced, a later commit does not republish, so the
                            // current field values stay as they are.
                            if (syncedFlag.value) return
                            syncedFlag.value = publishSnapshot()
                        } else syncedFlag.value = errorFlag
                    }
                } else {
                    // Messages are shown only when nothing usable was loaded locally. A failed
                    // request falls back to the local snapshot's result.
                    syncedFlag.value = errorFlag
                    // Messages appear only when the fallback is false. If the local snapshot
                    // published successfully, an empty or failed response passes silently.
                    if (!syncedFlag.value) {
                        Logger.warning("[PswdEditVM] 伺服器未回傳資料", logTag)
                        withContext(Dispatchers.Main) { AppState.showServerNoData() }
                    }
                }
            }.onFailure { err ->
                syncedFlag.value = errorFlag
                if (!syncedFlag.value) {
                    Logger.error("[PswdEditVM] 伺服器同步失敗: $err", logTag)
                    withContext(Dispatchers.Main) { AppState.showSyncFailed() }
                }
            }
    }

    /** Writes the changed fields under the local write lock after checking the edit stamp */
    suspend fun updatePassword(): Boolean {
        // Only existing items can be updated; new ones go through createEntry.
        val fid = fileId ?: return false
        val file = LocalFileMgr.getFile(fid) ?: run {
            Logger.warning("[PswdEditVM] 找不到檔案：$fileId", logTag)
            // A read-only session re-reads disk so its state reflects the missing file.
            if (syncer.isReadOnly) syncer.refreshFromDisk()
            return false
        }
        return try {
            // fileKey is null until a snapshot publishes, and again after a version conflict until
            // the reload republishes.
            val fk = fileKey ?: run { Logger.error("[PswdEditVM] 檔案金鑰不可用", logTag); return false }

            // For example, if only the note changed, plainChanged is false and encChanged is true,
            // so plainData stays null and only setEncData runs.
            val plainChanged = titleState.value != (currentItem?.title ?: "") ||
                urlState.value != (currentItem?.url ?: "") ||
                tagsState.value != (currentItem?.tags ?: emptyList<String>())
            val encChanged = usernameState.value != savedUsername ||
                passwordState.value != savedPassword ||
                noteState.value != savedNote

            // With nothing changed, the method reports success without writing or pushing.
            if (!plainChanged && !encChanged) return true

            // Packing and encryption happen before the lock is taken, so the locked section only
            // checks the stamp and writes.
            val plainData = if (plainChanged) MsgPack.pack(
                mutableMapOf<String, Any>().apply {
                    put("title", titleState.value)
                    put("url", urlState.value)
                    if (tagsState.value.isNotEmpty()) put("tags", tagsState.value)
                }
            ) ?: run { Logger.error("[PswdEditVM] 無法封裝明文資料", logTag); return false } else null

            val encDataParsed = if (encChanged) {
                val encPlainData = MsgPack.pack(
                    mapOf("username" to usernameState.value, "password" to passwordState.value,
                          "note" to noteState.value)
                ) ?: run { Logger.error("[PswdEditVM] 無法封裝加密資料", logTag); return false }
                FileEnc.encFileData(encPlainData, fk) ?: run { Logger.error("[PswdEditVM] 無法加密資料", logTag); return false }
            } else null

            var needRefresh = false
            var writeFailed = false
            var current = file
            // Returns true when the stored version no longer matches the edited one
            val versionChanged = LocalFileMgr.withWriteLock {
                // A read-only session writes nothing and is refreshed after the lock is released.
                if (syncer.isReadOnly) {
                    needRefresh = true
                    return@withWriteLock false
                }
                val stamp = editStamp
                // A file that vanished, or a missing stamp, is treated the same as a version
                // change.
                current = LocalFileMgr.getFile(fid) ?: return@withWriteLock true
                if (stamp == null || stamp.isStale(current)) return@withWriteLock true
                // `== true` counts a null result from a setter as a failed write.
                val plainSaved = plainData == null || current.setPlainData(plainData) == true
                val encSaved = encDataParsed == null || current.setEncData(encDataParsed) == true
                if (!plainSaved || !encSaved) writeFailed = true
                false
            }

            // The outcomes are checked in order: read-only, then write failure, then conflict.
            // Only a clean write reaches the success branch.
            if (needRefresh) {
                syncer.refreshFromDisk()
                return false
            }
            if (writeFailed) {
                withContext(Dispatchers.Main) { AppState.showWriteFailed() }
                return false
            }
            // On success, currentItem and the secret baselines move to the written values, so the
            // same edit is not detected as changed again.
            if (!versionChanged) {
                currentItem = current.toPswdItem()
                savedUsername = usernameState.value
                savedPassword = passwordState.value
                savedNote = noteState.value
                SyncMgr.triggerPush()
                return true
            }

            // The item changed elsewhere: notify, drop the stale key and stamp, and reload
            val title = currentItem?.title ?: ""
            // The title shown comes from the item as it was before the reload.
            withContext(Dispatchers.Main) { AppState.showVersionConflict(title) }
            // Clearing the key and stamp makes any further update fail until a fresh snapshot is
            // published. syncedFlag false disables editing, and startSync repopulates the fields
            // from the stored version.
            fileKey = null
            editStamp = null
            syncedFlag.value = false
            startSync()
            false
        } catch (e: Exception) { Logger.error("[PswdEditVM] 更新密碼失敗：${e.message}", logTag); false }
    }

    // MARK: - Snapshots

    private fun publishSnapshot(): Boolean {
        // A new item has nothing to publish, so this returns false.
        val fid = fileId ?: return false
        // Set to false by the verification callback when either half of the snapshot fails
        // PswdItem's checks; the result is the publish result combined with this flag.
        var ok = true
        return EncSnapshot.publishCurrent(
            fid,
            { snapshot ->
                editStamp = snapshot.stamp
                fileKey = snapshot.fileKey
                // A missing key or a non-string value becomes "".
                titleState.value = snapshot.plainData["title"] as? String ?: ""
                urlState.value = snapshot.plainData["url"] as? String ?: ""
                usernameState.value = snapshot.encData["username"] as? String ?: ""
                passwordState.value = snapshot.encData["password"] as? String ?: ""
                noteState.value = snapshot.encData["note"] as? String ?: ""
                // Non-string tag elements are dropped, and a missing tags key gives an empty list.
                tagsState.value = (snapshot.plainData["tags"] as? List<*>)?.filterIsInstance<String>() ?: emptyList()

                // The baselines are reset to the published values, so the secret fields start out
                // as unchanged.
                savedUsername = usernameState.value
                savedPassword = passwordState.value
                savedNote = noteState.value
            },
            { snapshot ->
                if (!PswdItem.verifyPlainData(snapshot.plainData) || !PswdItem.verifyEncData(snapshot.encData)) {
                    ok = false
                }
            }
        ) && ok
    }

    // MARK: - Teardown

    override fun onCleared() {
        // New items were never registered, so nothing is unregistered for them.
        EditRegistry.unregister(fileId ?: return)
    }
}
