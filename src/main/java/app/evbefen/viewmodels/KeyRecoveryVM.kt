/*
 * Recovers an account's encryption keys in one of two ways: restoring them from a secret key whose
 * derived public key matches the server key, or a factory reset that wipes local data and promotes
 * temporary keys to the user's keys. At construction it snapshots the safe id, unlock-session
 * generation, dev-server flag and copies of both public keys, and a restore commits only while
 * these still match. Callers set serverKey, recoveryId, nickname and optionally recoveryMeta
 * before restoreKeys runs. Once resetKeys starts, restoreKeys is refused for this VM's lifetime.
 * Results surface through StateFlows and danger banners.
 */
package app.evbefen.viewmodels

import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evbefen.models.RecoveryMeta
import app.evbefen.services.QRCodeHandler
import kotlinx.coroutines.launch
import app.evbefen.screens.AppState
import app.evbefen.passwordgen.BannerManager
import app.evbefen.ui6.AccountHolder
import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.DeviceUnlockMgr
import app.evbefen.services.Logger
import app.evbefen.services.RecoveryReminderMgr
import url.StringResources
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 金鑰恢復 VM
 */
class KeyRecoveryVM : ViewModel() {
    /**
     * Session snapshot taken once; isSessionValid compares live values against it, and copyOf
     * gives new arrays, so later changes to the arrays CryptoMgr returns don't alter the captured
     * keys.
     */
    private val safeId = CryptoMgr.safeId
    private var sessionGeneration = DeviceUnlockMgr.sessionGeneration
    private val signPublicKey = CryptoMgr.signPk()?.copyOf()
    private val encPublicKey = CryptoMgr.encPk()?.copyOf()
    private val usingDevServer = API.isUsingDevServer.value
    /**
     * Set only at the start of resetKeys and never cleared, so after a reset begins, restoreKeys
     * returns at its first line.
     */
    private var remoteResetDone = false
    /**
     * True after resetKeys stopped at either the local cleanup or the key promotion; cleared once
     * promotion succeeds.
     */
    private var resetFailed = false

    private val _restoring = MutableStateFlow(false)
    val restoring: StateFlow<Boolean> = _restoring.asStateFlow()

    // 伺服器金鑰和元資料
    var serverKey: ByteArray? = null
    /**
     * serverKey is compared byte for byte with the encryption public key derived from the entered
     * secret key; recoveryMeta is saved locally only after such a match commits.
     */
    var recoveryMeta: ByteArray? = null

    private val _serverKeyError = MutableStateFlow<String?>(null)
    val serverKeyError: StateFlow<String?> = _serverKeyError.asStateFlow()

    private val _restored = MutableStateFlow(false)
    val restored: StateFlow<Boolean> = _restored.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    private val _confirmed = MutableStateFlow(false)
    val confirmed: StateFlow<Boolean> = _confirmed.asStateFlow()

    var recoveryId: String = ""
    internal var nickname: String = ""
    private val _resetLink = MutableStateFlow("")
    /** 工廠重設的驗證連結 */
    val resetLink: StateFlow<String> = _resetLink.asStateFlow()

    /** 遠端金鑰重設進行中的 loading 狀態 */
    private val _resetting = MutableStateFlow(false)
    val resetting: StateFlow<Boolean> = _resetting.asStateFlow()

    /**
     * 工廠重設：清理本機全部加密資料，然後將臨時金鑰提升為正式登入金鑰。
     * 任一步驟失敗時只顯示錯誤，不發成功訊號。
     */
    suspend fun resetKeys() {
        // Marked before any work, so a restore is refused even if this reset later fails.
        remoteResetDone = true
        _resetting.value = true
        // 清除已快取的帳號資料
        AccountHolder.clear()
        // 先清理本機，成功後才提交金鑰
        val cleared = AppState.factoryResetLocal(recoveryId)
        // Re-read after the local cleanup so the snapshot holds the generation current after it.
        sessionGeneration = DeviceUnlockMgr.sessionGeneration
        if (!cleared) {
            resetFailed = true
            Logger.error("[KeyRecoveryVM] 工廠重設後本機清理未完成，中止金鑰提升", "KeyRecoveryVM")
            BannerManager.showDanger(StringResources.getString("Reset failed. Please try again."))
            _resetting.value = false
            return
        }
        // Promotion runs only if local cleanup succeeded; the nickname falls back to CryptoMgr's
        // current nickname, then "User".
        val committed = CryptoMgr.promoteTmpKeysToUserKeys(
            safeId = recoveryId,
            nickname = nickname.ifBlank { CryptoMgr.nickname ?: "User" }
        )
        if (!committed) {
            resetFailed = true
            Logger.error("[KeyRecoveryVM] 工廠重設後金鑰提交失敗", "KeyRecoveryVM")
            BannerManager.showDanger(StringResources.getString("Reset failed. Please try again."))
            _resetting.value = false
            return
        }
        // 登入狀態已恢復才標記完成
        resetFailed = false
        // Keys are already promoted here, but restored is set only if the login state reports
        // logged in; otherwise the user is asked to restart. Each return path clears resetting.
        if (AppState.loggedInFlow.value) {
            _restored.value = true
        } else {
            Logger.error("[KeyRecoveryVM] 工廠重設後登入狀態未復原", "KeyRecoveryVM")
            BannerManager.showDanger(StringResources.getString("Encryption keys are not ready. Please restart the app."))
        }
        _resetting.value = false
    }

    /**
     * False once restored is true; otherwise true only if safe id, unlock generation and
     * dev-server flag are unchanged and both captured public keys are non-null and equal the
     * current ones.
     */
    private fun isSessionValid(): Boolean {
        if (_restored.value) return false
        return CryptoMgr.safeId == safeId &&
            DeviceUnlockMgr.sessionGeneration == sessionGeneration &&
            API.isUsingDevServer.value == usingDevServer &&
            signPublicKey != null &&
            encPublicKey != null &&
            CryptoMgr.signPk()?.contentEquals(signPublicKey) == true &&
            CryptoMgr.encPk()?.contentEquals(encPublicKey) == true
    }

    /** Ready while the session captured at construction is unchanged and nothing was restored. */
    fun isReady(): Boolean = isSessionValid()

    /** 恢復金鑰（同步方法）：比對、提交、刷新登入狀態、更新 UI state */
    fun restoreKeys(inKey: ByteArray) {
        // 遠端金鑰重設已確認後，不允許恢復舊金鑰
        if (remoteResetDone) return

        // Without a loaded server key, only the error flow is set.
        val serverKey = serverKey ?: run {
            _serverKeyError.value = "Missing server key"
            return
        }
        // A null derivation counts as a mismatch, the same as different bytes.
        val inKeyBytes = CryptoMgr.deriveEncPkFromSk(inKey)
        // 比對 enc 公鑰是否與 server_key 相符
        if (inKeyBytes == null || !inKeyBytes.contentEquals(serverKey)) {
            _serverKeyError.value = "Key does not match"
            Logger.error("[KeyRecoveryVM] 金鑰不匹配", "KeyRecoveryVM")
            return
        }

        // Read into locals so the commit and the metadata write use the same values.
        val targetSafeId = recoveryId
        val targetRecoveryMeta = recoveryMeta
        if (remoteResetDone) {
            Logger.warning("[KeyRecoveryVM] 遠端重設已確認，拒絕復原金鑰提交", "KeyRecoveryVM")
            return
        }

        // A running reset (restoring true) or a changed session stops the commit silently, with no
        // error message. After a successful restore, restored is true, so isSessionValid fails and
        // a repeated call returns here.
        if (_restoring.value ||
            !isSessionValid() ||
            targetSafeId != recoveryId
        ) return

        Logger.info("[KeyRecoveryVM] 正在處理復原金鑰，safe_id: $targetSafeId", "KeyRecoveryVM")

        // 儲存帳號資料與金鑰
        val saveSuccess = CryptoMgr.commitRecoveredKeys(
            safeId = targetSafeId,
            nickname = nickname.ifBlank { "User" },
            encPk = inKeyBytes,
            encSk = inKey
        )
        
        // Order on success: metadata saved, login state refreshed, reminder marked, then restored
        // set last.
        if (saveSuccess) {
            // 寫入 recovery_meta 到本機帳號資料
            if (targetRecoveryMeta != null) {
                AppState.setRecoveryMeta(targetRecoveryMeta)
                Logger.info("[KeyRecoveryVM] 已儲存 recovery_meta 到本機", "KeyRecoveryVM")
            } else {
                // 沒有 recovery_meta 時仍會刷新狀態
                Logger.warning("[KeyRecoveryVM] 未提供 recovery_meta，使用者可能會看到設定提醒", "KeyRecoveryVM")
            }
            
            // 刷新登入狀態
            AppState.refreshLoginState()
            
            // 金鑰恢復成功，標記備份提醒為已設定
            RecoveryReminderMgr.markAsSetup()

            Logger.success("[KeyRecoveryVM] 金鑰復原成功 - 使用者可進入主介面", "KeyRecoveryVM")
            _restored.value = true
        } else {
            Logger.error("[KeyRecoveryVM] 復原金鑰提交失敗", "KeyRecoveryVM")
            BannerManager.showDanger(StringResources.getString("Failed to restore encryption key"))
        }
    }

    // The names the recovery page and its jobs use for the states above.
    @JvmField val confirmedFlag: MutableStateFlow<Boolean> = _confirmed
    /**
     * These are the same flow objects as the private ones, so writes through them show up in
     * confirmed, resetLink and restoring.
     */
    @JvmField val resetLinkState: MutableStateFlow<String> = _resetLink
    @JvmField val restoringFlag: MutableStateFlow<Boolean> = _restoring

    /** A factory reset whose local part failed: the next reset only retries that part. */
    val factoryResetFailed: Boolean get() = resetFailed

    /**
     * Nothing in this class assigns it; errorMessageFlag exposes this same flow for writing.
     */
    private val _recoveryMetaState = MutableStateFlow<RecoveryMeta?>(null)

    /** The account's recovery methods, read from [recoveryMeta]. */
    val recoveryMetaState: StateFlow<RecoveryMeta?> = _recoveryMetaState.asStateFlow()

    /** The recovery methods' state, under the name [app.evbefen.recovery.KeyRecoveryLoader] sets it by. */
    val errorMessageFlag: MutableStateFlow<RecoveryMeta?> get() = _recoveryMetaState

    /** The account to recover was loaded (its key is set); a later load keeps it. */
    val initialized: Boolean get() = serverKey != null

    /** A scanned key ([app.evbefen.recovery.QrImportHandler]) restores the account. */
    fun restoreFromKey(key: ByteArray) = restoreKeys(key)

    /** The page's reset: a factory reset of the account ([FactoryResetCoroutine]), one at a time. */
    fun reset() {
        // restoring serves as the reset lock: it is set before the launch, so a second tap returns
        // here, and restoreKeys refuses while it stays true. This method does not clear it.
        if (_restoring.value) return
        _restoring.value = true
        viewModelScope.launch { FactoryResetCoroutine(this@KeyRecoveryVM)(this) }
    }
}
