package app.evbefen.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evbefen.models.LocalFile
import app.evbefen.models.TOTPCode
import app.evbefen.models.TwoFAItem
import app.evbefen.passwordgen.BannerManager
import app.evbefen.passwordgen.BannerType
import app.evbefen.services.CryptoMgr
import app.evbefen.services.FileEnc
import app.evbefen.services.LocalFileMgr
import app.evbefen.services.Logger
import app.evbefen.services.MsgPack
import app.evbefen.services.SyncMgr
import app.evbefen.services.TOTPMgr
import app.evbefen.services.TwoFASavedSecrets
import app.evbefen.services.TwoFASecretDedup
import app.evbefen.services.WsEvent
import app.evbefen.services.WsMgr
import app.evbefen.ui6.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import url.StringResources
import java.util.UUID

/**
 * The authenticator list: the 2FA items of the local store, their current codes (refreshed every
 * second while the ticker runs), the search filter, and adding an item from a scanned otpauth code.
 */
class TwoFAViewModel : ViewModel() {
    val _items = MutableStateFlow<List<TwoFAItem>>(emptyList())
    val itemsState: StateFlow<List<TwoFAItem>> = _items.asStateFlow()

    /** Current code per item id. */
    val _codes = MutableStateFlow<Map<String, String>>(emptyMap())
    val codesState: StateFlow<Map<String, String>> = _codes.asStateFlow()

    val loadingState = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingState.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val errorState: StateFlow<String?> = _error.asStateFlow()

    /** Whole seconds since the epoch, updated by the ticker. */
    val epochSeconds = MutableStateFlow((System.currentTimeMillis() / 1000).toInt())
    val tickState: StateFlow<Int> = epochSeconds.asStateFlow()

    /** Search text typed in the list. */
    val filterState = MutableStateFlow("")
    val queryState: StateFlow<String> = filterState.asStateFlow()

    /** The items the search text finds ([SearchFilterJob]: an exact-ID query, else a fuzzy match on label, issuer and domain). */
    val filteredItems: StateFlow<List<TwoFAItem>> = combine(_items, filterState) { items, query ->
        SearchFilterJob().filter(items, query)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** [filteredItems] ordered by display name. */
    val sortedItems: StateFlow<List<TwoFAItem>> = filteredItems
        .map { items -> items.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.displayName }) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private var ticker: Job? = null

    init {
        viewModelScope.launch {
            loadingState.value = true
            withContext(Dispatchers.IO) { reloadItems() }
            loadingState.value = false
        }
        viewModelScope.launch { SyncMgr.reloadEvents.collect { reloadItems() } }
        viewModelScope.launch { WsEventsObserver(this@TwoFAViewModel).observe() }
    }

    /** Reads the 2FA items again from the local store and recomputes their codes. */
    fun reloadItems() {
        _items.value = LocalFileMgr.getFiles(LocalFile.type2FA).mapNotNull { parseItem(it) }
        refreshCodes()
    }

    /** Computes the current code of every readable item. */
    fun refreshCodes() {
        _codes.value = _items.value
            .filter { !it.isDecFailed }
            .mapNotNull { item -> TOTPMgr.generateCode(item)?.let { item.id to it } }
            .toMap()
    }

    /** Starts the one-second ticker (once; later calls keep the running one). */
    fun startTicker() {
        refreshCodes()
        if (ticker?.isActive == true) return
        ticker = viewModelScope.launch { runTimeTicker(this@TwoFAViewModel) }
    }

    /** Adds the item of a scanned otpauth code, with a banner when it is invalid, already present or not saved. */
    suspend fun addFromQrCode(code: String) {
        val result = withContext(Dispatchers.IO) { SecretSaveJob(this@TwoFAViewModel, code)() }
        if (result) return
        val message = when {
            TOTPCode.parse(code) == null -> "Invalid QR code"
            lastAddWasDuplicate -> "All codes have already been added"
            else -> "Failed to save"
        }
        val context = AppContextHolder.context
        val text = if (context != null) StringResources.resolve(context, message) else message
        BannerManager.show(text, if (lastAddWasDuplicate) BannerType.WARNING else BannerType.DANGER)
    }

    @Volatile
    private var lastAddWasDuplicate = false

    /**
     * Stores a new 2FA item from an otpauth code (called under [TwoFASavedSecrets.saveLock]): the
     * label, issuer and TOTP settings in the plain data, the secret encrypted with a new file key.
     * Returns false for an invalid code, a secret already saved, or a failed save.
     */
    suspend fun createFromQr(code: String): Boolean {
        lastAddWasDuplicate = false
        val totp = TOTPCode.parse(code) ?: return false
        val safeId = CryptoMgr.getSafeId() ?: return false
        val secret = TwoFASecretDedup.normalize(totp.secret)
        if (secret in TwoFASavedSecrets.loadNormalized()) {
            lastAddWasDuplicate = true
            return false
        }
        val keyData = FileEnc.generateFileKeyData()
        val encKey = FileEnc.encFileKeyToData(keyData) ?: return false
        val meta = mutableMapOf<String, Any?>("l" to totp.label, "a" to totp.algorithm, "d" to totp.digits, "p" to totp.period)
        if (!totp.issuer.isNullOrBlank()) meta["i"] = totp.issuer
        val plain = MsgPack.pack(meta) ?: return false
        val secretBytes = MsgPack.pack(mapOf("s" to totp.secret)) ?: return false
        val enc = FileEnc.encFileData(secretBytes, keyData) ?: return false
        val file = LocalFile(
            id = "local_" + UUID.randomUUID(),
            safeId = safeId,
            type = LocalFile.type2FA,
            dataPlain = plain,
            dataFilekey = encKey,
            dataEnc = enc,
            needsSync = true,
        )
        if (!LocalFileMgr.insertNewFilesChecked(listOf(file))) return false
        WsMgr.emitEvent(WsEvent.TwoFAsChanged(LocalFileMgr.TypeChanges(added = mutableListOf(file.id))))
        Logger.success("[TwoFAVM] 已新增 2FA 條目", "TwoFAVM")
        SyncMgr.syncAll()
        return true
    }

    companion object {
        /**
         * The list item of a 2FA file: label and issuer from the plain data, the secret from the
         * encrypted data, the TOTP settings from either (plain first). An item whose secret cannot
         * be decrypted is kept and marked as failed.
         */
        fun parseItem(file: LocalFile): TwoFAItem? {
            val twoFA = file.toTwoFA() ?: return null
            val plain = MsgPack.unpack(file.dataPlain) as? Map<*, *>
            val enc = decryptedMap(file)
            val secret = enc?.get("s") as? String
            fun setting(key: String): Any? = plain?.get(key) ?: enc?.get(key)
            return twoFA.copy(
                secret = secret,
                algorithm = TOTPCode.normalizeAlgorithm(setting("a") as? String),
                digits = TOTPCode.normalizeDigits((setting("d") as? Number)?.toInt()),
                period = TOTPCode.normalizePeriod((setting("p") as? Number)?.toInt()),
                isDecFailed = twoFA.isDecFailed || secret == null,
            ).toTwoFAItem()
        }

        /** The encrypted part of a file as a map, or null when any step fails. */
        private fun decryptedMap(file: LocalFile): Map<*, *>? {
            val fileKey = FileEnc.decFileKeyAuto(file.dataFilekey ?: return null, file.shareId != null) ?: return null
            val data = FileEnc.decFileData(file.dataEnc ?: return null, fileKey) ?: return null
            return MsgPack.unpack(data) as? Map<*, *>
        }
    }
}
