/*
 * Holds the editable state of one 2FA item for the edit screen and loads it from LocalFileMgr as
 * soon as it is constructed. Each field has a MutableStateFlow written by the update setters and
 * loadFile, plus a read-only StateFlow view for the UI. Label, issuer, notes and website also have
 * a saved baseline that the change flags compare against. SaveTwoFAJob reads these flags and
 * flows, writes new baselines after a successful save, and calls loadFile again when the stored
 * item was changed elsewhere. uiState is true only while the title is non-empty and no save is
 * running.
 */
package app.evbefen.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evbefen.models.LocalFile
import app.evbefen.services.FileEnc
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.MsgPack
import app.evbefen.services.TrustMgr
import app.evbefen.passwordgen.BannerManager
import app.evbefen.ui.BannerType
import url.StringResources
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/// 2FA 編輯 ViewModel。
class TwoFAEditViewModel(
    val fileId: String
) : ViewModel() {

    val logTag = "TwoFAEditVM"

    val titleFlow: MutableStateFlow<String> = MutableStateFlow("")
    val titleState: StateFlow<String> = titleFlow.asStateFlow()

    val accountKeyFlow: MutableStateFlow<String> = MutableStateFlow("")
    val accountKeyState: StateFlow<String> = accountKeyFlow.asStateFlow()

    val secretFlow: MutableStateFlow<String> = MutableStateFlow("")
    val secretState: StateFlow<String> = secretFlow.asStateFlow()

    val notesFlow: MutableStateFlow<String> = MutableStateFlow("")
    val notesState: StateFlow<String> = notesFlow.asStateFlow()

    val websiteFlow: MutableStateFlow<String> = MutableStateFlow("")
    val websiteState: StateFlow<String> = websiteFlow.asStateFlow()

    val createdFlow: MutableStateFlow<Date> = MutableStateFlow(Date(0))
    val createdState: StateFlow<Date> = createdFlow.asStateFlow()

    val updatedFlow: MutableStateFlow<Date> = MutableStateFlow(Date(0))
    val updatedState: StateFlow<Date> = updatedFlow.asStateFlow()

    val versionFlow: MutableStateFlow<String> = MutableStateFlow("0")
    val versionState: StateFlow<String> = versionFlow.asStateFlow()

    /**
     * Set by SaveTwoFAJob for the length of one save; while true it blocks a second save and makes
     * uiState false.
     */
    val savingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val savingState: StateFlow<Boolean> = savingFlow.asStateFlow()

    /// 上次成功存檔的原始值，用於比較 isChanged
    var savedTitle: String = ""
    var savedAccountKey: String = ""
    var savedNotes: String = ""
    var savedWebsite: String = ""

    /**
     * Label and issuer compare exactly, while notes and website ignore leading and trailing
     * whitespace, so adding only spaces around them does not count as a change.
     */
    internal val isTitleChanged: Boolean
        get() = titleFlow.value != savedTitle

    internal val isAccountKeyChanged: Boolean
        get() = accountKeyFlow.value != savedAccountKey

    internal val isNotesChanged: Boolean
        get() = notesFlow.value.trim() != savedNotes.trim()

    internal val isWebsiteChanged: Boolean
        get() = websiteFlow.value.trim() != savedWebsite.trim()

    /**
     * Returns true whenever the trimmed value differs from the trimmed saved website; for the
     * saved website itself TrustMgr.canOpenURL decides, so an unchanged address is allowed only if
     * TrustMgr allows it for this fileId.
     */
    fun shouldConfirmWebsite(value: String): Boolean {
        if (value.trim() != savedWebsite.trim()) {
            return true
        }
        return TrustMgr.canOpenURL(fileId, savedWebsite)
    }

    /** The website field may open [url]: as [shouldConfirmWebsite] decides. */
    fun isLinkAllowed(url: String?): Boolean = url != null && shouldConfirmWebsite(url)

    /// 切回主線程後以浮動訊息短暫顯示提示
    internal suspend fun emitMessage(text: String) {
        // FloatingMessage is always called on the main thread, even when the caller is on a
        // background dispatcher.
        withContext(Dispatchers.Main) {
            FloatingMessage.shortMessage(text)
        }
    }

    /**
     * Decrypts the file key from dataFilekey, uses that key to decrypt dataEnc, and unpacks the
     * bytes as MessagePack; a missing field, a failed step or a non-map result gives null.
     */
    internal fun decodeFileMap(file: LocalFile): Map<*, *>? {
        val fileKeyData = file.dataFilekey ?: return null
        val encData = file.dataEnc ?: return null
        val fileKey = FileEnc.decFileKeyFromData(fileKeyData) ?: return null
        val msgBytes = FileEnc.decFileData(encData, fileKey) ?: return null
        return MsgPack.unpack(msgBytes) as? Map<*, *>
    }

    /// 由標題與儲存中狀態合併而成的狀態
    val uiState: StateFlow<Boolean> = combine(
        titleFlow,
        savingFlow
    ) { title, isSaving ->
        title.isNotEmpty() && !isSaving
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // The entry page's names: the issuer field is the account key (the field beside label,
    // notes and website that the save writes), and each field's setter.
    val issuerState: StateFlow<String> get() = accountKeyState

    fun updateLabel(value: String) {
        titleFlow.value = value
    }

    fun updateIssuer(value: String) {
        accountKeyFlow.value = value
    }

    fun updateNotes(value: String) {
        notesFlow.value = value
    }

    fun updateWebsite(value: String) {
        websiteFlow.value = value
    }

    /**
     * Loading starts as soon as the view model is created, so the flows hold their initial values
     * until the background load finishes.
     */
    init {
        loadFile()
    }

    /// 在背景載入檔案內容並設定儲存基準值
    internal fun loadFile() {
        // Runs on the IO dispatcher; each early return leaves the flows and baselines as they
        // were.
        viewModelScope.launch(Dispatchers.IO) {
            val logTag = this@TwoFAEditViewModel.logTag
            try {
                val file = LocalFileMgr.getFile(fileId)
                if (file == null) {
                    Logger.warning("[TwoFAEditVM] 找不到檔案：${fileId}", logTag)
                    BannerManager.addMessage(StringResources.localized("2FA item not found"), BannerType.DANGER)
                    return@launch
                }
                val twoFA = file.toTwoFA()
                // A placeholder item only gets its label shown; the baselines stay as they were,
                // and SaveTwoFAJob refuses to save it.
                if (twoFA?.isDecFailed == true) {
                    Logger.warning("[TwoFAEditVM] 解密失敗預留位置項，僅顯示與刪除，不嘗試重新解密 id=${fileId}", logTag)
                    titleFlow.value = twoFA.label
                    Logger.recordAccess("This 2FA code could not be decrypted. Only viewing and deleting are allowed.", 5_000, logTag)
                    return@launch
                }
                // Label, issuer, notes, website and version come from get2FA, while the secret
                // needs the decrypted map, so both must succeed before any field is set.
                val currentTwoFA = LocalFileMgr.get2FA(fileId)
                if (currentTwoFA == null) {
                    Logger.warning("[TwoFAEditVM] 找不到檔案：${fileId}", logTag)
                    BannerManager.addMessage(StringResources.localized("2FA item not found"), BannerType.DANGER)
                    return@launch
                }
                val fileMap = decodeFileMap(file)
                if (fileMap == null) {
                    Logger.error("[TwoFAEditVM] 無法解密檔案", logTag)
                    BannerManager.addMessage(StringResources.localized("Unable to decrypt data"), BannerType.DANGER)
                    return@launch
                }

                titleFlow.value = currentTwoFA.label
                accountKeyFlow.value = currentTwoFA.issuer ?: ""
                // The secret is kept in data_enc ("s"), apart from the plain label and issuer.
                secretFlow.value = fileMap["s"] as? String ?: ""
                createdFlow.value = file.tsA
                updatedFlow.value = file.tsM
                versionFlow.value = currentTwoFA.ver

                // Notes are trimmed on load so the baseline already matches the trimmed comparison
                // in isNotesChanged.
                val loadedNotes = currentTwoFA.note
                    ?.trim() ?: ""
                notesFlow.value = loadedNotes
                websiteFlow.value = currentTwoFA.url ?: ""

                // 儲存基準值
                savedTitle = currentTwoFA.label
                savedAccountKey = currentTwoFA.issuer ?: ""
                savedNotes = loadedNotes
                savedWebsite = websiteFlow.value

                // An access record is written only when the label or secret is empty; the secret
                // itself is never logged, only "(empty)" or "***".
                val isTitleEmpty = currentTwoFA.label.isEmpty()
                val isSecretEmpty = secretFlow.value.isEmpty()
                if (isTitleEmpty || isSecretEmpty) {
                    Logger.recordAccess(
                        "decrypt: 2fa id=" + currentTwoFA.id + " title=" + currentTwoFA.label + " secret=" + (if (isSecretEmpty) "(empty)" else "***"),
                        null,
                        logTag
                    )
                }
            } catch (e: Exception) {
                // Unlike the not-found and decrypt cases, an exception here is only logged and
                // shows no banner.
                Logger.error("[TwoFAEditVM] 載入失敗：${e.message}", logTag)
            }
        }
    }
}
