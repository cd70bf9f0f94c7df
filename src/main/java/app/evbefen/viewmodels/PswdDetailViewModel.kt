/*
 * Backs a password detail screen by holding an item's metadata and its decrypted username,
 * password and note as state flows for the UI. Metadata comes from hydrateFromList and from each
 * local-store change. Once the item is non-null, a load first decrypts the local copy, then
 * fetches the server record, commits it locally and decrypts that. Every load takes a new request
 * id and a guard, so results from an older or cancelled load, or from a local file that changed
 * meanwhile, are dropped. Deletion goes to the server and reports through banners.
 */
package app.evbefen.viewmodels

import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evbefen.i18n.I18n
import app.evbefen.models.PswdItem
import app.evbefen.passwordgen.BannerManager
import app.evbefen.passwordgen.BannerType
import app.evbefen.services.API
import app.evbefen.services.FileEnc
import app.evbefen.services.FileKeyData
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.PendingRemoteWins
import app.evbefen.services.MsgPack
import app.evbefen.ui6.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PswdDetailViewModel(
    internal val pswdId: String
) : ViewModel() {

    private val _item = MutableStateFlow<PswdItem?>(null)
    val item = _item.asStateFlow()

    private val _username = MutableStateFlow("")
    val username = _username.asStateFlow()

    private val _password = MutableStateFlow("")
    val password = _password.asStateFlow()

    private val _note = MutableStateFlow("")
    val note = _note.asStateFlow()

    private val _isSharedShared = MutableStateFlow(false)
    val isShared = _isSharedShared.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    private val _isDecrypted = MutableStateFlow(false)
    val isDecrypted = _isDecrypted.asStateFlow()

    private val _isDeleting = MutableStateFlow(false)
    val isDeleting = _isDeleting.asStateFlow()

    /**
     * Version of the last decrypt attempt, set whether or not it succeeded; syncFromLocal compares
     * it with the stored version.
     */
    private var _previousVer = ""

    // File key of the shown plaintext; without it a local change forces a reload.
    private var currentFileKey: FileKeyData? = null

    // Set when loading or decrypting failed, so the next local change reloads.
    private var _isDecFailed = false

    init {
        // Keep the metadata in step with the local store.
        viewModelScope.launch {
            // Runs syncFromLocal on every change the local store emits, for as long as
            // viewModelScope is active.
            LocalFileMgr.changes.collect { syncFromLocal() }
        }
        // Start loading once the item is known.
        viewModelScope.launch {
            // Suspends until the item is set, for instance by hydrateFromList, then does one
            // non-forced load that may show local plaintext before the server answers.
            _item.first { it != null }
            loadData(false)
        }
    }

    // Cancel stale decrypt work so a newer detail refresh cannot be overwritten by older results.
    private var decryptJob: Job? = null
    /**
     * Bumped by every loadData and by onCleared; a load's guard only passes while this still
     * equals the id that load took.
     */
    internal var requestId = 0L

    override fun onCleared() {
        super.onCleared()
        // Advancing the id makes every outstanding guard fail even if cancellation has not yet
        // reached a suspended call.
        requestId += 1
        decryptJob?.cancel()
    }

    // Copy the local file's metadata into the item and reload when the shown plaintext is outdated.
    private fun syncFromLocal() {
        // Returns without change when the file, the current item or its conversion is missing.
        val file = LocalFileMgr.getFile(pswdId) ?: return
        val current = _item.value ?: return
        val updated = file.toPswdItem() ?: return
        // A reload is skipped only when the shown plaintext was decrypted from this same version
        // with a key and no failure flag; for example, a previous ver "4" and a stored ver "5"
        // give needsReload true.
        val needsReload = !(_previousVer == file.ver && !_isDecFailed && _isDecrypted.value &&
                currentFileKey != null && !current.isDecFailed)
        // Only these metadata fields are replaced; the current item's other fields are kept.
        _item.value = current.copy(
            title = updated.title,
            url = updated.url,
            tsM = file.tsM,
            ver = file.ver,
            flags = file.flags,
            needsSync = file.needsSync,
            tags = updated.tags,
            sharePerm = updated.sharePerm,
            ownerNick = updated.ownerNick,
            sharedTo = updated.sharedTo,
            isDecFailed = updated.isDecFailed,
        )
        if (needsReload) {
            // Forced, so the visible plaintext is cleared and only the server copy is decrypted.
            loadData(true)
        }
    }

    // Clear visible values before a reload so users cannot see a mix of old and new data.
    fun prepareForLoad() {
        _username.value = ""
        _password.value = ""
        _note.value = ""
        _isDecrypted.value = false
        // Clearing the failure flag and key also resets what syncFromLocal uses to decide on a
        // reload.
        _isDecFailed = false
        currentFileKey = null
    }

    // Use the freshest known item metadata so detail screens open without waiting for a fetch.
    fun hydrateFromList(listItem: PswdItem) {
        val localFile = LocalFileMgr.getFile(listItem.id)
        // Falls back to the list item when there is no local file or it cannot be converted; a
        // non-null value also releases the initial load in init.
        _item.value = localFile?.toPswdItem() ?: listItem
    }

    // Trigger a decrypt pass, optionally clearing cached plaintext to avoid stale data reuse.
    fun loadData(force: Boolean) {
        // Each call takes a fresh id, so a guard created by an earlier call starts returning
        // false.
        val reqId = requestId + 1
        requestId = reqId
        // The previous decrypt is cancelled so it cannot overwrite newer results.
        decryptJob?.cancel()
        val shouldApply = API._requestGuard {
            requestId == reqId
        }
        if (force) {
            prepareForLoad()
        }
        _isLoading.value = true
        decryptJob = viewModelScope.launch {
            try {
                val file = LocalFileMgr.getFile(pswdId)
                val dataFileKey = file?.dataFilekey
                val dataEnc = file?.dataEnc
                // A non-forced load shows the locally stored copy first without error banners; the
                // server fetch below runs in both cases.
                if (!force && file != null && dataFileKey != null && dataEnc != null) {
                    decryptPassword(
                        ver = file.ver ?: "",
                        dataFileKey = dataFileKey,
                        dataEnc = dataEnc,
                        hasShare = file.sharePerm != null,
                        isAutoDecrypt = true,
                        shouldApply = buildApplyGuard(shouldApply),
                    )
                }
                fetchRemote(shouldApply)
            } finally {
                // A superseded job leaves the flag to the newer load, so its cancellation cannot
                // hide the newer load's indicator.
                if (requestId == reqId) {
                    _isLoading.value = false
                }
            }
        }
    }

    // Fetch the encrypted record from the server, commit it locally and decrypt it.
    private suspend fun fetchRemote(shouldApply: () -> Boolean) {
        val result = API.post(
            "file_req_enc_data",
            mapOf("ids" to listOf(pswdId), "only_filekey" to false),
            guard = shouldApply,
        )
        // The response is ignored once a newer load has started or the view model was cleared.
        if (!shouldApply()) return

        val error = result.exceptionOrNull()
        if (error != null) {
            // Server failures are reported only when no plaintext is shown, so after a successful
            // local decrypt they pass silently.
            if (!_isDecrypted.value) {
                Logger.error("[PswdDetailVM] 無法從伺服器同步：$error", TAG)
                BannerManager.showError(
                    AppContextHolder.context?.let { I18n.translate(it, "Failed to load password") }
                        ?: "Failed to load password"
                )
                _isDecFailed = true
            }
            return
        }
        val response = result.getOrThrow()

        val status = response["status"] as? String
        // Any status other than the exact string "done", including a missing one, counts as
        // failure.
        if (status != "done") {
            if (!_isDecrypted.value) {
                Logger.error("[PswdDetailVM] 非預期狀態：$status", TAG)
                BannerManager.showError(
                    AppContextHolder.context?.let { I18n.translate(it, "Failed to load password") }
                        ?: "Failed to load password"
                )
                _isDecFailed = true
            }
            return
        }

        val list = response["list"] as? List<*>
        if (list == null || list.isEmpty()) {
            if (!_isDecrypted.value) {
                Logger.warning("[PswdDetailVM] 伺服器未回傳資料", TAG)
                BannerManager.showError(
                    AppContextHolder.context?.let { I18n.translate(it, "Failed to load password") }
                        ?: "Failed to load password"
                )
                _isDecFailed = true
            }
            return
        }
        // Only the first record is used; a non-map entry ends the fetch silently.
        val record = list[0] as? Map<*, *> ?: return

        try {
            // A record the store does not apply ends the fetch without touching the shown values.
            if (!rebuildEncryptedParts(record)) return
        } catch (e: IllegalArgumentException) {
            prepareForLoad()
            _isDecFailed = true
            BannerManager.showError(
                AppContextHolder.context?.let { I18n.translate(it, "Failed to parse password") }
                    ?: "Failed to parse password"
            )
            return
        }

        // ver may arrive as a string or a number, for example 7 becomes "7"; it defaults to "0"
        // when absent.
        val ver = record["ver"] as? String ?: (record["ver"] as? Number)?.toString() ?: "0"
        val dataFileKey = (record["data_filekey"] as? String)?.let { Base64.decode(it, Base64.NO_WRAP) }
        val dataEnc = (record["data_enc"] as? String)?.let { Base64.decode(it, Base64.NO_WRAP) }

        if (dataFileKey != null && dataEnc != null) {
            val file = LocalFileMgr.getFile(pswdId)
            // The apply guard snapshots the local file after the commit above, so the result is
            // dropped if the store changes again before decryption finishes.
            decryptPassword(
                ver = ver,
                dataFileKey = dataFileKey,
                dataEnc = dataEnc,
                hasShare = file?.sharePerm != null,
                isAutoDecrypt = false,
                shouldApply = buildApplyGuard(shouldApply),
            )
        } else {
            // Missing encrypted parts clear the fields and set the failure flag so the next local
            // change reloads.
            prepareForLoad()
            Logger.error("[PswdDetailVM] 回應缺少 data_filekey 或 data_enc", TAG)
            BannerManager.showError(
                AppContextHolder.context?.let { I18n.translate(it, "Failed to load password") }
                    ?: "Failed to load password"
            )
            _isDecFailed = true
        }
    }

    // Wrap a request guard so results are only applied while the local file is unchanged.
    fun buildApplyGuard(shouldApply: () -> Boolean): () -> Boolean {
        val file = LocalFileMgr.getFile(pswdId)
        val ver = file?.ver
        // Arrays are copied so the snapshot keeps the bytes seen now even if the file's arrays are
        // later changed in place.
        val dataFileKey = file?.dataFilekey?.copyOf()
        val dataEnc = file?.dataEnc?.copyOf()
        val sharePerm = file?.sharePerm
        return {
            shouldApply() && run {
                val current = LocalFileMgr.getFile(pswdId)
                // With no file at snapshot time, the guard requires the file to still be absent.
                if (file == null) {
                    current == null
                } else {
                    // Otherwise version, share permission and both byte arrays must all match the
                    // snapshot.
                    current != null &&
                            current.ver == ver &&
                            current.sharePerm == sharePerm &&
                            current.dataFilekey.contentEquals(dataFileKey) &&
                            current.dataEnc.contentEquals(dataEnc)
                }
            }
        }
    }

    // Decrypt the payload into plaintext fields for display.
    suspend fun decryptPassword(
        ver: String,
        dataFileKey: ByteArray,
        dataEnc: ByteArray,
        hasShare: Boolean,
        isAutoDecrypt: Boolean,
        shouldApply: () -> Boolean,
    ): Boolean {
        // Checked before and after decryption because the work on Dispatchers.Default suspends and
        // the state may change meanwhile.
        if (!shouldApply()) return false

        val key = FileEnc.decFileKeyAuto(dataFileKey, hasShare)
        // A key that cannot be recovered yields no plaintext and goes down the failure path.
        val plaintext = if (key == null) {
            null
        } else {
            withContext(Dispatchers.Default) {
                API.decryptData(dataEnc, key)?.let { MsgPack.unpack(it) as? Map<*, *> }
            }
        }

        if (!shouldApply()) return false

        // Each field accepts its long or one-letter key; all three must be strings, so a missing
        // note fails the whole decrypt.
        val u = (plaintext?.get("username") ?: plaintext?.get("u")) as? String
        val p = (plaintext?.get("password") ?: plaintext?.get("p")) as? String
        val n = (plaintext?.get("note") ?: plaintext?.get("n")) as? String

        // Fields are cleared first, so a failed decrypt leaves nothing from an earlier version
        // visible.
        prepareForLoad()

        // Recorded even on failure; the failure flag then keeps syncFromLocal reloading for this
        // version.
        _previousVer = ver
        if (u != null && p != null && n != null) {
            currentFileKey = key
            _username.value = u
            _password.value = p
            _note.value = n
            _item.value = _item.value?.copy(ver = ver)
            _isDecrypted.value = true
            return true
        }

        _isDecFailed = true
        Logger.error("[PswdDetailVM] 目前版本的正文無法解密或解析", TAG)

        // Automatic decrypts of the local copy stay silent; only the server-copy decrypt shows a
        // banner.
        if (!isAutoDecrypt) {
            BannerManager.showError(
                AppContextHolder.context?.let { I18n.translate(it, "Failed to decrypt password") }
                    ?: "Failed to decrypt password"
            )
        }
        return false
    }

    // Delete the password on the server and report the outcome.
    suspend fun deleteRemote(): Boolean {
        // Nothing in this view model's state changes here; the outcome only picks the banner and
        // is returned.
        val apiSuccess = API.deleteFile(pswdId, "password")
        if (apiSuccess) {
            BannerManager.show(
                AppContextHolder.context?.let { I18n.translate(it, "Password deleted") } ?: "Password deleted",
                BannerType.SUCCESS
            )
        } else {
            BannerManager.showError(
                AppContextHolder.context?.let { I18n.translate(it, "Failed to delete password") }
                    ?: "Failed to delete password"
            )
        }
        return apiSuccess
    }

    // Commit the encrypted parts of a remote record to the local store; returns whether they were applied.
    fun rebuildEncryptedParts(record: Map<*, *>): Boolean {
        // These decodes throw IllegalArgumentException on malformed base64, which fetchRemote
        // catches before anything is committed.
        val dataFileKey = (record["data_filekey"] as? String)?.let { Base64.decode(it, Base64.NO_WRAP) }
        val dataEnc = (record["data_enc"] as? String)?.let { Base64.decode(it, Base64.NO_WRAP) }
        val ver = record["ver"] as? String ?: (record["ver"] as? Number)?.toString()
        // The record is passed with every key turned into a string; the store's result decides
        // whether fetchRemote goes on to decrypt.
        return PendingRemoteWins.commitEncData(pswdId, record.entries.associate { it.key.toString() to it.value })
    }

    /** The file key of the shown version, once decrypted (the revisions page decrypts with it). */
    val keyData: FileKeyData? get() = currentFileKey

    /** The detail page's delete: deletes on the server while [isDeleting] is shown. */
    suspend fun deletePassword(): Boolean {
        _isDeleting.value = true
        return try {
            deleteRemote()
        } finally {
            // Reset in finally so the indicator clears even when deleteRemote throws.
            _isDeleting.value = false
        }
    }

    private companion object {
        /**
         * Tag passed to every Logger call in this class.
         */
        const val TAG = "PswdDetailVM"
    }

}
