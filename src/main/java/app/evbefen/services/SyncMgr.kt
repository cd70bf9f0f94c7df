/*
 * Pushes pending local files to the server, takes over files flagged `new`, and applies the
 * server's receipts to the local store. Triggers such as a restored socket connection,
 * triggerPush, syncAll and refreshAfterAppAuthorization all lead into _pushPendingFilesInSession.
 * That loop sends new files as one `file_add` batch and updates as `file_update` calls, one file
 * at a time. Each push is prepared and its receipt committed under LocalFileMgr's write lock, and
 * TrustMgr is updated after the lock is released. The isPushing and pushReq flags merge
 * overlapping push requests, and file_add receipts that could not be applied stay in
 * _pendingNewReceipts for retryNewReceipts. Every step is guarded by a session closure and stops
 * once identity, unlock generation, keys or server change.
 */
package app.evbefen.services

import app.evbefen.models.LocalFile
import app.evbefen.models.LocalRevision
import app.evbefen.models.extractVer
import java.util.Date
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 本機檔案與伺服器之間的同步管理。
 *
 * 負責推送待同步的新檔案（`file_add`）與既有檔案的更新（`file_update`）、
 * 接管帶有 `new` 標記的檔案，並透過 [reloadEvents] 通知本機檔案已重新載入。
 * 每個同步工作都以會話快照守門，身分或解鎖狀態改變後即停止。
 *
 * @see LocalFileMgr
 * @see PendingRemoteWins
 * @see TrustMgr
 */
object SyncMgr {

    /** 全量重新同步完成標記的鍵前綴，後接 `_safeId`。 */
    const val FULL_RESYNC_MARKER_KEY = "fullResyncDone_v383"

    /** 檔案列表版本的鍵前綴，後接 `_safeId`。 */
    private const val LIST_VER_KEY = "file_list_ver"

    private const val TAG = "SyncMgr"

    /**
     * SupervisorJob keeps one failed launched job from cancelling the scope or its other jobs.
     * Everything launched here runs on the main dispatcher.
     */
    internal val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * The single extra slot lets tryEmit succeed without suspending while a collector is busy.
     * Further emits while that slot is full are dropped, and since events carry only Unit, the
     * buffered one stands for them.
     */
    private val _reloadEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val reloadEvents: SharedFlow<Unit> = _reloadEvents.asSharedFlow()

    /**
     * Set when a push is requested while one is running, so the running loop makes another pass or
     * relaunches from its finally block.
     */
    @Volatile
    private var pushReq = false

    /**
     * Re-entry guard for _pushPendingFilesInSession; it is reset in that method's finally block.
     */
    @Volatile
    private var isPushing = false

    /**
     * Re-entry guard for _takeoverAPFilesInSession, set only once a non-empty flagged list is
     * found.
     */
    @Volatile
    private var isTakingOver = false

    init {
        // Starts watching the socket on first access to the object, so a reconnect triggers a push
        // from then on.
        _observeWsConn()
    }

    suspend fun pushPendingNow() {
        _pushPendingFiles()
    }

    internal fun notifyLocalFilesReloaded() {
        _notifyReload()
    }

    /** 應用程式授權後重設列表版本，並在同一會話內重新推送待同步檔案。 */
    fun refreshAfterAppAuthorization() {
        val safeId = CryptoMgr.getSafeId() ?: return
        // Captured before launch, so the job does nothing if the identity changes between
        // scheduling and running.
        val session = _captureSyncSession()
        scope.launch {
            if (!session()) return@launch
            // The list version is reset to "0" here, as syncAll does for a full sync.
            _setListVer(safeId, "0")
            if (!session()) return@launch
            _pushPendingFilesInSession(session)
            if (!session()) return@launch
            refreshAfterAppAuthorization(session, safeId)
            _notifyReload()
        }
    }

    /** 接管帶有 `new` 標記的檔案，以目前身分重新加密其檔案金鑰後上傳。 */
    suspend fun takeoverAPFiles() {
        val session = _captureSyncTask()
        // Main.immediate runs the takeover without a redispatch when the caller is already on the
        // main thread.
        withContext(Dispatchers.Main.immediate) { _takeoverAPFilesInSession(session) }
    }

    /** 清除指定身分的全量重新同步標記。 */
    fun clearFullResyncMarker(safeId: String): Boolean {
        // Keys are per identity; for safeId "abc" the key is "fullResyncDone_v383_abc".
        return KeychainMgr.remove("${FULL_RESYNC_MARKER_KEY}_$safeId")
    }

    /** 清除指定身分的列表版本，並一併清除信任狀態。 */
    fun clearListVer(safeId: String): Boolean {
        // Trust state is cleared whatever the removal returns; the result reports only the
        // keychain removal.
        TrustMgr.clear()
        return KeychainMgr.remove("${LIST_VER_KEY}_$safeId")
    }

    internal fun _getListVer(safeId: String): String? {
        return KeychainMgr.getString("${LIST_VER_KEY}_$safeId")
    }

    internal fun _setListVer(safeId: String, ver: String) {
        KeychainMgr.setString("${LIST_VER_KEY}_$safeId", ver)
    }

    internal fun _notifyReload() {
        _reloadEvents.tryEmit(Unit)
    }

    internal fun _notifyFileUpdated(file: LocalFile) {
        // The change set holds only this file's id as updated; it is emitted on scope so
        // non-suspending callers can report it.
        val changes = LocalFileMgr.TypeChanges(updated = mutableListOf(file.id))
        scope.launch {
            LocalFileMgr.emitChanges(changes)
        }
    }

    /** 連線恢復時觸發推送。 */
    private fun _observeWsConn() {
        scope.launch {
            // Only a `true` emission starts a push; disconnects are ignored.
            API.wsConnected.collect { connected ->
                if (connected) triggerPush()
            }
        }
    }

    internal fun _bytesEqual(a: ByteArray?, b: ByteArray?): Boolean {
        // Same reference, including both null, counts as equal; exactly one null counts as
        // unequal, e.g. (null, [1]) gives false.
        if (a === b) {
            return true
        }
        if (a != null && b != null) {
            return a.contentEquals(b)
        }
        return false
    }

    /**
     * 擷取目前的同步會話快照（身分、解鎖世代、金鑰與伺服器）。
     * 回傳的函式在其中任一項改變後回傳 false。
     */
    internal fun _captureSyncSession(): () -> Boolean {
        val identity = CryptoMgr.getSafeId()
        val generation = DeviceUnlockMgr.getSessionGeneration()
        // Copies the keys so an in-place change to the live arrays is caught by the content
        // comparison rather than passing as the same reference.
        val userSignPk = CryptoMgr.signPk()?.copyOf()
        val userEncPk = CryptoMgr.encPk()?.copyOf()
        val isDevServer = API.isUsingDevServer.value
        return {
            CryptoMgr.getSafeId() == identity
                && DeviceUnlockMgr.getSessionGeneration() == generation
                && _bytesEqual(CryptoMgr.signPk(), userSignPk)
                && _bytesEqual(CryptoMgr.encPk(), userEncPk)
                && API.isUsingDevServer.value == isDevServer
        }
    }

    /** 除會話快照外，亦要求目前的 coroutine 仍在執行。 */
    internal suspend fun _captureSyncTask(): () -> Boolean {
        val session = _captureSyncSession()
        // A context without a Job yields null, which `job?.isActive != false` treats as still
        // active.
        val job = coroutineContext[Job]
        return {
            session() && job?.isActive != false
        }
    }

    suspend fun syncAll(isFullSync: Boolean = false) {
        withContext(Dispatchers.Main.immediate) {
            // Without an identity nothing is reset, pushed or synced.
            val safeId = CryptoMgr.getSafeId() ?: return@withContext
            if (isFullSync) {
                _setListVer(safeId, "0")
            }
            // Pending local edits are pushed before syncAllBody runs, then note uploads held back
            // for the account key are retried.
            _pushPendingFiles()
            syncAllBody(isFullSync)
            _retryNoteUploadsIfAKReady()
        }
    }

    /**
     * 將待同步的檔案推送至伺服器：新檔案以 `file_add` 批次推送，
     * 既有檔案以 `file_update` 逐筆推送。
     */
    internal suspend fun _pushPendingFiles() {
        val session = _captureSyncTask()
        withContext(Dispatchers.Main.immediate) { _pushPendingFilesInSession(session) }
    }

    internal suspend fun _pushPendingFilesInSession(session: () -> Boolean) {
        // A concurrent caller only records the request; the running push picks it up in its
        // do-while or its finally block.
        if (isPushing) {
            pushReq = true
            return
        }
        if (CryptoMgr.getSafeId() == null) {
            Logger.warning("[SyncMgr] 推送時沒有可用的 safeId", TAG)
            return
        }
        // Set only after the safeId check, so the early returns never leave the flag stuck.
        isPushing = true
        try {
            do {
                // Cleared at the start of each pass, so only requests that arrive during this pass
                // cause another one.
                pushReq = false
                var lastSignature: String? = null
                // A fresh tracker per outer pass, so attempts from earlier passes don't exclude
                // files now.
                val tracker = SyncDrainTracker()

                // 反覆讀取待同步清單，直到沒有新進度為止。
                while (session()) {
                    val pending = LocalFileMgr.getPendingFiles()
                    // Blocked files stay in the pending list unsent and are counted only in the
                    // warning.
                    val (blockedNoneAK, pushCandidates) = pending.partition {
                        isBlockedByNoteAK(it) || isUploadBlockedByTrust(it)
                    }
                    if (blockedNoneAK.isNotEmpty()) {
                        val msg = "[SyncMgr] ${blockedNoneAK.size} 筆因 AK 密文不可用或被信任狀態攔下而暫緩上傳，保留待同步"
                        Logger.warning(msg, TAG)
                    }

                    // Files the tracker reports as exhausted are left out of this and later rounds
                    // of the pass.
                    val sendBatch = pushCandidates.filter { !tracker.isExhausted(it) }
                    if (sendBatch.isEmpty()) break

                    // 與上一輪相同的批次代表沒有進展，停止以免空轉。
                    val batchSig = tracker.signature(sendBatch)
                    // If round 1 sends A and B and both stay pending, round 2 builds the same
                    // batch with the same signature and the loop ends.
                    if (batchSig == lastSignature) break

                    for (file in sendBatch) {
                        tracker.recordAttempt(file)
                    }

                    // Split by _isNewFile: local ids or version "0" go to file_add, the rest to
                    // file_update.
                    val newFiles = sendBatch.filter { _isNewFile(it) }
                    val updateFiles = sendBatch.filter { !_isNewFile(it) }

                    // 1. 批次推送新檔案。
                    if (newFiles.isNotEmpty()) {
                        _pushNewFiles(newFiles)
                    }
                    // Recorded after the new-file push and before the updates, so it is the
                    // signature of the whole round.
                    lastSignature = batchSig

                    // 2. 逐筆推送既有檔案的更新。
                    for (file in updateFiles) {
                        // Checked per file, so an identity or unlock change stops the update batch
                        // midway.
                        if (!session()) break
                        _pushUpdateFile(file)
                    }
                }
            } while (pushReq && session())
        } finally {
            // Runs even on failure or cancellation; a request recorded meanwhile starts a new push
            // with a freshly captured session.
            isPushing = false
            if (pushReq) {
                triggerPush()
            }
        }
    }

    /** 非同步發起推送請求，觸發上傳佇列。 */
    fun triggerPush() {
        // The session is captured at call time, so a push launched after an identity change is
        // skipped.
        val session = _captureSyncSession()
        scope.launch { if (session()) _pushPendingFilesInSession(session) }
    }

    /** 帳戶金鑰可用時，若待同步檔案中有自有的 2FA 備註則重新觸發推送。 */
    internal fun _retryNoteUploadsIfAKReady() {
        // Without the account key, note uploads cannot proceed, so no retry is triggered.
        if (!CryptoMgr.hasAccountKey()) return
        val pending = LocalFileMgr.getPendingFiles()
        if (pending.any { hasOwned2FANote(it) }) triggerPush()
    }

    private fun _isNewFile(file: LocalFile): Boolean {
        // "local_12" with any version is new, "f9" at version "0" is new, and "f9" at version "3"
        // is an update.
        return file.id.startsWith("local_") || file.ver == "0"
    }

    /** 以解密後再加密的方式將檔案密文轉為目前格式；無密文時視為成功。 */
    internal fun _normalizeDataEncToV2(file: LocalFile): Boolean {
        // No data counts as success. A missing file key or any failed decrypt or encrypt step
        // returns false and leaves dataEnc as it was.
        val dataEnc = file.dataEnc ?: return true
        val dataFilekey = file.dataFilekey ?: return false
        val fileKey = FileEnc.decFileKeyAuto(dataFilekey, file.shareId != null) ?: return false
        val plain = FileEnc.decFileData(dataEnc, fileKey) ?: return false
        // Re-encrypts with the same file key, so only the ciphertext changes.
        val reencrypted = FileEnc.encFileData(plain, fileKey) ?: return false
        file.dataEnc = reencrypted
        return true
    }

    /** 若待提交的修訂中帶有明文，將其存為歷史修訂。 */
    internal fun _saveRevisionIfNeeded(
        file: LocalFile,
        revisionId: String?,
        prevVer: String,
        dataEnc: ByteArray?,
        dataSign: String? = null,
        keyHash: String? = null
    ) {
        // Saves nothing when there is no revision id, no pending revision, no unpacked map, or no
        // ByteArray under "dataPlain".
        if (revisionId == null) return
        val pendingRevision = file.pendingRevision ?: return
        val revision = MsgPack.unpack(pendingRevision) as? Map<*, *> ?: return
        val dataPlain = revision["dataPlain"] as? ByteArray ?: return
        LocalFileMgr.saveRevision(LocalRevision(revisionId, file.id, prevVer, Date(), dataPlain, dataEnc, dataSign, keyHash))
    }

    /** 將伺服器回傳的檔案清單寫入本機；若寫入後需要推送則觸發推送。 */
    internal fun _saveToLocal(files: List<Map<String, Any?>>, safeId: String) {
        var needsPush = false
        // Entries with trust_standin true add both their id and file_id as strings; {id: 7,
        // file_id: "x"} gives {"7", "x"}.
        val standinIds = files
            .filter { it["trust_standin"] == true }
            .flatMap { standin -> listOfNotNull(standin["id"], standin["file_id"]).map { it.toString() } }
            .toSet()
        LocalFileMgr.withWriteLock {
            needsPush = LocalFileMgr.mergeRemoteFiles(files, safeId, standinIds)
        }
        if (needsPush) {
            // Called after the write lock is released.
            PendingRemoteWins.pushRunner()
        }
    }

    internal suspend fun _takeoverAPFilesInSession(session: () -> Boolean) {
        if (isTakingOver) return
        val files = LocalFileMgr.getFilesWithFlag("new")
        if (files.isEmpty()) return
        isTakingOver = true
        try {
            for (file in files) {
                // Checked before each file, so a session change stops the remaining takeovers.
                if (!session()) break
                _takeoverFile(file)
            }
        } finally {
            isTakingOver = false
        }
    }

    private suspend fun _takeoverFile(file: LocalFile) {
        val session = _captureSyncTask()
        if (!session()) return
        // Only files of the current identity are taken over.
        if (file.safeId != CryptoMgr.getSafeId()) return

        // The version and key are read under the write lock; a null snapshot skips the file.
        val snap = LocalFileMgr.withWriteLock { PendingRemoteWins.snapshotForTakeover(file) } ?: return
        val filekey = snap.filekey
        if (filekey == null) {
            Logger.warning("[SyncMgr] 無法接管檔案 ${file.id}：缺少 dataFilekey", TAG)
            return
        }
        val newFilekey = FileEnc.takeoverAPFile(filekey)
        if (newFilekey == null) {
            Logger.error("[SyncMgr] 無法重新加密檔案金鑰：${file.id}", TAG)
            return
        }
        // Sends the snapshot's version with the re-encrypted key and asks the server to remove the
        // `new` flag.
        val params = mapOf(
            "id" to file.id,
            "ver" to snap.ver,
            "data_filekey" to newFilekey,
            "unflag" to "new",
            "silent" to true
        )
        val result = API.post("file_update", params, guard = session)
        result.fold(
            onSuccess = { data ->
                if (session()) {
                    // The receipt is committed only if the session still holds; non-string flags
                    // are dropped.
                    PendingRemoteWins.commitTakeoverReceipt(snap, newFilekey, data.extractVer(), (data["flags"] as? List<*>)?.filterIsInstance<String>())
                }
            },
            onFailure = { e ->
                if (session()) {
                    Logger.error("[SyncMgr] 接管檔案 ${file.id} 失敗：$e", TAG)
                }
            }
        )
    }

    /** 批次推送屬於目前身分的新檔案，成功後提交回執並發出重新載入事件。 */
    private suspend fun _pushNewFiles(files: List<LocalFile>) {
        val session = _captureSyncTask()
        if (!session()) return
        // Files of other identities are dropped from the batch before it is prepared.
        val signerFiles = files.filter { it.safeId == CryptoMgr.getSafeId() }

        val prep = _prepareNewPush(signerFiles) ?: return
        val result = API.post("file_add", prep.params, guard = session)
        // A response arriving after a session change is discarded before being read.
        if (!session()) return
        val data = result.getOrElse { e ->
            Logger.error("[SyncMgr] 批次推送新檔案失敗：$e", TAG)
            return
        }

        // A reload is emitted only when the response carried file_metas_added.
        if (_commitNewReceipt(prep, data)) {
            _notifyReload()
        }
    }

    /** 將本地修改之檔案推送至伺服器。 */
    private suspend fun _pushUpdateFile(file: LocalFile) {
        val session = _captureSyncTask()
        if (!session()) return
        // 只推送屬於目前身分的檔案。
        if (file.safeId != CryptoMgr.getSafeId()) return

        // A null prep means nothing is sent and endPush is not called; once prepared, endPush runs
        // whether the post succeeds, fails or throws.
        val prep = _preparePush(file) ?: return
        try {
            val result = API.post("file_update", prep.params, guard = session)
            if (session()) {
                result.fold(
                    onSuccess = { data -> _commitReceipt(file, prep, data) },
                    onFailure = { e -> Logger.error("[SyncMgr] 推送檔案 ${file.id} 更新失敗：$e", TAG) }
                )
            }
        } finally {
            PendingRemoteWins.endPush(file.id)
        }
    }

    /** 單筆檔案更新推送的準備結果。 */
    class PushPrep(
        val params: Map<String, Any?>,
        val oldVer: String,
        val sentPlain: ByteArray,
        val sentEnc: ByteArray?,
        val encDiff: ByteArray?,
        val contentWrite: Boolean,
        val sentAK: Boolean
    )

    /** 批次新檔案推送的準備結果。 */
    class NewPushPrep(
        val params: Map<String, Any?>,
        val files: List<LocalFile>,
        val sentPlain: List<ByteArray>,
        val sentEnc: List<ByteArray?>,
        val sentAK: Set<Int>
    )

    /** Builds the file_update push of [file] under the write lock; null when it is not sent now. */
    private fun _preparePush(file: LocalFile): PushPrep? = LocalFileMgr.withWriteLock(PreparePushAction(file))

    /** Builds one file_add push from [files] under the write lock; null when none is sent. */
    private fun _prepareNewPush(files: List<LocalFile>): NewPushPrep? =
        LocalFileMgr.withWriteLock(SyncMgrPrepareNewPush1(files))

    /** Applies a file_update receipt to [file]; an own AK-encrypted file that settled is recorded as owned. */
    private fun _commitReceipt(file: LocalFile, prep: PushPrep, data: Map<String, Any?>) {
        /**
         * A null version means the response does not prove the write, so the receipt is deferred
         * instead of committed.
         */
        val newVer = PendingRemoteWins.provenWriteVer(data.extractVer(), prep.oldVer, prep.contentWrite)
        if (newVer == null) {
            PendingRemoteWins.deferUnprovenReceipt(file.id, "file_update", prep.oldVer, data.extractVer())
            return
        }
        /**
         * The BooleanRef lets the locked action report back whether the file is to be recorded as
         * owned.
         */
        val registerOwned = Ref.BooleanRef()
        LocalFileMgr.withWriteLock(SyncMgrCommitReceipt1(file, newVer, data, prep, registerOwned))
        /**
         * TrustMgr is updated and flushed after the write lock is released.
         */
        if (registerOwned.element) {
            TrustMgr.noteOwnedVerified(file.id)
            TrustMgr.flush()
        }
    }

    /**
     * file_add receipts (the prep and metas of the entries) whose files could not be renamed to
     * their server ids; [retryNewReceipts] applies them again.
     */
    private val _pendingNewReceipts = ArrayList<Pair<NewPushPrep, List<Map<String, Any?>>>>()

    /**
     * Applies the `file_metas_added` receipt of a file_add push. Returns false when the response
     * has no such list; entries whose rename was not saved are kept for [retryNewReceipts].
     */
    private fun _commitNewReceipt(prep: NewPushPrep, data: Map<String, Any?>): Boolean {
        // Without the list, nothing is committed and no reload is emitted.
        val list = data["file_metas_added"] as? List<*> ?: return false
        @Suppress("UNCHECKED_CAST")
        val metas = list.map { it as? Map<String, Any?> ?: emptyMap() }
        val left = _applyNewReceipt(prep, metas) ?: return true
        // Guarded by the list's monitor, which retryNewReceipts also holds.
        synchronized(_pendingNewReceipts) { _pendingNewReceipts.add(left) }
        return true
    }

    /**
     * Runs [SyncMgrCommitNewReceipt1] under the write lock and records the own files it settled.
     * Returns the entries whose file still stands under its client id, or null when none does.
     */
    private fun _applyNewReceipt(
        prep: NewPushPrep,
        metas: List<Map<String, Any?>>,
    ): Pair<NewPushPrep, List<Map<String, Any?>>>? {
        val ownedIds = ArrayList<String>()
        val left = LocalFileMgr.withWriteLock {
            SyncMgrCommitNewReceipt1(metas, prep, ownedIds)()
            // Keeps index i when meta i has a string id and the store still holds the same object
            // under the client id; if file 0 was renamed and file 1 was not, left is [1].
            metas.indices.filter { i ->
                val file = prep.files.getOrNull(i)
                metas[i]["id"] is String && file != null && LocalFileMgr.getFile(file.id) === file
            }
        }
        if (ownedIds.isNotEmpty()) {
            ownedIds.forEach { TrustMgr.noteOwnedVerified(it) }
            TrustMgr.flush()
        }
        if (left.isEmpty()) return null
        // Re-indexes sentAK to the kept entries; with sentAK {1, 3} and left [1, 2, 3], the result
        // is {0, 2}.
        val sentAK = left.indices.filter { left[it] in prep.sentAK }.toSet()
        return NewPushPrep(
            prep.params, left.map { prep.files[it] }, left.map { prep.sentPlain[it] },
            left.map { prep.sentEnc[it] }, sentAK,
        ) to left.map { metas[it] }
    }

    /**
     * Applies the file_add receipts kept by [_commitNewReceipt] again. Returns true when none is
     * left, so a pushed file list can be merged without a client-id row standing beside its
     * server row.
     */
    fun retryNewReceipts(): Boolean = synchronized(_pendingNewReceipts) {
        // Works on a copy and clears the list, so each kept receipt is applied once and only those
        // still unsettled are added back.
        val kept = ArrayList(_pendingNewReceipts)
        _pendingNewReceipts.clear()
        for ((prep, metas) in kept) {
            _applyNewReceipt(prep, metas)?.let { _pendingNewReceipts.add(it) }
        }
        _pendingNewReceipts.isEmpty()
    }

}
