/*
 * Drives the screen where a user types the six-digit code sent to an email or mobile alias. start
 * snapshots the session id, Safe ID, unlock generation, signing key and server mode into the
 * sessionValid predicate, and the countdown, resend and verification paths all stop once it
 * returns false. A successful verification either raises showIdPicker for a new user, or compares
 * the server's encryption key with local keys and then commits keys and refreshes login state, or
 * publishes RecoveryData and raises navigate. Every request stamps requestId, so a response that
 * arrives after a newer request, reset or resend is dropped.
 */
package app.evbefen.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evbefen.models.RecoveryMeta
import app.evbefen.passwordgen.BannerManager
import app.evbefen.screens.AppState
import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.CryptoMgr.StoredKeyMatch
import app.evbefen.services.DeviceUnlockMgr
import app.evbefen.services.EncKeySource
import app.evbefen.services.KeyStage
import app.evbefen.services.Logger
import app.evbefen.ui6.AppContextHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import url.StringResources
import java.util.UUID

class VerifyCodeViewModel: ViewModel() {

    /** 6 位 Alias 驗證碼 */
    val codeState: MutableStateFlow<String> = MutableStateFlow("")
    val verifyingFlow: StateFlow<Boolean>
    private val verifyingState = MutableStateFlow(false)
    /** 正在提交身分 */
    val submittingFlow: StateFlow<Boolean>
    internal val submittingState = MutableStateFlow(false)
    /** 重送倒數結束，可重送驗證碼 */
    val cooldownActiveFlow: StateFlow<Boolean>
    private val cooldownActiveState = MutableStateFlow(false)
    /** 重送倒數剩餘秒數 */
    val cooldownSecondsFlow: StateFlow<Int>
    private val cooldownSecondsState = MutableStateFlow(30)
    /** 是否顯示 ID 選擇器 */
    val showIdPickerFlow: StateFlow<Boolean>
    val showIdPickerState = MutableStateFlow(false)
    /** 導航至密鑰復原頁 */
    val navigateFlow: StateFlow<Boolean>
    val navigateState = MutableStateFlow(false)
    /** 驗證碼錯誤 */
    val codeErrorFlow: StateFlow<Boolean>
    val codeErrorState = MutableStateFlow(false)
    /** 已完成驗證的使用者，待密鑰復原提交 */
    val pendingResultFlow: StateFlow<RecoveryData?>
    private val pendingResultState = MutableStateFlow<RecoveryData?>(null)

    /**
     * The flows are assigned here, not at declaration, because each public flow is declared above
     * its backing state, and reading that state in the flow's own initializer would find it not
     * yet initialized.
     */
    init {
        verifyingFlow = verifyingState.asStateFlow()
        submittingFlow = submittingState.asStateFlow()
        cooldownActiveFlow = cooldownActiveState.asStateFlow()
        cooldownSecondsFlow = cooldownSecondsState.asStateFlow()
        showIdPickerFlow = showIdPickerState.asStateFlow()
        navigateFlow = navigateState.asStateFlow()
        codeErrorFlow = codeErrorState.asStateFlow()
        pendingResultFlow = pendingResultState.asStateFlow()
    }

    /** 使用者輸入的別名 */
    var alias: String = ""
    /** 已驗證的別名 */
    var displayAlias: String = ""
        private set
    /** 最後一次操作訊息 */
    var lastMessage: String = ""
        private set

    /**
     * Replaced by reset, so a sessionValid closure captured by an earlier start compares false
     * from then on.
     */
    private var sessionId: UUID = UUID.randomUUID()
    /** 每次驗證請求的識別碼，用以忽略過期的結果 */
    internal var requestId: UUID = UUID.randomUUID()
    /**
     * Null before start and after reset. Countdown, resend, auto-submit and verification all
     * return early while it is null.
     */
    var sessionValid: (() -> Boolean)? = null
    private var countdownJob: Job? = null

    /**
     * Invalidating the session and request id here makes any guard still held by a running request
     * fail.
     */
    override fun onCleared() {
        reset()
    }

    /** 以目前語系取得字串，無 Context 時回傳原字串。 */
    private fun stringResourceProvider(key: String): String {
        val context = AppContextHolder.appContext
        return if (context != null) StringResources.localized(context, key) else key
    }

    /**
     * 已有使用者：比對本機金鑰與伺服器，決定是否提交身分與金鑰。
     */
    private fun handleExistingUser(existing: Map<String, Any?>) {
        // A missing or non-String safe_id ends the flow with only a banner, and no state is
        // changed.
        val safeId = existing["safe_id"] as? String
        if (safeId == null) {
            Logger.error("[VerifCodeVM] 缺少 safe_id", "VerifCodeVM")
            BannerManager.show(stringResourceProvider("Invalid server response"))
            return
        }
        val nickname = existing["nickname"] as? String ?: run {
            Logger.error("[VerifCodeVM] 缺少 nickname", "VerifCodeVM")
            BannerManager.show(stringResourceProvider("Login failed. Please try again."))
            return
        }
        // Both fields are optional. A value of the wrong type reads as null.
        val encPk = existing["encrypt_pk"] as? ByteArray
        val recoveryMeta = existing["recovery_meta"] as? ByteArray

        Logger.info("[VerifCodeVM] 已取得現有使用者資料：safeId=${safeId}")

        // With no server key there is nothing to compare, but a recovery_meta that came with the
        // response is still saved.
        if (encPk == null) {
            if (recoveryMeta != null) saveRecoveryMeta(recoveryMeta)
            BannerManager.show(stringResourceProvider("Server key data missing"))
            return
        }

        when (CryptoMgr.matchStoredEncKey(safeId, encPk)) {
            StoredKeyMatch.Unreadable -> {
                Logger.error("[VerifCodeVM] 安全儲存無法讀取，中止登入", "VerifCodeVM")
                BannerManager.show(stringResourceProvider("Login failed. Please try again."))
            }
            StoredKeyMatch.Match -> {
                Logger.info("[VerifCodeVM] 本機金鑰與伺服器匹配，正在提交身分與金鑰", "VerifCodeVM")
                val ok = CryptoMgr.commitUserKeys(KeyStage(safeId, nickname, EncKeySource.Stored, true))
                onCommitResult(recoveryMeta, ok)
            }
            StoredKeyMatch.Mismatch -> {
                Logger.warning("[VerifCodeVM] 本機金鑰不匹配，需要復原", "VerifCodeVM")
                requestKeyRecovery(safeId, nickname, encPk, recoveryMeta)
            }
            StoredKeyMatch.Absent -> {
                // If CryptoMgr.encPk() returns null or different bytes, the comparison is not true
                // and the user goes to recovery.
                if (CryptoMgr.encPk()?.contentEquals(encPk) == true) {
                    Logger.info("[VerifCodeVM] 臨時金鑰與伺服器匹配，正在升級", "VerifCodeVM")
                    val ok = CryptoMgr.commitUserKeys(KeyStage(safeId, nickname, EncKeySource.Tmp, true))
                    onCommitResult(recoveryMeta, ok)
                } else {
                    Logger.info("[VerifCodeVM] 無本機金鑰，需要復原", "VerifCodeVM")
                    requestKeyRecovery(safeId, nickname, encPk, recoveryMeta)
                }
            }
        }
    }

    /** 存 recovery_meta 後將復原資料送往密鑰復原流程。 */
    private fun requestKeyRecovery(safeId: String, nickname: String, encPk: ByteArray, recoveryMeta: ByteArray?) {
        // pendingResult is set before navigate, so an observer reacting to navigate finds the
        // recovery data already in place.
        if (recoveryMeta != null) saveRecoveryMeta(recoveryMeta)
        pendingResultState.value = RecoveryData(safeId, nickname, encPk, recoveryMeta)
        navigateState.value = true
    }

    /** 身分提交結果：成功則存 recovery_meta 並刷新登入流程，失敗則顯示錯誤。 */
    private fun onCommitResult(recoveryMeta: ByteArray?, ok: Boolean) {
        if (!ok) {
            Logger.error("[VerifCodeVM] 身分與金鑰提交失敗，登入中止", "VerifCodeVM")
            BannerManager.show(stringResourceProvider("Login failed. Please try again."))
            return
        }
        // recovery_meta is stored only after a successful commit. On failure it is dropped.
        if (recoveryMeta != null) saveRecoveryMeta(recoveryMeta)
        AppState.refreshLoginState()
    }

    /**
     * 重送驗證碼計時器（30 秒冷卻）。
     */
    internal fun startCountdown() {
        // Cancelling first keeps two loops from both decrementing. With no session the method
        // returns after the cancel and leaves the seconds unchanged.
        countdownJob?.cancel()
        val session = sessionValid ?: return

        cooldownActiveState.value = false
        cooldownSecondsState.value = 30

        countdownJob = viewModelScope.launch {
            // Starting at 30, the loop runs 30 one-second ticks down to 0 and then marks resend
            // available. If the session turns false partway through, the job ends without setting
            // cooldownActive, so resend stays unavailable.
            while (cooldownSecondsState.value > 0) {
                delay(1000)
                if (!session()) return@launch
                cooldownSecondsState.value = cooldownSecondsState.value - 1
            }
            cooldownActiveState.value = true
        }
    }

    /** 儲存 recovery_meta。 */
    private fun saveRecoveryMeta(data: ByteArray) {
        // The bytes are parsed only to validate and log them. The raw data, not the parsed object,
        // is stored.
        val meta = RecoveryMeta.fromMsgPack(data)
        if (meta == null) {
            Logger.error("[VerifCodeVM] recovery_meta 結構無效，跳過儲存", "VerifCodeVM")
            return
        }
        AppState.setRecoveryMeta(data)
        Logger.info("[VerifCodeVM] 已儲存 recovery_meta: methods=${meta.methods}", "VerifCodeVM")
    }

    /** Alias type ("email" or "mobile") of [alias], sent again when the code is resent. */
    var verifType: String = ""

    /** The alias the code was sent to. */
    val address: String get() = alias

    /**
     * Starts verifying the code sent to [alias]: a new session (valid while the session id, Safe
     * ID, unlock generation, signing key and server mode stay the same) and the resend countdown.
     * The same alias again keeps the running session.
     */
    fun start(alias: String, aliasType: String) {
        // Only a non-null predicate is checked, not whether it still returns true. Calling again
        // with the same alias neither restarts the countdown nor updates verifType.
        if (this.alias == alias && sessionValid != null) return
        reset()
        this.alias = alias
        verifType = aliasType
        val session = sessionId
        val safeId = CryptoMgr.safeId
        val generation = DeviceUnlockMgr.sessionGeneration
        // Converted to a List so that == in the predicate compares contents. On ByteArray, ==
        // compares identity.
        val signPk = CryptoMgr.signPk()?.toList()
        val devServer = API.isUsingDevServer.value
        sessionValid = {
            session == sessionId && CryptoMgr.safeId == safeId &&
                DeviceUnlockMgr.sessionGeneration == generation &&
                CryptoMgr.signPk()?.toList() == signPk && API.isUsingDevServer.value == devServer
        }
        startCountdown()
    }

    /** Verifies [code] as typed. */
    fun verifyAlias(code: String) {
        codeState.value = code
        // The suspend overload applies its own length, busy and session checks.
        viewModelScope.launch { verifyAlias() }
    }

    /** Sends the code to the alias again (one request at a time). */
    fun resendCode() {
        val session = sessionValid ?: return
        // While a resend is in flight, a second resend and any verification both return early.
        if (submittingState.value) return
        val myRequestId = UUID.randomUUID()
        requestId = myRequestId
        // Replacing requestId makes a verification already in flight fail its guard and drop its
        // result, so its busy flag is cleared here on its behalf.
        verifyingState.value = false
        submittingState.value = true
        viewModelScope.launch { ResendCodeCoroutine(session, this@VerifyCodeViewModel, myRequestId) }
    }

    fun reset() {
        // New ids make every outstanding guard and sessionValid closure false. The code, alias and
        // cooldown seconds are left as they are.
        requestId = UUID.randomUUID()
        sessionId = UUID.randomUUID()
        sessionValid = null
        countdownJob?.cancel()
        countdownJob = null
        verifyingState.value = false
        submittingState.value = false
    }

    fun onCodeChanged(newCode: String) {
        codeState.value = newCode
        val session = sessionValid ?: return
        if (!session()) return
        // Counts characters, so the sixth typed character triggers automatic submission. The
        // session is checked again inside the coroutine because it may end before the coroutine
        // runs.
        if (codeState.value.count() == 6) {
            viewModelScope.launch { if (session()) verifyAlias() }
        }
    }

    fun clearPrompts() {
        showIdPickerState.value = false; navigateState.value = false
    }

    /**
     * 提交 6 位驗證碼至伺服器，若為已有使用者則進入比對流程。
     */
    suspend fun verifyAlias() {
        if (codeState.value.count() != 6) return
        // A verification or resend in flight blocks a second submission, so a six-digit code that
        // arrives twice causes one request.
        if (verifyingState.value || submittingState.value) return
        val session = sessionValid ?: return
        if (!session()) return

        val currentRequestId = UUID.randomUUID()
        requestId = currentRequestId
        // The guard is passed to API.post and checked again afterwards, so a reset, resend or
        // newer verification during the call discards this response.
        val guard = { requestId == currentRequestId && session() }
        verifyingState.value = true
        Logger.info("[VerifCodeVM] 正在驗證別名驗證碼", "VerifCodeVM")

        try {
            val request = mapOf(
                "alias" to alias,
                "code" to codeState.value,
            )

            val result = API.post("user_alias_verify", request, guard = guard)
            if (!guard()) return

            result.onSuccess {
                val response = it as Map<String, Any?>
                // Taken from the request map, so it is the alias that was verified even if alias
                // has since changed.
                displayAlias = request["alias"] ?: ""
                val existing = response["existing_user"] as? Map<String, Any?>
                if (existing != null) {
                    handleExistingUser(existing)
                } else {
                    Logger.info("[VerifCodeVM] 新使用者，導覽至選擇 ID", "VerifCodeVM")
                    // No existing_user entry means a new account, which continues in the ID picker
                    // rather than the key comparison.
                    showIdPickerState.value = true
                }
            }.onFailure {
                Logger.error("[VerifCodeVM] 驗證失敗：$it", "VerifCodeVM")
                // 只有當前碼仍是本次提交的碼才清空，避免誤清使用者已輸入的更新碼
                if (codeState.value == request["code"]) {
                    codeState.value = ""
                    codeErrorState.value = true
                }
            }
        } finally {
            // Only the request that is still current clears the flag. A newer call owns it, and
            // reset or resendCode has already cleared it.
            if (requestId == currentRequestId) {
                verifyingState.value = false
            }
        }
    }

}
