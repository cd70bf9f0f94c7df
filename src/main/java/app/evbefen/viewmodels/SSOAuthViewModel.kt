/*
 * Loads the scan info for an SSO request, shows it as a Loaded state and, on approval, authorizes
 * the request, publishing every stage through stateFlow. load fetches through infoLoaderFn and
 * caches scanInfo, kps and the matching app file; approve reads those caches, so it does nothing
 * until load has produced a Loaded state. Legacy share-key requests go through authorize and
 * finishAuthorization on the repository, and an identity conflict falls back to a replace flow.
 * Delegated requests are approved directly with API.appDelegatedApprove. requestCounter drops
 * stale load results, while sessionCounter, bumped by cancelPending, invalidates any authorization
 * in flight.
 */
package app.evbefen.viewmodels

import androidx.lifecycle.ViewModel
import app.evbefen.services.API
import app.evbefen.services.CryptoMgr
import app.evbefen.services.DeviceUnlockMgr
import app.evbefen.services.FileEnc
import app.evbefen.services.FileKeyData
import app.evbefen.services.KPS
import app.evbefen.services.Logger
import app.evbefen.services.MsgPack
import app.evbefen.services.SyncMgr
import app.evbefen.ui6.AppContextHolder
import app.evbefen.passwordgen.BannerManager
import app.evbefen.passwordgen.BannerType
import url.StringResources
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.atomic.AtomicLong

// SSO legacy / delegated request 與 scan_info (Ready) 分段處理
class SSOAuthViewModel(
    val source: ScanRequest,
) : ViewModel() {
    private val repository: BackendType = CloudAppRepository
    private val infoLoaderFn: suspend (ScanRequest) -> Result<LoadedScanInfo> = Companion::_loadInfo
    /**
     * Holds the UI state for every stage: loading, loaded, authorizing, success, error and replace
     * states. state is its read-only view.
     */
    internal val stateFlow = MutableStateFlow<AccessState>(LoadingState)
    val state: StateFlow<AccessState> = stateFlow.asStateFlow()
    /**
     * Starts with the tmpId of a LegacyShareKey source and is null otherwise; for delegated
     * requests, load clears it and then fills it from the loaded result.
     */
    private val tagFlow = MutableStateFlow<String?>((source as? LegacyShareKey)?.tmpId)
    val tmpId: StateFlow<String?> = tagFlow.asStateFlow()
    /**
     * Generation of authorization attempts. approve captures the value after incrementing it, and
     * cancelPending increments it again, so earlier isActive checks turn false. Example: approve
     * captures 5, cancelPending makes it 6, and the closure then reports inactive.
     */
    private val sessionCounter = AtomicLong()
    /**
     * Generation of load calls; a load whose generation no longer matches when its fetch returns
     * discards its result.
     */
    private val requestCounter = AtomicLong()
    private var scanInfo: API.AppScanInfo? = null
    private var appFile: API.SSOAppFile? = null
    /**
     * Digest from the loaded result. The delegated branch of approve fails with "Missing request
     * digest" while this is null.
     */
    private var kps: ByteArray? = null
    @Volatile
    internal var conflictDetected: Boolean = false
    internal var appName: String = ""
    internal var readyState: Loaded? = null
    /**
     * Config of the replace flow currently running; cancelPending marks it cancelled and drops it.
     */
    private var replaceState: BackendConfig? = null
    internal var replaceFlow: ApReplaceController? = null

    override fun onCleared() {
        // Ensures an authorization still running sees isActive turn false once the view model is
        // destroyed.
        cancelPending()
    }

    private fun showFailure(message: String, e: Throwable?) {
        val app = AppContextHolder.context
        Logger.error(
            "[SSOVM] 登入流程失敗：$message${e?.let { ": $it" } ?: ""}",
            "SSOVM",
        )
        fun localized(english: String): String =
            if (app != null) StringResources.localize(app, english) else english

        // Only API.APIErr.Server carries an errCode; any other error, or a null e, gets the
        // generic message.
        val errCode = (e as? API.APIErr.Server)?.errCode
        val errorMessage = when (errCode) {
            "app_delegated_expired" -> localized("SSO request expired")
            "app_delegated_bound_other_safe" -> localized("This SSO request was approved by another Safe.")
            "app_delegated_already_processed" -> localized("This SSO request was already completed. Start a new login request.")
            "app_auth_result_too_large" -> localized("SSO result is too large. Start a new login request with fewer permissions.")
            else -> localized("SSO authorization failed")
        }
        // API errors appear only through the ErrorResult state; other errors, including a null e,
        // also get a danger banner.
        if (e !is API.APIErr) {
            BannerManager.showDanger(errorMessage)
        }
        stateFlow.value = ErrorResult(errorMessage)
    }

    private fun notifyAuthorized(info: API.AppScanInfo) {
        val app = AppContextHolder.context
        // Requests that ask for AP access or app data say "Device added"; plain logins say "SSO
        // login authorized".
        val msg = if (info.apAccess != null || info.appData) "Device added" else "SSO login authorized"
        val localized = if (app != null) StringResources.localize(app, msg) else msg
        BannerManager.addMessage(localized, BannerType.SUCCESS)
        SyncMgr.refreshAfterAppAuthorization()
    }

    // 先寫入 state 和 banner，再重新同步
    private suspend fun finishAuthorization(
        result: API.AppAuthResult,
        info: API.AppScanInfo,
        name: String,
        isActive: (() -> Boolean)?,
        set: Set<String>,
    ): AuthOutcome {
        // A null isActive disables every cancellation check in this method.
        if (isActive != null && !isActive()) return AuthAborted

        // Starts from the auth result's completion KPS. For AP requests it is replaced by the
        // "completion_kps" bytes from the AP authorization when they are present as a ByteArray.
        var bs = result.completionKPS
        if (info.apAccess != null) {
            // AP access needs the result's apEncPk to seal the account key. A missing key or
            // failed sealing returns AuthFailed without touching state.
            val apEncPk = result.apEncPk
                ?: return AuthFailed(IllegalStateException("Missing AP key"))
            val sealedAccountKey = CryptoMgr.sealAccountKeyForAP(apEncPk)
                ?: return AuthFailed(IllegalStateException("Account Key encryption failed"))
            val initResult = repository.authorizeAccessPoint(
                name,
                result.appId,
                sealedAccountKey,
                isActive,
                set,
            )
            // Re-checked after the network call, so a result from a cancelled or switched session
            // is never published.
            if (isActive != null && !isActive()) return AuthAborted
            val initException = initResult.exceptionOrNull()
            if (initException != null) {
                // Aborted errors end quietly as AuthAborted; any other error is passed up as
                // AuthFailed.
                return if (initException is API.APIErr.Aborted) AuthAborted else AuthFailed(initException)
            }
            bs = initResult.getOrThrow()["completion_kps"] as? ByteArray ?: bs
        }

        stateFlow.value = PairingSuccess(result.appId, bs)
        notifyAuthorized(info)
        return AuthCompleted
    }

    // 讓進行中的授權失效並取消替換流程
    fun cancelPending() {
        // Every isActive closure built by approve compares against the old value, so each one now
        // reports inactive.
        sessionCounter.incrementAndGet()
        replaceState?.cancelled = true
        replaceState = null
        replaceFlow = null
    }

    suspend fun load() {
        // Cancels any authorization first, so an approve still in flight cannot publish over the
        // new load.
        cancelPending()
        val requestGeneration = requestCounter.incrementAndGet()
        stateFlow.value = LoadingState
        appFile = null
        scanInfo = null
        kps = null
        val delegated = source is DelegatedRequest
        // A delegated request has no tmpId until the loaded result provides one.
        if (delegated) {
            tagFlow.value = null
        }
        Logger.info("[SSOVM] 載入掃描資訊，delegated=$delegated", "SSOVM")
        val loaded = infoLoaderFn(source)
        // ensureActive throws if the coroutine was cancelled during the fetch. The generation
        // check then drops superseded results: if load A takes 1 and load B takes 2, A's late
        // result sees 2 and returns without writing state.
        currentCoroutineContext().ensureActive()
        if (requestCounter.get() != requestGeneration) return

        val error = loaded.exceptionOrNull()
        if (error == null) {
            val result = loaded.getOrThrow()
            kps = result.digest
            if (source is DelegatedRequest) {
                tagFlow.value = result.tmpId
            }
            val info = result.info
            scanInfo = info
            // The app file is looked up only when the request wants app data. If none matches,
            // encryptBindingData generates a new file key.
            appFile = if (info.appData) {
                findAppFile(info)
            } else {
                null
            }
            val ready = Loaded(
                info.appName,
                info.deviceName,
                info.appData,
                info.apAccess,
                result.expiresAt,
                info.reqSource,
            )
            readyState = ready
            stateFlow.value = ready
            Logger.info(
                "[SSOVM] 掃描資訊已載入: appData=${info.appData}, ap=${info.apAccess != null}",
                "SSOVM",
            )
            return
        }
        // Only the error class name is logged; a scanned id that expired says so, else a fixed message.
        Logger.error("[SSOVM] 載入掃描資訊失敗 [type] " + error::class.simpleName, "SSOVM")
        // Codes listed in SSOErrorCodes.codes give the localized expiry message; every other
        // failure shows a fixed, unlocalized message.
        stateFlow.value = ErrorResult(if ((error as? API.APIErr.Server)?.errCode in SSOErrorCodes.codes) StringResources.get("SSO request expired") else "Failed to load service info")
    }

    /** Reloads the scan info of [source] ([load]). */
    suspend fun loadScanInfo() = load()

    suspend fun approve() {
        // Requires cached scan info and a current Loaded state. A second call while Authorizing
        // returns here, because the state is no longer Loaded.
        val info = scanInfo ?: return
        val ready = stateFlow.value as? Loaded ?: return
        val expiresAt = ready.expiresAt
        // expiresAt is in seconds. Example: with expiresAt 1000 and a clock of 1000500 ms, 1000 >=
        // 1000, so the request counts as expired; state stays Loaded and only a banner is shown.
        if (expiresAt != null && System.currentTimeMillis() / 1000 >= expiresAt) {
            val app = AppContextHolder.context
            BannerManager.showDanger(
                if (app != null) StringResources.localize(app, "SSO request expired")
                else "SSO request expired",
            )
            return
        }
        stateFlow.value = AuthorizingState
        val requestGeneration = sessionCounter.incrementAndGet()
        val safeId = CryptoMgr.safeId
        val sessionGeneration = DeviceUnlockMgr.sessionGeneration
        val usingDevServer = API.isUsingDevServer.value
        // If there is no Job in the context, the job part of isActive counts as active.
        val job = currentCoroutineContext()[Job]
        // 協程、請求代次、Safe、解鎖工作階段與伺服器都沒變時才算仍有效
        val isActive: () -> Boolean = {
            job?.isActive != false &&
                sessionCounter.get() == requestGeneration &&
                CryptoMgr.safeId == safeId &&
                DeviceUnlockMgr.sessionGeneration == sessionGeneration &&
                API.isUsingDevServer.value == usingDevServer
        }
        try {
            if (!isActive()) return
            if (source is LegacyShareKey) {
                // The legacy path calls authorize with isDelegated false, so only the
                // identity-conflict code is passed in the repository's code set.
                when (val outcome = authorize(info, source.sessionName, isActive, safeId, sessionGeneration, false)) {
                    AuthCompleted, AuthAborted -> Unit
                    // Conflicts and failures are acted on only while this attempt is still the
                    // current generation; startPairing also re-checks the Safe and unlock session.
                    AuthConflict -> if (sessionCounter.get() == requestGeneration) {
                        startPairing(info, source.sessionName, safeId, sessionGeneration)
                    }
                    is AuthFailed -> if (sessionCounter.get() == requestGeneration) {
                        showFailure("Authorization failed", outcome.error)
                    }
                }
                return
            }
            if (source !is DelegatedRequest) return

            // The delegated path encrypts the binding data once and calls the delegated approve
            // endpoint instead of the repository.
            val prepared = encryptBindingData(info)
            val prepareError = prepared.exceptionOrNull()
            if (prepareError != null) {
                if (isActive()) {
                    showFailure(prepareError.message ?: "Authorization failed", null)
                }
                return
            }
            val data = prepared.getOrThrow()
            if (!isActive()) return
            val digest = kps
            if (digest == null) {
                showFailure("Missing request digest", null)
                return
            }
            // Unlike finishAuthorization, this path seals the account key for the client key from
            // the scan info, info.clientEncPk.
            val apKey = if (info.apAccess != null) {
                CryptoMgr.sealAccountKeyForAP(info.clientEncPk) ?: run {
                    showFailure("Account Key encryption failed", null)
                    return
                }
            } else {
                null
            }
            val appData = data.appData
            val approved = API.appDelegatedApprove(
                digest,
                appData?.fileKeyData,
                appData?.apFileKey,
                appData?.fileId,
                appData?.metadata,
                data.encryptedDeviceName,
                apKey,
                isActive,
            )
            // A result is published only while still active. Otherwise the finally block may
            // replace Authorizing with the interruption message.
            if (isActive()) {
                val approveError = approved.exceptionOrNull()
                if (approveError == null) {
                    stateFlow.value = PairingSuccess(null, approved.getOrThrow())
                    notifyAuthorized(info)
                } else {
                    showFailure("Delegated authorization failed", approveError)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so structured cancellation still propagates; other
            // exceptions become a failure only while active.
            throw e
        } catch (e: Exception) {
            if (isActive()) {
                showFailure("Authorization error", e)
            }
        } finally {
            // 授權途中失效且仍停在 Authorizing 時顯示中斷提示
            if (sessionCounter.get() == requestGeneration &&
                stateFlow.value is AuthorizingState &&
                !isActive()
            ) {
                val app = AppContextHolder.context
                stateFlow.value = ErrorResult(
                    if (app != null) StringResources.localize(app, "Pairing was interrupted. Scan the QR code again.")
                    else "Pairing was interrupted. Scan the QR code again.",
                )
            }
        }
    }

    /**
     * Shared by the legacy branch of approve and by runAuthorization. It checks isActive around
     * each suspending step and turns the identity-conflict server code into AuthConflict instead
     * of a failure.
     */
    private suspend fun authorize(
        info: API.AppScanInfo,
        name: String,
        isActive: (() -> Boolean)?,
        safeId: String?,
        generation: Long,
        isDelegated: Boolean,
    ): AuthOutcome {
        if (isActive != null && !isActive()) return AuthAborted
        val prepared = encryptBindingData(info)
        if (isActive != null && !isActive()) return AuthAborted
        val prepareError = prepared.exceptionOrNull()
        if (prepareError != null) return AuthFailed(prepareError)
        val data = prepared.getOrThrow()
        val appData = data.appData
        val result = repository.appAuth(
            name,
            appData?.fileKeyData,
            appData?.apFileKey,
            appData?.fileId,
            appData?.metadata,
            data.encryptedDeviceName,
            isActive,
            if (isDelegated) setOf("*") else setOf("binding_enc_identity_conflict"),
        )
        if (isActive != null && !isActive()) return AuthAborted
        val error = result.exceptionOrNull()
        if (error is API.APIErr.Aborted) return AuthAborted
        if ((error as? API.APIErr.Server)?.errCode == "binding_enc_identity_conflict") {
            return AuthConflict
        }
        if (error != null) return AuthFailed(error)

        val outcome = finishAuthorization(
            result.getOrThrow(),
            info,
            name,
            isActive,
            if (isDelegated) setOf("*") else emptySet(),
        )
        // Use is recorded only after completion, and only when PairingSuccess carries an appId and
        // the Safe and unlock session still match those captured by the caller.
        if (outcome == AuthCompleted) {
            val appId = (stateFlow.value as? PairingSuccess)?.appId
            if (appId != null && safeId != null) {
                if (CryptoMgr.safeId == safeId && DeviceUnlockMgr.sessionGeneration == generation) {
                    DeviceUnlockMgr.recordUse(setOf(appId), safeId, generation)
                }
            }
        }
        return outcome
    }

    /**
     * Refreshes scanInfo and appFile from the given info first, because encryptBindingData reads
     * appFile. Outcomes are mapped to Reauth results, and ReauthFailed carries whether the server
     * code is in SSOErrorCodes.codes.
     */
    internal suspend fun runAuthorization(
        info: API.AppScanInfo,
        name: String,
        isActive: (() -> Boolean)?,
        config: BackendConfig,
    ): Any {
        scanInfo = info
        appFile = if (info.appData) {
            findAppFile(info)
        } else {
            null
        }
        return when (val outcome = authorize(info, name, isActive, config.safeId, config.sessionGeneration, true)) {
            AuthCompleted -> ReauthCompleted
            AuthConflict -> ReauthConflict
            AuthAborted -> ReauthAborted
            is AuthFailed -> {
                Logger.warning("[SSOVM] 替換後重配失敗：${outcome.error}", "SSOVM")
                val server = outcome.error as? API.APIErr.Server
                ReauthFailed(
                    SSOErrorCodes.codes.contains(server?.errCode),
                )
            }
        }
    }

    /**
     * Only the first app file is checked. Its unpacked "app_tag" is trimmed and must equal
     * info.appTag; for example, " t1 " matches "t1".
     */
    private fun findAppFile(info: API.AppScanInfo): API.SSOAppFile? {
        val appFiles = info.appFiles ?: return null
        val file = appFiles.firstOrNull() ?: return null
        val dataPlain = file.dataPlain ?: return null
        val map = MsgPack.unpack(dataPlain) as? Map<*, *> ?: return null
        val tag = map["app_tag"] as? String
        // A tag that trims to nothing is treated as null.
        val normalizedTag = tag?.trim()?.ifEmpty { null }
        return if (normalizedTag == info.appTag) file else null
    }

    private suspend fun startPairing(
        info: API.AppScanInfo,
        name: String,
        safeId: String?,
        generation: Long,
    ) {
        // Pairing proceeds only if the Safe and unlock session are unchanged since approve
        // started; otherwise the state becomes the interruption error.
        if (CryptoMgr.safeId == safeId && DeviceUnlockMgr.sessionGeneration == generation) {
            if (conflictDetected) {
                val message = KPS.formatServerErr("binding_enc_identity_conflict", null)
                BannerManager.showDanger(message)
                stateFlow.value = ErrorResult(message)
                return
            }
            appName = info.appName
            val replace = BackendConfig(name, safeId, generation, repository)
            val flow = ApReplaceController(
                repository,
                replace,
                ResumeFlagSetter(this),
                ScanPairSuspend(this, name, replace),
                QrErrorHandler(this),
            )
            // Stored before start, so a cancelPending during the flow can mark this config
            // cancelled.
            replaceState = replace
            replaceFlow = flow
            flow.start(info)
            return
        }
        val app = AppContextHolder.context
        stateFlow.value = ErrorResult(
            if (app != null) StringResources.localize(app, "Pairing was interrupted. Scan the QR code again.")
            else "Pairing was interrupted. Scan the QR code again.",
        )
    }

    private fun _onReplaceState(state: ReplaceState) {
        stateFlow.value = state
    }

    internal suspend fun encryptBindingData(
        info: API.AppScanInfo,
    ): Result<PreparedData> {
        // A device name is mandatory when the request asks for AP access or app data. Example:
        // with apAccess set and an empty deviceName, this fails before any encryption.
        val hasRequiredDeviceName = if (info.apAccess != null || info.appData) {
            info.deviceName.isNotEmpty()
        } else {
            true
        }
        if (!hasRequiredDeviceName) {
            return Result.failure(
                IllegalStateException("Missing device name"),
            )
        }
        // Encryption is attempted for any non-empty name. With no AP access, no app data and an
        // empty name, encryptedName is null and the result still succeeds.
        val encryptedName = if (info.apAccess != null || info.appData || info.deviceName.isNotEmpty()) {
            info.deviceName
                .takeIf { it.isNotEmpty() }
                ?.let { deviceName ->
                    repository.encryptDeviceName(deviceName)
                }
        } else {
            null
        }
        // A non-empty name whose encryption returned null is a failure rather than being silently
        // omitted.
        if (encryptedName == null && info.deviceName.isNotEmpty()) {
            return Result.failure(
                IllegalStateException("Device name encryption failed"),
            )
        }
        val appData = if (info.appData) {
            val file = appFile
            // 已有檔案時沿用其金鑰，否則產生新的
            val fileKey: FileKeyData? = if (file != null) {
                FileEnc.decFileKeyFromData(file.dataFilekey)
            } else {
                FileEnc.generateFileKeyData()
            }
            // The file key is encrypted for storage and then re-encrypted for the client key. If
            // either step returns null, appData becomes null and the method fails below.
            val encFileKey = fileKey?.let { FileEnc.encFileKeyToData(it) }
            val apFileKey = encFileKey?.let { FileEnc.reEncFileKeyForAP(it, info.clientEncPk) }
            when {
                encFileKey == null || apFileKey == null -> null
                // An existing file keeps its fileId and sends no metadata. A new file gets no
                // fileId and metadata packed from the app name and tag.
                file != null -> AppDataMaterial(encFileKey, apFileKey, file.fileId, null)
                else -> MsgPack.pack(mapOf("name" to info.appName, "app_tag" to info.appTag))
                    ?.let { AppDataMaterial(encFileKey, apFileKey, null, it) }
            }
        } else {
            null
        }
        if (appData == null && info.appData) {
            return Result.failure(
                IllegalStateException("AppData encryption failed"),
            )
        }
        return Result.success(PreparedData(encryptedName, appData))
    }

    companion object
}
