/*
 * Drives the welcome screen. onAliasChanged validates the typed alias and resets the flow, and
 * checkAlias pings the server without sending a code; the ping result then picks a Step. From
 * WELCOME_BACK or CREATE_ACCOUNT, requestCode and createAccount repeat the ping with send_code
 * true. From CONFIRM_SAFE_ID_ALIAS, confirmAlias sends the code to a linked alias the user types.
 * State lives in MutableStateFlows exposed read-only, and canSendCode and canConfirm are derived
 * from them. Each request captures requestId and a session snapshot, and its response is applied
 * only while both still match, so any reset drops responses still in flight.
 */
package app.evbefen.viewmodels

import F5.T_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evbefen.passwordgen.BannerManager
import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.DeviceUnlockMgr
import app.evbefen.services.Logger
import app.evbefen.ui6.AppContextHolder
import url.StringResources
import java.util.UUID
import java.util.regex.Pattern
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 歡迎頁 ViewModel
 */
class WelcomeViewModel : ViewModel() {

    /** Step of the flow after the alias ping; the welcome screen picks its body by ordinal. */
    enum class Step { NONE, WELCOME_BACK, CREATE_ACCOUNT, CONFIRM_SAFE_ID_ALIAS }

    /** Format check of the typed alias. */
    enum class AliasValidation { NONE, VALID, TOO_SHORT, INVALID_EMAIL, INVALID_PHONE }

    /** Pings the typed alias (no code sent) to find out which step follows. */
    fun checkAlias() {
        // canSendCode requires non-empty input with VALID validation and no send or ping running.
        if (!canSendCode.value) return
        // codeSending is raised before the launch so that canSendCode turns false and blocks
        // repeated taps.
        codeSending.value = true
        // The job receives a guard bound to the current requestId and session, plus that
        // requestId.
        val job = ResetScanFlagCoroutine(createPingCall(), this, requestId)
        viewModelScope.launch { job.run() }
    }

    /** Known account: sends the verification code. */
    fun requestCode() = maybeSendCode()

    /** New account: sends the verification code for the account to be created. */
    fun createAccount() = maybeSendCode()

    /** Input of the Safe-ID confirmation step; it enables [canConfirm]. */
    fun setConfirmAliasInput(value: String) {
        maskedAlias.value = value
    }

    /** Confirms the Safe ID with the linked alias typed by the user and sends the code to it. */
    fun confirmAlias() {
        if (!canConfirm.value) return
        // A pending Safe ID exists only after a ping answered need_alias with resolved_as
        // "safe_id". Without one, nothing is sent.
        val safeId = pendingAlias ?: return
        val alias = normalizeAlias(maskedAlias.value)
        codeSending.value = true
        // The requestId is captured so that the finally clears codeSending only if no reset
        // happened meanwhile; otherwise it could clear the flag of a newer request.
        val requestId = this.requestId
        viewModelScope.launch {
            try {
                pingSafeIdAlias(this@WelcomeViewModel, safeId, alias)
            } finally {
                if (requestId == this@WelcomeViewModel.requestId) codeSending.value = false
            }
        }
    }

    /** 用戶輸入的別名欄位 */
    val aliasInput = MutableStateFlow("")
    val aliasInputFlow = aliasInput.asStateFlow()

    /** 是否正在發驗證碼 */
    val codeSending = MutableStateFlow(false)
    val codeSendingFlow = codeSending.asStateFlow()

    /** ping 請求進行中 */
    val pingInFlight = MutableStateFlow(false)
    val pingInFlightFlow = pingInFlight.asStateFlow()

    /** 是否已通過 ping 驗證 */
    val aliasChecked = MutableStateFlow(false)
    val aliasCheckedFlow = aliasChecked.asStateFlow()

    /** 目前適用的 step */
    val step = MutableStateFlow(Step.NONE)
    val stepFlow = step.asStateFlow()

    /** ping 成功後的別名（去空白、小寫） */
    val normalizedAlias = MutableStateFlow("")
    val normalizedAliasFlow = normalizedAlias.asStateFlow()

    /** send_code 的 ping 成功後設為 true */
    val codeSent = MutableStateFlow(false)
    val codeSentFlow = codeSent.asStateFlow()

    /**
     * Despite its name, this holds the alias the user types in the Safe-ID confirmation step. The
     * backend's masked value goes to displayAlias. It is emptied by every reset and by every ping
     * that enters that step.
     */
    val maskedAlias = MutableStateFlow("")
    val maskedAliasFlow = maskedAlias.asStateFlow()

    /** Backend 回傳的遮罩別名（masked_alias） */
    val displayAlias = MutableStateFlow("")
    val displayAliasFlow = displayAlias.asStateFlow()

    /** send_code 成功後儲存的別名 */
    val aliasHint = MutableStateFlow("")
    val aliasHintFlow = aliasHint.asStateFlow()

    /** 等待確認的 Safe ID 別名 */
    private var pendingAlias: String? = null

    /** ping 成功時的 session 有效性檢查 */
    private var canSubmit: (() -> Boolean)? = null

    /** ping session id，每次重置狀態時更新 */
    private var pingSessionId = UUID.randomUUID()

    /** 每次重置發碼狀態時更新，用於丟棄過期的回應 */
    var requestId = UUID.randomUUID()
        /**
         * Only resetCodeState replaces it. Guards compare their captured copy against this field.
         */
        private set

    /** 別名格式驗證結果（用於 canSendCode 條件） */
    val aliasValidation = MutableStateFlow(AliasValidation.NONE)
    val aliasValidationFlow = aliasValidation.asStateFlow()

    /**
     * This is false only for empty input. Every non-empty input sets it true, so aliasValidation
     * carries the actual verdict.
     */
    val aliasValid = MutableStateFlow(false)
    val aliasValidFlow = aliasValid.asStateFlow()

    /**
     * canSendCode — 是否可以發驗證碼（輸入非空 & 格式有效 & 不在發送中/ping 中）
     */
    val canSendCode = combine(
        aliasInputFlow, codeSendingFlow, pingInFlightFlow, aliasValidationFlow
    ) { input, sending, ping, validation ->
        input.isNotEmpty() && !sending && !ping &&
        validation == AliasValidation.VALID
    }.stateIn(viewModelScope, T_2(), false)

    /**
     * canConfirm — 是否可以確認（maskedAlias 非空 & 不在 ping / 發送中）
     */
    val canConfirm = combine(maskedAliasFlow, pingInFlight, codeSendingFlow) { masked, ping, sending ->
        masked.isNotBlank() && !ping && !sending
    }.stateIn(viewModelScope, T_2(), false)

    /**
     * 正規化別名：email 轉小寫；電話只保留數字與 +，10 位數字補上 +1。
     */
    fun normalizeAlias(value: String): String {
        val trimmed = value.trim()
        if (trimmed.contains("@")) {
            return trimmed.lowercase()
        }
        // Example: " (555) 123-4567 " keeps "5551234567", which has 10 digits and no plus, so it
        // becomes "+15551234567". "+44 20 7946 0000" becomes "+442079460000". In the shown code
        // only confirmAlias uses this; pingAlias just trims and lowercases.
        val digits = Pattern.compile("[^0-9+]").matcher(trimmed).replaceAll("")
        return if (digits.length == 10 && !digits.startsWith("+")) "+1$digits" else digits
    }

    /**
     * 建立檢查 session 是否仍有效的閉包。
     */
    private fun createPingParams(): () -> Boolean {
        // These values are snapshots. The returned closure compares them with live values, so it
        // turns false after resetState, a Safe ID change, a new unlock session generation, a
        // different signing key or a switch of the dev server flag. toList makes == compare the
        // key's contents.
        val pingSessionId = this.pingSessionId
        val deviceId = CryptoMgr.getSafeId()
        val generation = DeviceUnlockMgr.sessionGeneration
        val deviceSignature = CryptoMgr.signPk()?.toList()
        val useDevApi = API.isUsingDevServer.value
        return {
            pingSessionId == this.pingSessionId &&
                deviceId == CryptoMgr.getSafeId() &&
                generation == DeviceUnlockMgr.sessionGeneration &&
                deviceSignature == CryptoMgr.signPk()?.toList() &&
                useDevApi == API.isUsingDevServer.value
        }
    }

    /**
     * 建立 API 請求的有效性檢查；requestId 變更後回傳 false。
     */
    private fun createPingCall(): () -> Boolean {
        // The extra requestId check lets resetCodeState alone invalidate a call even when the
        // session is unchanged.
        val requestId = this.requestId
        val params = createPingParams()
        return { requestId == this.requestId && params() }
    }

    /**
     * 更新 requestId 並清除 codeSending / pingInFlight 旗標。
     */
    fun resetCodeState() {
        // The new id makes every guard created earlier return false. It also makes pending finally
        // blocks skip clearing flags that now belong to newer requests.
        requestId = UUID.randomUUID()

        codeSending.value = false
        pingInFlight.value = false
    }

    /**
     * 重置狀態並將流程退回 Step.NONE。
     */
    private fun resetState() {
        resetCodeState()

        // Renewing the session id invalidates canSubmit and every ping guard from the previous
        // alias.
        pingSessionId = UUID.randomUUID()
        aliasChecked.value = false
        step.value = Step.NONE
        pendingAlias = null
        maskedAlias.value = ""
        displayAlias.value = ""
        aliasHint.value = ""
        normalizedAlias.value = ""
        codeSent.value = false
        canSubmit = null
    }

    /**
     * 條件符合時發出 send_code 的 ping。
     */
    private fun maybeSendCode() {
        // The send requires several conditions. The alias must have passed a plain ping, and its
        // session snapshot must still hold. The flow must not be in the confirmation step, which
        // sends through confirmAlias. No send or ping may be running.
        if (aliasChecked.value != true) return
        if (canSubmit?.invoke() != true) return
        if (step.value == Step.CONFIRM_SAFE_ID_ALIAS || codeSending.value == true) return
        if (pingInFlight.value == true) return
        // pingInFlight is set before the launch so that a second call returns at the check above.
        pingInFlight.value = true
        val requestId = this.requestId
        val call = createPingCall()
        viewModelScope.launch {
            try {
                // The guard is checked again inside the coroutine because a reset may happen
                // between the launch and the moment it runs.
                if (call()) pingAlias(this@WelcomeViewModel, true)
            } finally {
                if (requestId == this@WelcomeViewModel.requestId) pingInFlight.value = false
            }
        }
    }

    /**
     * 用戶輸入別名時呼叫。重置狀態並執行別名格式驗證。
     * 若輸入值與當前值相同則忽略。
     */
    fun onAliasChanged(value: String) {
        // Re-emitting the same text does not wipe the step or code state through resetState.
        if (aliasInput.value == value) return
        aliasInput.value = value
        // Every edit discards the previous alias's step, pending Safe ID, sent-code state and
        // session.
        resetState()

        // 格式驗證 — 反映於 AliasValidation 狀態供 canSendCode 使用
        val stripped = value.trim()
        if (stripped.isEmpty()) {
            aliasValidation.value = AliasValidation.NONE
            aliasValid.value = false
            return
        }
        // Example: "ab" becomes TOO_SHORT.
        if (stripped.length < 3) {
            aliasValidation.value = AliasValidation.TOO_SHORT
            aliasValid.value = true
            return
        }

        // Email 格式驗證
        val emailRegex = java.util.regex.Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
        if (emailRegex.matcher(stripped).matches()) {
            aliasValidation.value = AliasValidation.VALID
            aliasValid.value = true
            return
        }

        // 含 @ 但 email 格式不對 → 錯誤
        if (stripped.contains("@")) {
            aliasValidation.value = AliasValidation.INVALID_EMAIL
            aliasValid.value = true
            return
        }

        // 純數字 / 混合（不含 @）→ 手機格式驗證
        val digitsOnly = java.util.regex.Pattern.compile("^[0-9]+$").matcher(stripped).matches()
        if (digitsOnly) {
            // Examples: "1234567890" has 10 digits and is VALID, "12345678901" has 11 and is
            // INVALID_PHONE. Fewer than 3 characters was already caught as TOO_SHORT.
            aliasValidation.value = if (stripped.length in 4..10) AliasValidation.VALID else AliasValidation.INVALID_PHONE
            aliasValid.value = true
            return
        }
        // 含符號 → 10–15 字元的電話格式
        val phoneRegex = java.util.regex.Pattern.compile("^[+]?[0-9\\s\\-()]{10,15}$")
        // Example: "(555) 123-4567" has 14 characters and is VALID. "+1 (555) 123-4567" leaves 16
        // characters after the optional plus, more than 15, so it is INVALID_PHONE.
        aliasValidation.value = if (phoneRegex.matcher(stripped).matches()) AliasValidation.VALID else AliasValidation.INVALID_PHONE
        aliasValid.value = true
    }

    /** 別名類型：含 @ 為 email，否則為 mobile */
    fun aliasType(value: String): String = if ("@" in value.trim()) "email" else "mobile"

    /**
     * 以別名呼叫 user_alias_ping。
     * sendCode=false 時依結果設定 step；sendCode=true 時發送驗證碼。
     */
    private suspend fun pingAlias(vm: WelcomeViewModel, sendCode: Boolean) {
        // The raw input is only trimmed and lowercased, not passed through normalizeAlias, so
        // phone punctuation is sent as typed.
        val normalized = vm.aliasInputFlow.value.trim().lowercase()
        val type = aliasType(normalized)
        // The snapshot is taken before the request. A successful plain ping stores it as
        // canSubmit, so a later send requires the same session.
        val params = vm.createPingParams()
        val callIf = vm.createPingCall()
        val requestParams = mapOf("alias" to normalized, "alias_type" to type, "send_code" to sendCode)
        Logger.info("[WelcomeVM] 正在 ping 別名，sendCode=$sendCode", "WelcomeVM")
        val result = API.post("user_alias_ping", requestParams, guard = callIf)
        // If the coroutine was cancelled during the request, for example because viewModelScope
        // was cancelled, this throws, and no state is touched afterwards.
        coroutineContext.ensureActive()
        // The result is applied only while the request and the session are still current; stale
        // responses are dropped silently.
        if (callIf()) {
            result.onFailure { err ->
                Logger.error("[WelcomeVM] ping 失敗：$err", "WelcomeVM")
                // A failed send_code ping keeps the current step. A failed plain ping returns to
                // NONE.
                if (!sendCode) {
                    vm.aliasChecked.value = false
                    vm.step.value = Step.NONE
                }
            }.onSuccess { data ->
                val status = data?.get("status") as? String
                Logger.info("[WelcomeVM] ping 結果：status=$status", "WelcomeVM")
                if (sendCode) {
                    vm.aliasHint.value = normalized
                    vm.codeSent.value = true
                } else {
                    // 僅 ping：設定 step 與 aliasChecked
                    val needAlias = data?.get("need_alias") as? Boolean ?: false
                    val resolvedAs = data?.get("resolved_as") as? String
                    val isSafeId = resolvedAs == "safe_id"
                    vm.canSubmit = params
                    vm.normalizedAlias.value = normalized

                    // The order matters: a Safe ID that needs a linked alias takes precedence over
                    // an "existed" status.
                    if (needAlias && isSafeId) {
                        vm.pendingAlias = normalized
                        vm.maskedAlias.value = ""
                        vm.displayAlias.value = data?.get("masked_alias") as? String ?: ""
                        vm.step.value = Step.CONFIRM_SAFE_ID_ALIAS
                        vm.aliasChecked.value = true
                    } else if (status == "existed") {
                        vm.step.value = Step.WELCOME_BACK
                        vm.aliasChecked.value = true
                    } else {
                        val isSafeIdFormat = "^[0-9]+$".toRegex().matches(normalized)
                        // Example: "12345" does not exist and is all digits but not 10 long, so
                        // the flow stays at NONE and a not-found banner appears. "5551234567" has
                        // 10 digits and goes to CREATE_ACCOUNT, as does any non-numeric alias that
                        // does not exist.
                        if (isSafeIdFormat && normalized.length != 10) {
                            vm.step.value = Step.NONE
                            vm.aliasChecked.value = false
                            val context = AppContextHolder.context
                            BannerManager.showDanger(
                                if (context != null) StringResources.get(context, "This Safe ID was not found.")
                                else "This Safe ID was not found."
                            )
                        } else {
                            vm.step.value = Step.CREATE_ACCOUNT
                            vm.aliasChecked.value = true
                        }
                    }
                }
            }
        }
    }

    /** 以 Safe ID 與別名發出 send_code 的 ping */
    private suspend fun pingSafeIdAlias(vm: WelcomeViewModel, safeId: String, alias: String) {
        val callIf = vm.createPingCall()
        val requestParams = mapOf("alias" to alias, "alias_type" to aliasType(alias), "safe_id" to safeId, "send_code" to true)
        val result = API.post("user_alias_ping", requestParams, guard = callIf)
        coroutineContext.ensureActive()
        // A stale or invalidated request leaves every piece of state untouched.
        if (!callIf()) return
        result.onFailure { err ->
            Logger.error("[WelcomeVM] SafeID 配對 ping 失敗：$err", "WelcomeVM")
        }.onSuccess { _ ->
            vm.aliasHint.value = alias
            vm.codeSent.value = true
        }
    }

    /** The ping of [ResetScanFlagCoroutine] and [ResetRefreshFlagCoroutine]; [needsResend] sends the code. */
    suspend fun pingAlias(needsResend: Boolean) = pingAlias(this, needsResend)
}

/** The sign-in view model under the name its ping jobs use. */
typealias ScanSessionVm = WelcomeViewModel

/** The welcome flow step, as the sign-in screen names it. */
typealias WelcomeStep = WelcomeViewModel.Step
