/*
 * Backs the note detail screen: it fetches one note's encrypted record from the server, opens its
 * file key, decrypts the body and exposes title, text, version and the load, ready, error and sync
 * flags as state flows. Every load bumps requestId and passes down a guard that compares against
 * it, so a newer reload or onCleared stops older work before it touches state. Decrypts also stop
 * if the local copy changed in the meantime. Socket note-change events re-read the local file and
 * reload when version, key or error state call for it. Checkbox toggles show at once, then
 * re-fetch, re-encrypt and save against the server version, putting the previous text back on any
 * failure.
 */
package app.evbefen.viewmodels

import android.content.Context
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evbefen.models.NoteItem
import app.evbefen.services.API
import app.evbefen.services.FileEnc
import app.evbefen.services.FileKeyData
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.PendingRemoteWins
import app.evbefen.services.WsEvent
import app.evbefen.services.WsMgr
import app.evbefen.services.classifyResponseField
import app.evbefen.services.isMalformedResponseField
import app.evbefen.services.openInboundFileKey
import screens.AppContextHolder
import app.evbefen.util.StringResolver
import svg.ToastKind
import svg.ToastPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * One instance per note id. Every load and save targets noteId, and the state flows hold only that
 * note's last result.
 */
class NoteDetailViewModel(val noteId: String) : ViewModel() {

    /**
     * Null until open sets an item. The copy() updates below leave it null, and
     * refreshFromLocalFile returns early while it is null.
     */
    internal val noteItemState = MutableStateFlow<NoteItem?>(null)
    val noteItem = noteItemState.asStateFlow()
    internal val contentState = MutableStateFlow("")
    val content = contentState.asStateFlow()
    internal val loadingState = MutableStateFlow(false)
    val loading = loadingState.asStateFlow()
    /**
     * True only after a body was decrypted. loadFromServer shows error toasts only while this is
     * false, so a failing background reload keeps the last good text on screen without a toast.
     */
    internal val readyState = MutableStateFlow(false)
    val ready = readyState.asStateFlow()
    internal val errorState = MutableStateFlow(false)
    val hasError = errorState.asStateFlow()
    /**
     * Set by the second collector in init from sync start, completion and throttle events.
     */
    val syncingState = MutableStateFlow(false)
    val syncing = syncingState.asStateFlow()
    /**
     * Version string of the shown content. refreshFromLocalFile compares it with the local file's
     * version to decide on a reload.
     */
    internal val versionState = MutableStateFlow("")
    val version = versionState.asStateFlow()

    /**
     * Load generation. reload and onCleared bump it, and every guard built from it returns false
     * once it has moved on.
     */
    internal var requestId = 0L
    /**
     * Only the latest reload's coroutine; the next reload cancels it.
     */
    internal var loadJob: Job? = null
    /**
     * While set, socket change events for this note are ignored, so a refresh can't reload over a
     * checkbox toggle that is being saved.
     */
    internal var busy = false
    /**
     * File key from the last decrypt. While this is null, the next local refresh forces a reload.
     */
    internal var currentFileKey: FileKeyData? = null
    /**
     * PendingRemoteWins generation seen at the last reload. A different value on refresh triggers
     * a reload.
     */
    private var remoteGeneration = 0

    /**
     * Falls back to the untranslated key when no app context is held yet.
     */
    private fun resolveText(text: String): String {
        val ctx = AppContextHolder.context ?: return text
        return StringResolver.resolve(ctx, text)
    }

    init {
        // Two separate collectors run on the same event flow. This one refreshes from the local
        // file when a change event lists this note.
        viewModelScope.launch {
            WsMgr.events.collect { event ->
                if (event !is WsEvent.NotesChanged) return@collect
                if (noteId !in event.changes.updated) return@collect
                if (busy) {
                    return@collect
                }
                refreshFromLocalFile()
            }
        }
        // Mirrors socket sync start and end into syncingState; a throttled sync counts as ended.
        viewModelScope.launch {
            WsMgr.events.collect { event ->
                when (event) {
                    is WsEvent.SyncCompleted -> syncingState.value = false
                    is WsEvent.SyncThrottled -> syncingState.value = false
                    is WsEvent.SyncStarted -> syncingState.value = true
                    else -> {}
                }
            }
        }
    }

    /**
     * force clears the shown content first, so the screen shows a blank loading state. Without it,
     * the old text stays visible while loading. The guard captures the new id, so only this call's
     * coroutine passes it.
     */
    fun reload(force: Boolean) {
        val currentId = ++requestId
        remoteGeneration = PendingRemoteWins.generation(noteId)
        // The old job is cancelled after requestId is bumped, so any of its code past a suspension
        // point already fails its guard.
        loadJob?.cancel()
        val isActive = API._requestGuard { requestId == currentId }

        if (force) clearState()
        loadingState.value = true

        loadJob = viewModelScope.launch {
            try {
                loadFromServer(isActive)
            } finally {
                // A superseded job leaves loadingState alone, because the newer reload owns the
                // spinner.
                if (isActive()) loadingState.value = false
            }
        }
    }

    /**
     * Requests the full record (only_filekey false) and checks the status, list and fields. It
     * then hands the key envelope and payload to decryptNote under a guard that also checks that
     * the local copy hasn't changed.
     */
    private suspend fun loadFromServer(canContinue: () -> Boolean) {
        val result = API.post(
                "file_req_enc_data",
                mapOf("ids" to listOf(noteId), "only_filekey" to false),
                guard = canContinue
        )
        // Checked again after the suspend, since a reload may have started while the request ran.
        if (!canContinue()) return

        val loadError = result.exceptionOrNull()
        if (loadError != null) {
            // Failures surface only when nothing is shown yet. With good content on screen, a
            // failed refresh is silent.
            if (!readyState.value) {
                Logger.error("[NoteDetailVM] \u7121\u6cd5\u5f9e\u4f3a\u670d\u5668\u540c\u6b65\uff1a$loadError", "NoteDetailVM")
                ToastPresenter.error(resolveText("Failed to load note"))
                errorState.value = true
            }
            return
        }

        val response = result.getOrNull()!!
        val status = response["status"] as? String
        if (status != "done") {
            if (!readyState.value) {
                Logger.error("[NoteDetailVM] \u975e\u9810\u671f\u72c0\u614b\uff1a$status", "NoteDetailVM")
                ToastPresenter.error(resolveText("Failed to load note"))
                errorState.value = true
            }
            return
        }

        val list = response["list"] as? List<*>
        if (list == null || list.isEmpty()) {
            if (!readyState.value) {
                Logger.warning("[NoteDetailVM] \u4f3a\u670d\u5668\u672a\u56de\u50b3\u8cc7\u6599", "NoteDetailVM")
                ToastPresenter.error(resolveText("Failed to load note"))
                errorState.value = true
            }
            return
        }

        @Suppress("UNCHECKED_CAST")
        val item = list[0] as? Map<String, Any?> ?: return
        // require in commitEncData throws IllegalArgumentException on a malformed field; that
        // clears the shown note and marks it failed. A false return just stops the load.
        try {
            if (!commitEncData(item)) return
        } catch (e: IllegalArgumentException) {
            clearState()
            errorState.value = true
            ToastPresenter.error(resolveText("Failed to parse note"))
            return
        }

        // The server may send ver as text or as a number: 12 becomes "12", and a missing ver
        // becomes "0".
        val ver = item["ver"] as? String ?: (item["ver"] as? Number)?.toString() ?: "0"
        val dataFilekey = (item["data_filekey"] as? String)?.let { Base64.decode(it, Base64.NO_WRAP) }
        val dataEnc = (item["data_enc"] as? String)?.let { Base64.decode(it, Base64.NO_WRAP) }
        if (dataFilekey != null && dataEnc != null) {
            // The note counts as shared when the local file carries a sharePerm. autoSync false
            // lets decrypt failures show a toast.
            decryptNote(
                    ver,
                    dataFilekey,
                    dataEnc,
                    LocalFileMgr.getFile(noteId)?.sharePerm != null,
                    false,
                    guardLocalSnapshot(canContinue)
            )
        } else {
            // Unlike the earlier checks, a record lacking the key envelope or the payload wipes
            // any shown text.
            clearState()
            Logger.error("[NoteDetailVM] \u56de\u61c9\u7f3a\u5c11 data_filekey \u6216 data_enc", "NoteDetailVM")
            ToastPresenter.error(resolveText("Failed to load note"))
            errorState.value = true
        }
    }

    /**
     * Updates metadata from the local file at once and reloads the body only when something
     * invalidates it.
     */
    fun refreshFromLocalFile() {
        val file = LocalFileMgr.getFile(noteId) ?: return
        val currentItem = noteItemState.value ?: return
        val noteItem = file.toNoteItem() ?: return
        val ver = file.ver
        // Any one condition is enough. For example, a shown ver "5" against a local "6" reloads.
        // An equal version still reloads if the last decrypt failed or no key is held.
        val shouldReload =
                versionState.value != ver ||
                        errorState.value ||
                        !readyState.value ||
                        currentFileKey == null ||
                        currentItem.isDecFailed || PendingRemoteWins.generation(noteId) != remoteGeneration
        // The version is set here before reload; the reload's decrypt sets it again from the
        // server record.
        versionState.value = ver
        // Content is kept from the current item; only metadata comes from the file.
        noteItemState.value =
                currentItem.copy(
                        title = noteItem.title,
                        tsM = file.tsM,
                        tags = noteItem.tags,
                        sharePerm = noteItem.sharePerm,
                        ownerNick = noteItem.ownerNick,
                        sharedTo = noteItem.sharedTo,
                        isDecFailed = noteItem.isDecFailed
                )
        if (shouldReload) reload(force = true)
    }

    /**
     * Bumping requestId fails every guard handed out so far, including those held by checkbox
     * saves, not just loadJob's.
     */
    override fun onCleared() {
        requestId++
        loadJob?.cancel()
    }

    /**
     * Resets content to the not-loaded state while metadata in noteItemState stays. errorState is
     * reset too, so callers set the error flag after calling this.
     */
    fun clearState() {
        contentState.value = ""
        noteItemState.value = noteItemState.value?.copy(content = "")
        readyState.value = false
        errorState.value = false
        currentFileKey = null
    }

    /**
     * Opens the file key from envelope, then decrypts and unpacks the payload on the IO
     * dispatcher. It commits either the body or an error and returns true only when text was
     * shown.
     */
    suspend fun decryptNote(
            ver: String,
            envelope: ByteArray,
            encPayload: ByteArray,
            isShared: Boolean,
            autoSync: Boolean,
            canContinue: () -> Boolean
    ): Boolean {
        if (!canContinue()) return false

        val fileKey = FileEnc.openInboundFileKey(noteId, envelope, isShared)
        val decrypted =
                fileKey?.let {
                    withContext(Dispatchers.IO) {
                        FileEnc.decryptFileData(encPayload, it)?.let { plain -> FileEnc.unpackMap(plain) }
                    }
                }

        // State is cleared only after this second check, so a superseded decrypt never wipes what
        // a newer load shows.
        if (!canContinue()) return false

        // The body is read under "note" or, failing that, "n". A non-string value counts as
        // missing.
        val noteText = (decrypted?.get("note") ?: decrypted?.get("n")) as? String
        // The title comes from "t" or else from the current item, so a payload without one keeps
        // the shown title.
        val noteTitle = decrypted?.get("t") as? String ?: noteItemState.value?.title ?: ""

        clearState()
        versionState.value = ver
        // Set even when decrypting the payload failed, as long as the key opened.
        currentFileKey = fileKey

        if (noteText == null) {
            errorState.value = true
            Logger.error(
                    "[NoteDetailVM] \u76ee\u524d\u7248\u672c\u7684\u6b63\u6587\u7121\u6cd5\u89e3\u5bc6\u6216\u89e3\u6790",
                    "NoteDetailVM"
            )
            // autoSync only suppresses the toast; the error flag is still set.
            if (!autoSync) {
                ToastPresenter.error(resolveText("Failed to decrypt note"))
            }
            return false
        }

        contentState.value = noteText
        noteItemState.value =
                noteItemState.value?.copy(title = noteTitle, content = noteText)
        readyState.value = true

        return true
    }

    /**
     * Re-fetches the note and checks that the server text still equals fallbackContent, the text
     * before the toggle. It toggles checkboxIndex there, re-encrypts with the same file key and
     * saves against the fetched version. Every failure path puts fallbackContent back through
     * applyContent.
     */
    suspend fun saveCheckboxToggle(checkboxIndex: Int, newChecked: Boolean, fallbackContent: String, canContinue: () -> Boolean) {
        if (!canContinue()) return

        try {
            val resResult =
                    API.post(
                            "file_req_enc_data",
                            mapOf("ids" to listOf(noteId)),
                            guard = canContinue
                    )
            // The guard is checked before the error, so a superseded save leaves state untouched.
            val payloadError =
                    if (!canContinue()) return else resResult.exceptionOrNull()
            if (payloadError != null) {
                Logger.error(
                        "[NoteDetailVM] \u53d6\u5f97\u4f3a\u670d\u5668\u8cc7\u6599\u5931\u6557: $payloadError",
                        "NoteDetailVM"
                )
                applyContent(fallbackContent, canContinue = canContinue)
                return
            }

            val responseData = resResult.getOrNull()!!
            val sourceList = responseData["list"] as? List<*>
            @Suppress("UNCHECKED_CAST")
            val item = sourceList?.firstOrNull() as? Map<String, Any?>
            if (item == null) {
                Logger.error("[NoteDetailVM] \u4f3a\u670d\u5668\u56de\u61c9\u4e2d\u7121\u8cc7\u6599", "NoteDetailVM")
                applyContent(fallbackContent, canContinue = canContinue)
                return
            }

            val freshVer = (item["ver"] as? String) ?: (item["ver"] as? Number)?.toString()
            if (freshVer == null) {
                Logger.error("[NoteDetailVM] \u56de\u61c9\u4e2d\u7f3a\u5c11 ver", "NoteDetailVM")
                applyContent(fallbackContent, canContinue = canContinue)
                return
            }

            // The envelope is null both when the field is missing and when it is malformed.
            val dataFilekeyValue = FileEnc.classifyResponseField(item["data_filekey"]).envelope
            if (dataFilekeyValue == null) {
                Logger.error(
                        "[NoteDetailVM] \u56de\u61c9\u4e2d\u7f3a\u5c11 data_filekey \u6216\u683c\u5f0f\u932f\u8aa4",
                        "NoteDetailVM"
                )
                applyContent(fallbackContent, canContinue = canContinue)
                return
            }

            val currentFile = LocalFileMgr.getFile(noteId)
            val isShared = currentFile?.sharePerm != null

            // The key is opened the same way as in decryptNote, with the share flag taken from the
            // local file.
            val fk = FileEnc.openInboundFileKey(noteId, dataFilekeyValue, isShared)
                    ?: run {
                        Logger.error(
                                "[NoteDetailVM] \u89e3\u5bc6\u6a94\u6848\u91d1\u9470\u5931\u6557\u6216\u672a\u901a\u904e\u5165\u5eab\u5224\u5b9a",
                                "NoteDetailVM"
                        )
                        applyContent(fallbackContent, canContinue = canContinue)
                        return
                    }

            val dataEncB64 = item["data_enc"] as? String
            if (dataEncB64 == null) {
                Logger.error("[NoteDetailVM] \u56de\u61c9\u4e2d\u7f3a\u5c11 data_enc", "NoteDetailVM")
                applyContent(fallbackContent, canContinue = canContinue)
                return
            }

            // A bad Base64 string throws IllegalArgumentException here. The generic handler below
            // catches it and restores the old text.
            val dataEncBytes = Base64.decode(dataEncB64, Base64.NO_WRAP)
            val decrypted = withContext(Dispatchers.IO) { FileEnc.decryptFileData(dataEncBytes, fk) }
            if (decrypted == null) {
                Logger.error("[NoteDetailVM] \u89e3\u5bc6\u5167\u5bb9\u5931\u6557", "NoteDetailVM")
                applyContent(fallbackContent, canContinue = canContinue)
                return
            }

            val unpacked = withContext(Dispatchers.IO) { FileEnc.unpackMap(decrypted) }
            if (!canContinue()) return

            val noteText = (unpacked?.get("note") ?: unpacked?.get("n")) as? String
            if (noteText == null) {
                Logger.error("[NoteDetailVM] \u89e3\u5305\u5167\u5bb9\u5931\u6557", "NoteDetailVM")
                applyContent(fallbackContent, canContinue = canContinue)
                return
            }

            // If the server text differs from the text the toggle was made on, nothing is written:
            // a snapshot is scheduled and the old text returns. The toggle also yields null when
            // that line no longer holds a checkbox in the expected state.
            val updatedText =
                    if (noteText == fallbackContent) toggleCheckbox(noteText, checkboxIndex, newChecked)
                    else null
            if (updatedText == null) {
                PendingRemoteWins.scheduleSnapshot()
                applyContent(fallbackContent, canContinue = canContinue)
                return
            }

            val packed = withContext(Dispatchers.IO) { FileEnc.packNote(updatedText) }
            packed ?: run {
                Logger.error("[NoteDetailVM] \u6253\u5305\u5167\u5bb9\u5931\u6557", "NoteDetailVM")
                applyContent(fallbackContent, canContinue = canContinue)
                return
            }

            val encrypted = withContext(Dispatchers.IO) { FileEnc.encryptFileData(packed, fk) }
            encrypted ?: run {
                Logger.error("[NoteDetailVM] \u52a0\u5bc6\u5167\u5bb9\u5931\u6557", "NoteDetailVM")
                applyContent(fallbackContent, canContinue = canContinue)
                return
            }

            if (!canContinue()) return

            // Sent with freshVer as the base version and the encv2 flag.
            val saveResult = API.post(
                "file_update",
                mapOf("id" to noteId, "ver" to freshVer, "data_enc" to encrypted, "flags" to listOf("encv2")),
                guard = canContinue
            )
            if (!canContinue()) return
            // On success the run block handles the receipt and returns from the whole method. The
            // logging and restore after it run only for a transport or server error.
            val writeError =
                    saveResult.exceptionOrNull()
                            ?: run {
                                val outResult = saveResult.getOrNull()
                                val serverVer =
                                        outResult?.get("ver") as? String
                                                ?: (outResult?.get("ver") as? Number)?.toString()
                                // provenWriteVer picks the version that may be written locally.
                                // When it gives null, the receipt is deferred and nothing local is
                                // written.
                                val safeWriteVer =
                                        PendingRemoteWins.provenWriteVer(
                                                serverVer,
                                                freshVer,
                                                true
                                        )
                                                ?: run {
                                                    PendingRemoteWins.deferUnprovenReceipt(
                                                            noteId,
                                                            "file_update(checkbox)",
                                                            freshVer,
                                                            serverVer
                                                    )
                                                    return
                                                }

                                // The local file is re-read under the write lock and updated only
                                // if it is still at freshVer. A version that arrived during the
                                // save is therefore never overwritten.
                                val written = LocalFileMgr.withWriteLock {
                                    val liveVer = LocalFileMgr.getFile(noteId)?.ver
                                    if (liveVer == freshVer) {
                                        LocalFileMgr.updateVerAndEncData(
                                                noteId,
                                                safeWriteVer,
                                                dataFilekeyValue,
                                                encrypted
                                        )
                                        true
                                    } else {
                                        false
                                    }
                                }

                                if (!written) {
                                    Logger.warning(
                                            "[NoteDetailVM] checkbox \u56de\u57f7\u8207\u672c\u6a5f\u72c0\u614b\u4e0d\u7b26\uff0c\u4e0d\u5beb\u5165\u4e26\u6392\u5b8c\u6574\u5feb\u7167",
                                            "NoteDetailVM"
                                    )
                                    applyContent(fallbackContent, canContinue = canContinue)
                                    PendingRemoteWins.scheduleSnapshot()
                                    return
                                }

                                // Shown state now matches what was written, and the event notifies
                                // other note listeners. This view model's own collector ignores
                                // that event while busy is set.
                                versionState.value = safeWriteVer
                                contentState.value = updatedText
                                noteItemState.value = noteItemState.value?.copy(content = updatedText)
                                currentFileKey = fk
                                WsMgr.emitEvent(
                                        WsEvent.NotesChanged(LocalFileMgr.TypeChanges(updated = mutableListOf(noteId)))
                                )
                                Logger.info(
                                        "[NoteDetailVM] Checkbox \u5132\u5b58\u6210\u529f\uff0cver: $safeWriteVer",
                                        "NoteDetailVM"
                                )
                                return
                            }

            Logger.error("[NoteDetailVM] \u5132\u5b58\u5931\u6557: $writeError", "NoteDetailVM")
            // An access denial restores the text without a toast. Other errors also show the
            // save-failed toast.
            applyContent(
                    fallbackContent,
                    showError = (writeError as? API.APIErr.Server)?.errCode != "file_access_deny",
                    canContinue = canContinue
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops, instead of being treated as a save
            // failure by the handler below.
            throw e
        } catch (e: Exception) {
            // Any other exception, including bad Base64, counts as a failed save and restores the
            // old text.
            Logger.error("[NoteDetailVM] \u6838\u53d6\u65b9\u584a\u5132\u5b58\u5931\u6557", "NoteDetailVM")
            applyContent(fallbackContent, canContinue = canContinue)
        }
    }

    // Only lets a decrypt go on while the local copy still matches the one seen when the guard was made.
    private fun guardLocalSnapshot(canContinue: () -> Boolean): () -> Boolean {
        // The byte arrays are copied, so the snapshot holds its own bytes for the later
        // comparison.
        val file = LocalFileMgr.getFile(noteId)
        val ver = file?.ver
        val dataFilekey = file?.dataFilekey?.copyOf()
        val dataEnc = file?.dataEnc?.copyOf()
        val sharePerm = file?.sharePerm
        // The decrypt stops if a file appears or vanishes, or if its version, share permission,
        // key envelope or payload changes. Two null arrays compare equal.
        return {
            val current = LocalFileMgr.getFile(noteId)
            canContinue() &&
                    (current == null) == (file == null) &&
                    current?.ver == ver &&
                    current?.sharePerm == sharePerm &&
                    current?.dataFilekey.contentEquals(dataFilekey) &&
                    current?.dataEnc.contentEquals(dataEnc)
        }
    }

    /**
     * Throws IllegalArgumentException through require if either encrypted field is malformed.
     * Otherwise PendingRemoteWins decides, and its result decides whether loading goes on.
     */
    private fun commitEncData(map: Map<String, Any?>): Boolean {
        for (field in listOf("data_enc", "data_filekey")) {
            require(!FileEnc.isMalformedResponseField(map[field])) {
                "\u56de\u61c9\u6b04\u4f4d\u683c\u5f0f\u932f\u8aa4\uff1a$field"
            }
        }
        return PendingRemoteWins.commitEncData(noteId, map)
    }

    /**
     * A toast reports the outcome; the returned flag is the API's result.
     */
    suspend fun deleteNote(): Boolean {
        val deleted = API.deleteFile(noteId, "note")
        return if (deleted) {
            ToastPresenter.show(resolveText("Note deleted"), ToastKind.SUCCESS)
            true
        } else {
            ToastPresenter.error(resolveText("Failed to delete note"))
            false
        }
    }

    /**
     * Puts text back as the shown content unless the work was superseded. showError controls the
     * save-failed toast.
     */
    private fun applyContent(text: String, showError: Boolean = true, canContinue: () -> Boolean) {
        if (!canContinue()) return
        contentState.value = text
        noteItemState.value = noteItemState.value?.copy(content = text)
        if (showError) ToastPresenter.error(resolveText("Failed to save"))
    }

    // Flips the markdown checkbox on the given line; null if the line isn't a checkbox in the expected state.
    private fun toggleCheckbox(text: String, lineIndex: Int, checked: Boolean): String? {
        // Lines are split on \n only, so a trailing \r stays on the line and does not affect the
        // prefix check.
        val lines = text.split("\n").toMutableList()
        if (lineIndex < 0 || lineIndex >= lines.size) return null
        val line = lines[lineIndex]
        // Only spaces and tabs count as indent; an empty or all-blank line gives -1 and no change.
        // Example: "  - [ ] milk" with checked true has indent 2, and the range 2 until 7 becomes
        // "- [x]", giving "  - [x] milk". Only a lowercase x is recognised.
        val indent = line.indexOfFirst { it != ' ' && it != '\t' }
        if (indent >= 0 && line.startsWith(if (checked) "- [ ]" else "- [x]", indent)) {
            lines[lineIndex] = line.replaceRange(indent, indent + 5, if (checked) "- [x]" else "- [ ]")
            return lines.joinToString("\n")
        }
        return null
    }

    // The names the note detail screen reads, in the order of the states above: the shown item,
    // its text, the load spinner, whether a load has finished, the decrypt error, the version and
    // the sync spinner.
    val fileKeyData get() = noteItem
    val contentStateFlow get() = content
    val loadingStateFlow get() = loading
    val busyStateFlow get() = ready
    val errorStateFlow get() = hasError
    val versionStateFlow get() = version
    val dirtyStateFlow get() = syncing

    /** Shows [item] (read from the local file) at once and loads its content from the server. */
    fun open(item: NoteItem) {
        noteItemState.value = item
        // Not forced, so any text already shown stays until the load replaces it.
        reload(force = false)
    }

    /** The note the screen shows; a null item (no local file) opens nothing. */
    var fileId: NoteItem?
        get() = noteItemState.value
        set(value) {
            if (value != null) open(value)
        }

    /** The screen's delete, for the note this view model was built for; a shared note leaves the share. */
    suspend fun deleteNote(context: Context, name: String, item: NoteItem?): Boolean =
        if (item?.isShared == true) exitShare(context) else deleteNote()

    /**
     * The screen ticked or cleared the checkbox on [line] of the shown text. The new text shows at
     * once and the toggle is saved through [saveCheckboxToggle], which puts the old text back if
     * the save fails. A line that holds no checkbox changes nothing.
     */
    fun updateNoteContent(line: Int) {
        // The first call only tests whether the line holds an unchecked box; if so, the toggle
        // checks it. Otherwise the second call tries to uncheck it, and null means the line holds
        // no checkbox, so nothing happens.
        val shown = contentState.value
        val checked = toggleCheckbox(shown, line, true) != null
        val next = toggleCheckbox(shown, line, checked) ?: return
        // The id is captured before launching, so any reload started later makes the save's guard
        // fail.
        val currentId = requestId
        // Socket refreshes wait while the toggle is saved; a newer load supersedes the save (its
        // guard checks requestId).
        busy = true
        // The new text is shown at once. shown is passed on both as the fallback and as the text
        // the server copy must match.
        contentState.value = next
        noteItemState.value = noteItemState.value?.copy(content = next)
        viewModelScope.launch { PendingOperationJob(this@NoteDetailViewModel, line, checked, shown) { requestId == currentId }() }
    }

    /** Leaves the share of this note (the owner keeps it) and says so. */
    private suspend fun exitShare(context: Context): Boolean {
        // The toast shows only on success; a failure returns false without one.
        val left = app.evbefen.services.ShareMgr.exitShare(noteId)
        if (left) ToastPresenter.show(StringResolver.resolve(context, "Share exited"), ToastKind.SUCCESS)
        return left
    }
}
