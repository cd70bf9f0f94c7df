/*
 * Sends encrypted requests to the management server and turns the replies into typed results. Each
 * public call builds a parameter map and goes through post. post snapshots the session into a
 * guard, switches to the main dispatcher and holds reqMutex, so only one request runs at a time.
 * _postImplInner then handshakes, seals the map with CryptoMgr into one KPS blob, posts it to a
 * single action URL, checks the status and opens the reply with KPS, re-checking the guard between
 * stages so a request whose session, keys, login or server choice changed midway ends as
 * APIErr.Aborted. Failures come back as Result.failure holding an APIErr, often with a localized
 * banner.
 */
package app.evbefen.services

import app.evbefen.BuildConfig
import banner.BannerLevel
import app.evbefen.passwordgen.BannerManager
import app.evbefen.ui6.AppContextHolder
import java.net.URLEncoder
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import url.StringResources
import app.evbefen.screens.AppState

/**
 * HTTP API 通訊層
 *
 * 封裝所有與 manage server 的 HTTP KPS 通訊
 */
object API {

    /**
     * Failure values carried inside Result.failure. They extend Exception so the mapCatching
     * blocks below can throw them and have them captured as failures. The object cases are single
     * shared instances, so callers can match them with `is` or `==`. The data classes carry a
     * status code, a server code or a text.
     */
    sealed class APIErr : Exception() {

        object Crypto : APIErr()


        object Handshake : APIErr()


        object Aborted : APIErr()


        object Malformed : APIErr()


        object Encoding : APIErr()


        /**
         * Raised here only with the fixed detail "Connection failed", when the HTTP layer returns
         * no response at all.
         */
        data class Network(val detail: String) : APIErr()

        /**
         * Holds the code from a KPS server error, or "try_later" or "unknown" for the cases mapped
         * in _postImplInner.
         */
        data class Server(val errCode: String) : APIErr()

        /**
         * Holds a non-200 status from the server, or 413 when the sealed request is already over
         * MAX_REQUEST_BYTES before it is sent.
         */
        data class Http(val code: Int) : APIErr()

        data class ClockDrift(val detail: String) : APIErr()

        data class MissingKeys(val detail: String) : APIErr()
    }

    /** 連線類型 */
    enum class ConnType {
        TMP,
        SAFE,
        AP,
        SSO,
    }

    const val CLOCK_DRIFT_WARNING = 600   // 10 分鐘（秒）

    const val CLOCK_DRIFT_DANGER = 180    // 3 分鐘（秒）

    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes. The sealed request is rejected only when strictly larger,
     * so a request of exactly 4,194,304 bytes is still sent.
     */
    const val MAX_REQUEST_BYTES: Int = 4 * 1024 * 1024

    const val CLOCK_PATH = "/clock"

    const val HANDSHAKE_PATH = "/handshake"

    const val PING_PATH = "/ping"

    const val TERMS_URL = "https://service.example/terms"

    /**
     * Every sealed request is posted to base + this path. The API path (e.g. "app_add") is handed
     * to sealKps and travels inside the KPS envelope, not in the URL.
     */
    private const val ACTION_PATH = "/"

    private const val TAG = "API"

    private const val PROD_BASE = "https://api.service.example/v3"

    /**
     * Computed once when API is initialized: an override base gets "/v3" appended, otherwise the
     * fixed dev host is used. A private val is not re-read, so later override changes have no
     * effect here.
     */
    private val DEV_BASE = ServerOverride.base?.let { "$it/v3" } ?: "https://apidev.service.example/v3"

    private const val PROD_WS_BASE = "wss://api.service.example/v3/ws"

    /**
     * Built once, like DEV_BASE, from the WebSocket override with "/v3/ws" appended, or the fixed
     * dev WebSocket host.
     */
    private val DEV_WS_BASE = ServerOverride.wsBase?.let { "$it/v3/ws" } ?: "wss://apidev.service.example/v3/ws"

    /**
     * Keychain entry holding "1" or "0". toggleDevServer writes it and init reads it on the next
     * start.
     */
    private const val USE_DEV_SRV_KEY = "kl.use_dev_srv"

    /**
     * Retry budget for try_later_auto replies, compared with retryCount, which starts at 0. A
     * request therefore makes at most 3 automatic retries, 4 attempts in all.
     */
    private const val MAX_RETRY = 3

    // App 版本號
    val ver: String = "5.8.0"

    /**
     * Writable backing of isHttpConnected, open to the whole module. Nothing in this object writes
     * it.
     */
    internal val _isHttpConnected = MutableStateFlow(false)

    val isHttpConnected: StateFlow<Boolean> = _isHttpConnected.asStateFlow()

    // ── 伺服器模式 ───────────────────────────────────────────────

    private val _isUsingDevServer = MutableStateFlow(false)

    /**
     * A property named isUsingDevServer would get a JVM getter named isUsingDevServer(), the same
     * signature as the function below it. Renaming the getter to isUsingDevServerFlow lets both
     * exist, and both return the same flow.
     */
    @get:JvmName("isUsingDevServerFlow")
    val isUsingDevServer: StateFlow<Boolean> = _isUsingDevServer.asStateFlow()
    fun isUsingDevServer(): StateFlow<Boolean> = isUsingDevServer

    /** The connection id of the current keys (`tmp.<id>` or `safe.<id>`), as [CryptoMgr] gives it. */
    val connId: String? get() = CryptoMgr.getConnId()

    /** Decrypts file data with its opened file key. */
    fun decryptData(data: ByteArray, key: FileKeyData): ByteArray? = FileEnc.decFileData(data, key)

    // ── 內部狀態 ──

    /** 請求串列化互斥鎖 */
    internal val reqMutex = Mutex()

    /**
     * Builds the per-request guard inside post. It defaults to _requestGuard. Because it is a
     * volatile var, it can be replaced at runtime, and the replacement then decides what counts as
     * the session staying current.
     */
    @Volatile
    internal var requestGuardFactory:
        ((() -> Boolean)?) -> () -> Boolean = { guard ->
            _requestGuard(guard)
        }

    // ── 內部請求守衛 ─────────────────────────────────────────────

    /**
     * 檢查守衛（各階段共用）
     *
     * @param guard 外部 closure（跨 session 驗證）
     * @param stage 日誌用階段描述
     * @param path 請求路徑（日誌用）
     * @return true 表示繼續
     */
    internal fun _guardAllows(
        guard: (() -> Boolean)?,
        stage: String,
        path: String,
    ): Boolean {
        // A null guard means no outside check, so the stage always passes. stage and path only
        // feed the log line.
        if (guard != null && !guard()) {
            Logger.info("[API] 守衛已失效，停止 $path（$stage）", "API")
            return false
        }

        return true
    }

    /**
     * One shared client instance, used by both _httpGet and _httpPost.
     */
    private val http: APIHTTP = APIHTTP()

    val wsBaseUrl: String

        get() {
            // Evaluated on each access, so after toggleDevServer the next reader gets the other
            // WebSocket base.
            return if (_isUsingDevServer.value) DEV_WS_BASE else PROD_WS_BASE
        }

    init {
        // Read once at startup. The stored string "1" selects the dev server, any other stored
        // value production; with nothing stored, the dev build (BuildConfig.IS_DEV) uses the dev server.
        _isUsingDevServer.value = (KeychainMgr.getString(USE_DEV_SRV_KEY) ?: if (BuildConfig.IS_DEV) "1" else "0") == "1"

        // Only the dev choice is logged. Production is the silent default.
        if (_isUsingDevServer.value) {
            Logger.info("[API] 已載入開發伺服器偏好設定：使用開發伺服器", "API")
        }
    }

    internal suspend fun _httpGet(path: String) = http.get(path)

    /**
     * Passes the guard and the response size limit straight to APIHTTP. The limit defaults to
     * BoundedHTTP.Limit.DATA.
     */
    internal suspend fun _httpPost(
        path: String,
        data: ByteArray,
        guard: (() -> Boolean)? = null,
        limit: BoundedHTTP.Limit = BoundedHTTP.Limit.DATA,
    ) = http.post(path, data, guard, limit)

    /**
     * Validates a delegated scan response into AppScanInfo. It returns null at the first missing
     * or mistyped required field, and the caller turns that null into APIErr.Malformed. Unlike
     * getAppScanInfo, client_enc_pk may be absent (it becomes an empty array), but it must be
     * exactly 32 bytes once app data or access is requested.
     */
    @Suppress("UNCHECKED_CAST")
    private fun _parseDelegatedAppScanInfo(map: Map<String, Any?>): AppScanInfo? {
        val appName = map["app_name"] as? String ?: return null

        // A tag that is empty or only whitespace after trimming counts as missing and rejects the
        // response.
        val appTag = (map["app_tag"] as? String)?.trim()?.takeIf {
            it.isNotEmpty()
        } ?: return null

        val hasAppData = map["app_data"] as? Boolean ?: return null

        // parse returns `missing` when no source fields exist at all, so null here means fields
        // are present but inconsistent.
        val reqSource = SSOReqSource.parse(map) ?: return null

        val encPk = map["client_enc_pk"] as? ByteArray ?: ByteArray(0)

        // ap_access is optional. When it is present but invalid, the `return null` inside this let
        // returns from the whole function, not only from the let.
        val apAccess = (map["ap_access"] as? Map<String, Any?>)?.let {
            m ->
            val fullAccess = (m["full_access"] as? Boolean) ?: return null

            val scopes = m["scopes"] as? List<String> ?: return null

            val allowedScopes = setOf("2fa", "password", "note")

            if (!scopes.all { it in allowedScopes }) return null

            // Only two shapes pass: full_access true with no scopes, or false with at least one
            // scope. For example, {full_access=false, scopes=[]} and {full_access=true,
            // scopes=["note"]} are both rejected.
            if ((fullAccess && scopes.isNotEmpty()) || (
                        !fullAccess &&
                            scopes.isEmpty()
                        )
            ) {
                return null
            }

            APAccess(
                fullAccess = fullAccess,
                scopes = scopes
            )
        }

        // 有分享資料或存取權時才需要 32 bytes 的 client_enc_pk
        if ((hasAppData || apAccess != null) && encPk.size != 32) return null

        // A bad app_files entry is dropped on its own instead of failing the parse. A missing
        // app_files gives null, which differs from an empty list.
        val appFiles = (map["app_files"] as? List<Map<String, Any?>>)?.let {
            raw ->
            raw.mapNotNull { fileMap ->
                val fileId = when (val id = fileMap["file_id"]) {
                    is Number -> id.toLong().toString()
                    is String -> id
                    else -> null
                }

                val dataFilekey = fileMap["data_filekey"] as? ByteArray

                if (fileId == null || dataFilekey == null) return@mapNotNull null

                SSOAppFile(
                    fileId = fileId,
                    dataPlain = fileMap["data_plain"] as? ByteArray,
                    dataFilekey = dataFilekey
                )
            }
        }

        // device_name is optional and becomes "" when it is absent or not a string.
        return AppScanInfo(
            appName = appName,

            deviceName =
                (map["device_name"] as? String).orEmpty(),

            clientEncPk = encPk,
            appTag = appTag,
            appData = hasAppData,
            apAccess = apAccess,
            appFiles = appFiles,
            reqSource = reqSource
        )
    }

    /**
     * POST KPS 加密請求（內部，含 guard closure）
     *
     * 完整流程：handshake → seal KPS → HTTP POST → guard → open KPS
     *  → 回傳 body
     *
     * @param path API 路徑
     * @param params 參數（會作為 CBOR body 欄位加密傳送）
     * @param rawData Raw binary 資料
     * @param silentErr true = 靜默（不 showDanger）
     * @param retryCount 內部重試計數
     * @param skipClockRetry 跳過重試（防迴圈）
     * @param guard 外部守衛 closure
     * @param allowedByteKeys 傳給 KPS.open 的欄位集合
     * @return Result 成功時為解密後的 body 部分，
     *   失敗時為 Err
     */
    internal suspend fun _postImpl(
        path: String,
        params: Map<String, Any?>,
        rawData: List<Any?>?,
        silentErr: Boolean,
        retryCount: Int,
        skipClockRetry: Boolean,
        guard: (() -> Boolean)?,
        allowedByteKeys: Set<String>,
    ): Result<Map<String, Any?>> {
        // Only the outermost attempt (retryCount 0) starts and stops the loading indicator.
        // Retries recurse into _postImplInner directly, so the indicator stays on once across all
        // of them. A caller that passes a nonzero retryCount through post gets no indicator.
        if (retryCount == 0) LoadingMgr.startLoading()

        try {
            return _postImplInner(
                path = path,
                params = params,
                rawData = rawData,
                silentErr = silentErr,
                retryCount = retryCount,
                skipClockRetry = skipClockRetry,
                guard = guard,
                allowedByteKeys = allowedByteKeys
            )
        } finally {
            // Runs in finally, so the indicator is stopped on a success, a failure result, a
            // thrown exception or a cancellation.
            if (retryCount == 0) LoadingMgr.stopLoading()
        }
    }

    /**
     * Runs one attempt and reports every failure it detects as a Result value. Cancellation raised
     * by delay or ensureActive is thrown instead. The guard is re-checked after each step that can
     * take time, so a session change during the handshake, the send or the open ends the request
     * as Aborted without a banner.
     */
    private suspend fun _postImplInner(
        path: String,
        params: Map<String, Any?>,
        rawData: List<Any?>?,
        silentErr: Boolean,
        retryCount: Int,
        skipClockRetry: Boolean,
        guard: (() -> Boolean)?,
        allowedByteKeys: Set<String>,
    ): Result<Map<String, Any?>> {
        // ── 守衛：開始請求 ──
        if (!_guardAllows(guard, "開始請求", path)) {
            return Result.failure(APIErr.Aborted)
        }

        // 參數欄位日誌（不記錄值）
        if (!silentErr) {
            // Only key names and the raw item count are logged; parameter values never are.
            if (params.isNotEmpty()) {
                Logger.info("[API] 參數欄位：${params.keys.joinToString()}", "API")
            }

            if (rawData != null) {
                Logger.info("[API] 原始資料: ${rawData.size} 項", "API")
            }
        }

        // handshake
        if (!_handshake()) {
            // A failed handshake returns Handshake with no banner. The guard check right after it
            // catches a session that changed while the handshake ran.
            Logger.error("[API] 握手失敗，中止請求", "API")

            return Result.failure(APIErr.Handshake)
        }

        if (!_guardAllows(guard, "握手後", path)) {
            return Result.failure(APIErr.Aborted)
        }

        // KPS 用的 connId
        val connId = getConnId()

        // Null or empty both count as a failed connection. This banner is shown even when
        // silentErr is true.
        if (connId.isNullOrEmpty()) {
            BannerManager.showDanger(
                AppContextHolder.context?.let {
                    StringResources.localize(
                        it,
                        "Connection establishment failed. Please try again.",
                    )
                } ?: "Connection establishment failed. Please try again."
            )

            Logger.error("[API] 連線建立失敗", "API")

            return Result.failure(APIErr.Handshake)
        }

        // ── 封裝 KPS ──
        val built = CryptoMgr.sealKps(connId, path, params, rawData)
            ?: return Result.failure(APIErr.Crypto)

        // ── 大小檢查（4 MiB） ──
        if (built.size > MAX_REQUEST_BYTES) {
            if (!silentErr) {
                BannerManager.showDanger(
                    AppContextHolder.context?.let {
                        StringResources.localize(
                            it,
                            "Request exceeds the 4 MiB limit.",
                        )
                    } ?: "Request exceeds the 4 MiB limit."
                )
            }

            return Result.failure(APIErr.Http(413))
        }

        // 守衛：封裝後、送出前
        if (!_guardAllows(guard, "封裝後送出前", path)) {
            return Result.failure(APIErr.Aborted)
        }

        // Checked just before sending. When the secure store is unavailable, the request is
        // aborted with only a log line.
        if (!SecureStoreGate.isReady()) {
            Logger.error("[API] 安全儲存不可用，取消送出: $path", "API")

            return Result.failure(APIErr.Aborted)
        }

        // ── HTTP POST ──
        val rawResp: Pair<ByteArray, Int>?

        try {
            // The only exception caught here is BoundedHTTP.TooLarge for an oversized response,
            // which is reported as Malformed.
            rawResp = _httpPost(path = url(ACTION_PATH), data = built, guard = guard)
        } catch (_: BoundedHTTP.TooLarge) {
            // 回應超過大小上限：顯示錯誤、放棄本次請求

            if (!_guardAllows(guard, "HTTP 回覆", path)) {
                return Result.failure(APIErr.Aborted)
            }

            BannerManager.showDanger(
                AppContextHolder.context?.let {
                    StringResources.localize(
                        it,
                        "Server returned invalid response format.",
                    )
                } ?: "Server returned invalid response format."
            )

            return Result.failure(APIErr.Malformed)
        }

        if (rawResp == null) {
            // A null response means nothing came back. If the store is gone or the guard fails,
            // the request ends quietly as Aborted. Otherwise the network banner is shown, even
            // with silentErr set.
            if (!SecureStoreGate.isReady() || (guard != null && !guard())) {
                return Result.failure(APIErr.Aborted)
            }

            BannerManager.showDanger(
                AppContextHolder.context?.let {
                    StringResources.localize(
                        it,
                        "Unable to reach server. Please check your internet connection.",
                    )
                } ?: "Unable to reach server. Please check your internet connection."
            )

            return Result.failure(APIErr.Network("Connection failed"))
        }

        val body = rawResp.first

        val statusCode = rawResp.second

        // 守衛：HTTP 回覆後

        if (!_guardAllows(guard, "HTTP 回覆", path)) {
            return Result.failure(APIErr.Aborted)
        }

        // Any status other than exactly 200, including other 2xx and 3xx codes, is a failure. 401,
        // 403, 413 and any status of 500 or above get fixed messages. Everything else takes the
        // else branch; with a context, 404 becomes "Request failed (HTTP 404). Please try again."
        if (statusCode != 200) {
            val locContext = AppContextHolder.context

            val msg = when {
                statusCode == 401 -> locContext?.let {
                    StringResources.localize(
                        it,
                        "Authentication failed. Please try again.",
                    )
                } ?: "Authentication failed. Please try again."

                statusCode == 403 -> locContext?.let {
                    StringResources.localize(
                        it,
                        "Access denied by server.",
                    )
                } ?: "Access denied by server."

                statusCode == 413 -> locContext?.let {
                    StringResources.localize(
                        it,
                        "Request exceeds the 4 MiB limit.",
                    )
                } ?: "Request exceeds the 4 MiB limit."

                statusCode >= 500 -> locContext?.let {
                    StringResources.localize(
                        it,
                        "Server error. Please try again later.",
                    )
                } ?: "Server error. Please try again later."

                else -> {
                    // 先取得在地化樣板再格式化；沒有 Context 時回傳原樣板
                    val template = locContext?.let {
                        StringResources.localize(
                            it,
                            "Request failed (HTTP %d). Please try again.",
                        )
                    }

                    if (template == null) {
                        "Request failed (HTTP %d). Please try again."
                    } else {
                        try {
                            // A translated template whose placeholder does not fit an Int makes
                            // format throw. In that case the unformatted template is shown
                            // instead.
                            String.format(template, statusCode)
                        } catch (_: Exception) {
                            template
                        }
                    }
                }
            }

            // silentErr suppresses only the banner. The error log line is written in every case.
            if (!silentErr) BannerManager.showDanger(msg)

            Logger.error("[API] 請求失敗：$msg", "API")

            return Result.failure(APIErr.Http(statusCode))
        }

        // ── 解包 KPS ──
        val kpsResult = KPS.open(
            data = body,
            silentCodes = allowedByteKeys,
            isStillCurrent = { guard == null || guard() }
        )

        // 守衛：解包後
        if (!_guardAllows(guard, "解包後", path)) {
            return Result.failure(APIErr.Aborted)
        }

        // Each open error becomes an APIErr. Only TryLaterAuto retries, and only a ServerErr with
        // an unverified identity triggers the confirmation ping.
        val kpsMsg: KPS.Msg = kpsResult.getOrElse { kpsErr ->
            when (kpsErr) {
                is KPS.OpenErr.TryLaterAuto -> {
                    // Gives up once the budget is spent or when skipClockRetry is set. Trace: the
                    // first attempt runs with retryCount 0, and three try_later_auto replies lead
                    // to attempts with 1, 2 and 3. A fourth reply at 3 ends as
                    // Server("try_later"). This warning banner ignores silentErr.
                    if (retryCount >= MAX_RETRY || skipClockRetry) {
                        BannerManager.addMessage(
                            msg = AppContextHolder.context?.let {
                                StringResources.localize(
                                    it,
                                    "Server is busy. Please try again later.",
                                )
                            } ?: "Server is busy. Please try again later.",

                            type = BannerLevel.WARNING
                        )

                        Logger.warning("[API] 伺服器繁忙", "API")

                        return Result.failure(APIErr.Server("try_later"))
                    }

                    Logger.info(
                        "[API] ${kpsErr.waitMs}ms 後重試（嘗試 ${retryCount + 1}/$MAX_RETRY）",
                        "API"
                    )

                    // Waits the server-given waitMs. reqMutex stays held by the enclosing post for
                    // the whole wait, so other requests queue behind it.
                    delay(kpsErr.waitMs.toLong())

                    // delay 被 cancel 時此處不被執行，異常沿用到 caller
                    // 守衛：try_later_auto 重試前
                    if (!_guardAllows(guard, "try_later_auto 重試前", path)) {
                        return Result.failure(APIErr.Aborted)
                    }

                    // Recurses into the inner function rather than post. A kotlinx Mutex is not
                    // reentrant, so going back through post would suspend forever on the lock this
                    // call already holds; recursing directly also keeps the loading indicator from
                    // restarting.
                    return _postImplInner(
                        path = path,
                        params = params,
                        rawData = rawData,
                        silentErr = silentErr,
                        retryCount = retryCount + 1,
                        skipClockRetry = skipClockRetry,
                        guard = guard,
                        allowedByteKeys = allowedByteKeys,
                    )
                }

                is KPS.OpenErr.ServerErr -> {
                    // For an unverified identity, one ping is sent with skipClockRetry true, so
                    // the ping neither retries on try_later_auto nor triggers another ping. The
                    // ping's result is discarded: whatever it returns, this branch goes on to
                    // return Crypto.
                    if (kpsErr.isUnverifiedIdentity()) {
                        // 身份未驗證：以 ping 確認一次（skipClockRetry 防迴圈）
                        if (!skipClockRetry) {
                            // ping 前確認協程仍有效
                            coroutineContext.ensureActive()

                            // 守衛：identity-confirm ping 前
                            if (!_guardAllows(guard, "identity-confirm ping 前", path)) {
                                return Result.failure(APIErr.Aborted)
                            }

                            _postImplInner(
                                path = "ping",
                                params = emptyMap(),
                                rawData = null,
                                silentErr = true,
                                retryCount = retryCount + 1,
                                skipClockRetry = true,
                                guard = guard,
                                allowedByteKeys = allowedByteKeys,
                            )
                        }
                        if (!silentErr) {
                            BannerManager.showDanger(
                                AppContextHolder.context?.let {
                                    StringResources.localize(
                                        it,
                                        "Server signature verification failed.",
                                    )
                                } ?: "Server signature verification failed."
                            )
                        }
                        return Result.failure(APIErr.Crypto)
                    }
                    // Any other server error passes its code through, with "unknown" when the code
                    // is null.
                    return Result.failure(APIErr.Server(kpsErr.code ?: "unknown"))
                }

                is KPS.OpenErr.TryLater -> return Result.failure(APIErr.Server("try_later"))

                is KPS.OpenErr.Malformed -> return Result.failure(APIErr.Malformed)

                is KPS.OpenErr.SealFailed,
                is KPS.OpenErr.DecFailed,
                -> return Result.failure(APIErr.Crypto)

                else -> return Result.failure(APIErr.Server("unknown"))
            }
        }

        // 通知 WsMgr HTTP 成功、推遲 ping
        WsMgr.notifyHttpSuccess()

        // Reached only after a successful open. Failures never notify WsMgr or defer the ping.
        HttpMgr.deferPing()

        // Only the body of the opened message is handed back to the caller.
        return Result.success(kpsMsg.body)
    }

    /**
     * Snapshots the session identity when the request is created and returns a closure that stays
     * true only while all of it still matches, followed by the caller's guard, which is evaluated
     * only if every snapshot check holds. The keys are compared by content. A null connId at the
     * start may change: a request that started with none and whose own handshake set "tmp.x" stays
     * valid, but one that started with "tmp.x" and later sees "safe.y" fails.
     */
    internal fun _requestGuard(guard: (() -> Boolean)?): () -> Boolean {
        val sessionGeneration = DeviceUnlockMgr.sessionGeneration
        val safeId = CryptoMgr.getSafeId()
        val loggedInAtStart = AppState.loggedInFlow.value
        val devServerAtStart = isUsingDevServer.value
        val connIdAtStart = CryptoMgr.getConnId()
        val encPkAtStart = CryptoMgr.encPk()
        val signPkAtStart = CryptoMgr.signPk()

        // 任何 session 狀態改變即視為失效; a connId first set during this call (its own handshake)
        // is no change.
        return {
            DeviceUnlockMgr.sessionGeneration == sessionGeneration &&
                CryptoMgr.getSafeId() == safeId &&
                AppState.loggedInFlow.value == loggedInAtStart &&
                isUsingDevServer.value == devServerAtStart &&
                (connIdAtStart == null || CryptoMgr.getConnId() == connIdAtStart) &&
                CryptoMgr.encPk().contentEquals(encPkAtStart) &&
                CryptoMgr.signPk().contentEquals(signPkAtStart) &&
                (guard?.invoke() ?: true)
        }
    }

    /**
     * POST KPS 加密請求
     *
     * 流程：handshake → seal KPS → HTTP POST →
     * open KPS →
     * 回傳 body
     *
     * @param path API 路徑（如 "ping", "app_scan_info"）
     * @param params 加密請求參數
     * @param rawData Raw binary 資料
     * @param silentErr true = 靜默（不 showDanger）
     * @return Result 成功時為 body 部分，
     *   失敗時為 Err
     */
    suspend fun post(
        path: String,
        params: Map<String, Any?>,
        rawData: List<Any?>? = null,
        silentErr: Boolean = false,
        retryCount: Int = 0,
        skipClockRetry: Boolean = false,
        guard: (() -> Boolean)? = null,
        allowedByteKeys: Set<String> = emptySet(),
    ): Result<Map<String, Any?>> {
        // The guard is built before waiting for the lock, so a session change while this call
        // waits behind another request also invalidates it.
        val identityGuard = requestGuardFactory(guard)

        // 請求串列化：同一時間只允許一個 post 在飛行中

        return withContext(Dispatchers.Main.immediate) {
            // Dispatchers.Main.immediate skips re-dispatching when the caller is already on the
            // main thread. The lock is held across the whole request, including its retries and
            // the confirmation ping.
            reqMutex.withLock {
                _postImpl(
                    path = path,
                    params = params,
                    rawData = rawData,
                    silentErr = silentErr,
                    retryCount = retryCount,
                    skipClockRetry = skipClockRetry,
                    guard = identityGuard,
                    allowedByteKeys = allowedByteKeys,
                )
            }
        }
    }

    /**
     * Holds the same reqMutex, so any post suspends until block returns.
     */
    internal suspend fun <T> holdReqLockForTest(block: suspend () -> T): T =
        reqMutex.withLock { block() }

    /**
     * Both parsers admit only two shapes here: fullAccess true with no scopes, or false with one
     * or more of "2fa", "password" and "note".
     */
    data class APAccess(
        val fullAccess: Boolean,
        val scopes: List<String>,
    )

    /**
     * appId is always present. The other two are null when the reply lacks them or holds a
     * non-byte-array value.
     */
    data class AppAuthResult(
        val appId: String,
        val apEncPk: ByteArray?,
        val completionKPS: ByteArray?,
    )

    data class SSOReqSource(
        val svcHost: String,
        val reqIP: String,
        val reqTS: Long,
        val geo: String,
        val countryMismatch: Boolean,
        val connIP: String,
        val connGeo: String,
    ) {
        /**
         * True only with a non-empty reqIP and a positive reqTS, so the `missing` instance reports
         * false.
         */
        val isProvided: Boolean
            get() = reqIP.isNotEmpty() && reqTS > 0L

        companion object {
            /**
             * Placeholder returned by parse when the response carries none of the source fields.
             */
            val missing = SSOReqSource(
                svcHost = "",
                reqIP = "",
                reqTS = 0L,
                geo = "UnknownGeoIP",
                countryMismatch = false,
                connIP = "",
                connGeo = "UnknownGeoIP"
            )

            /**
             * Returns `missing` when no source field exists, null when the fields present break a
             * rule, and a populated instance otherwise.
             */
            fun parse(resp: Map<String, Any?>): SSOReqSource? {
                val required = listOf(
                    "service_host", "req_ip", "req_ts",
                    "req_geo", "req_country_mismatch"
                )

                // 完全沒有來源欄位時視為未提供
                if (required.none { resp.containsKey(it) } &&
                    !resp.containsKey("req_ws_ip") && !resp.containsKey(
                        "req_ws_geo"
                    )
                ) {
                    return missing
                }

                val svcHost = resp["service_host"] as? String ?: return null

                val reqIP = resp["req_ip"] as? String ?: return null

                // Integer types up to Long and numeric strings are accepted. Other types, such as
                // Double or a non-numeric string, reject the response.
                val reqTS = when (val rawTS = resp["req_ts"]) {
                    is Byte -> rawTS.toLong()
                    is Short -> rawTS.toLong()
                    is Int -> rawTS.toLong()
                    is Long -> rawTS
                    is String -> rawTS.toLongOrNull()
                    else -> null
                } ?: return null

                val reqGeo = resp["req_geo"] as? String ?: return null

                val reqCountryMismatch = resp["req_country_mismatch"] as? Boolean
                    ?: return null

                // The upper bound equals Long.MAX_VALUE / 1000, rounded down, so reqTS * 1000
                // cannot overflow a Long.
                if (reqTS < 0L || reqTS > 9_223_372_036_854_775L) return null

                // An empty IP must come with timestamp 0 and no country mismatch. ("", 0, false)
                // is accepted as not provided, while ("", 5, false) is rejected.
                if (reqIP.isEmpty() && (reqTS != 0L || reqCountryMismatch)) return null

                // A non-empty IP requires a positive timestamp, matching the isProvided rule.
                if (reqIP.isNotEmpty() && reqTS <= 0L) return null

                val wsIP: String

                val wsGeo: String

                // If either WebSocket field is present, both must be strings, and wsIP must be
                // non-empty, reqIP non-empty, and the two must differ. For example, reqIP "a" with
                // wsIP "a" is rejected.
                if (resp.containsKey("req_ws_ip") || resp.containsKey("req_ws_geo")) {
                    wsIP = resp["req_ws_ip"] as? String ?: return null

                    wsGeo = resp["req_ws_geo"] as? String ?: return null

                    if (wsIP.isEmpty() || reqIP.isEmpty() || wsIP == reqIP) {
                        return null
                    }
                } else {
                    // With no WebSocket fields, connIP is empty and connGeo uses the same unknown
                    // marker as `missing`.
                    wsIP = ""

                    wsGeo = "UnknownGeoIP"
                }

                return SSOReqSource(
                    svcHost = svcHost,
                    reqIP = reqIP,
                    reqTS = reqTS,
                    geo = reqGeo,
                    countryMismatch = reqCountryMismatch,
                    connIP = wsIP,
                    connGeo = wsGeo
                )
            }
        }
    }

    data class SSOAppFile(
        val fileId: String,
        val dataPlain: ByteArray?,
        val dataFilekey: ByteArray,
    )

    /**
     * appFiles is null when the reply has no app_files list. clientEncPk may be empty only on the
     * delegated path.
     */
    data class AppScanInfo(
        val appName: String,
        val deviceName: String,
        val clientEncPk: ByteArray,
        val appTag: String,
        val appData: Boolean,
        val apAccess: APAccess?,
        val appFiles: List<SSOAppFile>?,
        val reqSource: SSOReqSource,
    )

    /**
     * requestDigest is checked to be 32 bytes before this is built. expiresAt is the number as
     * parsed, with no unit conversion.
     */
    data class DelegatedAppScanInfo(
        val info: AppScanInfo,
        val requestDigest: ByteArray,
        val returnUri: String,
        val expiresAt: Long,
    )

    /**
     * Only non-null arguments become parameters. mapCatching turns the Malformed thrown for a
     * missing string app_id into a failure result.
     */
    suspend fun appAuth(
        tmpId: String,
        accountKey: ByteArray? = null,
        clientAccountKey: ByteArray? = null,
        apId: String? = null,
        dataPlain: ByteArray? = null,
        nameEnc: ByteArray? = null,
        guard: (() -> Boolean)? = null,
        allowedByteKeys: Set<String> = emptySet(),
    ): Result<AppAuthResult> {
        Logger.info("[API] App 授權", "API")

        val param = mutableMapOf<String, Any?>("tmp_id" to tmpId)

        if (accountKey != null) param["data_filekey"] = accountKey

        if (clientAccountKey != null) param["client_data_filekey"] = clientAccountKey

        if (apId != null) param["file_id"] = apId

        if (dataPlain != null) param["data_plain"] = dataPlain

        if (nameEnc != null) param["name_enc"] = nameEnc

        return post(
            path = "app_add",
            params = param,
            guard = guard,
            allowedByteKeys = allowedByteKeys
        ).mapCatching { body ->
            val result = body

            val appId = result["app_id"] as? String ?: throw APIErr.Malformed

            AppAuthResult(
                appId = appId,

                apEncPk = result["ap_enc_pk"] as? ByteArray,

                completionKPS =
                    result["completion_kps"] as? ByteArray
            )
        }
    }

    /**
     * The same optional-parameter scheme as appAuth plus account_key_for_ap. The reply's result
     * must be a byte array of 1 to 16,384 bytes, or the call fails as Malformed.
     */
    suspend fun appDelegatedApprove(
        requestDigest: ByteArray,
        accountKey: ByteArray? = null,
        clientAccountKey: ByteArray? = null,
        apId: String? = null,
        dataPlain: ByteArray? = null,
        nameEnc: ByteArray? = null,
        accountKeyForAP: ByteArray? = null,
        guard: (() -> Boolean)? = null,
    ): Result<ByteArray> {
        Logger.info("[API] Delegated SSO 授權", "API")

        val param =
            mutableMapOf<String, Any?>("request_digest" to requestDigest)

        if (accountKey != null) {
            param["data_filekey"] = accountKey
        }

        if (clientAccountKey != null) {
            param["client_data_filekey"] = clientAccountKey
        }

        if (apId != null) param["file_id"] = apId

        if (dataPlain != null) {
            param["data_plain"] = dataPlain
        }

        if (nameEnc != null) param["name_enc"] = nameEnc

        if (accountKeyForAP != null) {
            param["account_key_for_ap"] = accountKeyForAP
        }

        return post("app_delegated_approve", param, guard = guard)
            .mapCatching { body ->
                val result = body

                val approval = result["result"] as? ByteArray ?: throw APIErr.Malformed

                if (approval.isEmpty() || approval.size > 16_384) {
                    throw APIErr.Malformed
                }

                approval
            }
    }

    suspend fun appendSafeFlags(flags: List<String>): Result<Unit> {
        Logger.info("[API] 附加 safe 旗標: $flags", "API")

        val map = mapOf("flags" to flags)

        // The reply body is discarded; only success or failure reaches the caller.
        return post("safe_append_flags", map).map { Unit }
    }

    /**
     * 取消待處理的檔案解密請求
     *
     * @param pending 待處理的解密請求 ID 列表
     * @return 成功時回傳 Unit，失敗時為 Err
     */
    suspend fun cancelFileDecReq(pending: List<String>): Result<Unit> {
        Logger.info("[API] 取消檔案解密請求: $pending", "API")

        val params = mapOf("ids" to pending)

        return post("file_req_enc_data_cancel", params)
            .map { Unit }
    }

    /**
     * Requests a soft delete of one file. Any successful reply returns true, even with an
     * unexpected status, which is only logged. Every failure kind collapses to false.
     */
    suspend fun deleteFile(
        fileId: String,
        fileName: String,
    ): Boolean {
        Logger.info("[API] 正在刪除 $fileName: $fileId", "API")

        val params = mapOf(
            "del_type" to "soft",

            "ids" to listOf(fileId),

            )

        val result = post("file_delete", params)

        return result.fold(
            onSuccess = {
                val status = it["status"] as? String

                if (status != "trashed" && status != "deleted") {
                    Logger.warning(
                        "[API] 未預期的刪除回應: status=" + (
                                status
                                    ?: "unknown"
                                ),
                        "API"
                    )
                }

                true
            },

            onFailure = { error ->
                Logger.error("[API] 刪除失敗: $error", "API")

                false
            },
        )
    }

    /**
     * 取得 favicon URL
     *
     * @param domain 網域
     * @return favicon URL 字串
     */
    fun faviconURL(domain: String): String =
        "${getBaseUrl()}/favicon?domain=${URLEncoder.encode(domain, "UTF-8")}"

    /**
     * 取得 App 掃描資訊
     *
     * @param tmpId 臨時鍵 ID
     * @return Result<AppScanInfo>
     */
    suspend fun getAppScanInfo(
        tmpId: String,
        guard: (() -> Boolean)? = null,
        allowedByteKeys: Set<String> = emptySet(),
    ): Result<AppScanInfo> {
        // Requires app_name, client_enc_pk, a non-blank app_tag, app_data and a parsable request
        // source. Here client_enc_pk has no length check.
        Logger.info("[API] 正在取得 App 掃描資訊", "API")

        val params = mapOf("tmp_id" to tmpId)

        val result = post(
            path = "app_scan_info",
            params = params,
            guard = guard,
            allowedByteKeys = allowedByteKeys,
        )

        // fold is inline, so each `return Result.failure(...)` inside these lambdas returns from
        // getAppScanInfo itself.
        return result.fold(
            onSuccess = { body ->
                val resp = body

                val appName = resp["app_name"] as? String

                val encPk = resp["client_enc_pk"] as? ByteArray

                val appTag = (resp["app_tag"] as? String)?.trim()?.takeIf {
                    it.isNotEmpty()
                }

                val appData = resp["app_data"] as? Boolean

                val reqSource = SSOReqSource.parse(resp)

                if (appName == null ||
                    encPk == null ||
                    appTag == null ||
                    appData == null ||
                    reqSource == null
                ) {
                    Logger.error(
                        "[API] App 掃描資訊回應無效",
                        "API"
                    )

                    return Result.failure(APIErr.Malformed)
                }

                @Suppress("UNCHECKED_CAST")
                val apAccess = (resp["ap_access"] as? Map<String, Any?>)?.let { map ->
                    val fullAccess = map["full_access"] as? Boolean
                        ?: return Result.failure(APIErr.Malformed)

                    @Suppress("UNCHECKED_CAST")
                    val scopes = map["scopes"] as? List<String>
                        ?: return Result.failure(APIErr.Malformed)

                    // 僅允許已知的 scope
                    if (scopes.any { s ->
                            s !in
                                    listOf(
                                        "2fa",
                                        "password",
                                        "note"
                                    )
                        }
                    ) {
                        Logger.error(
                            "[API] App 掃描含不支援的 Access Point scope",
                            "API"
                        )

                        return Result.failure(APIErr.Malformed)
                    }

                    if ((fullAccess && scopes.isNotEmpty()) ||
                        (
                                !fullAccess &&
                                        scopes.isEmpty()
                                )
                    ) {
                        Logger.error(
                            "[API] App 掃描含不支援的 Access Point scope",
                            "API"
                        )

                        return Result.failure(APIErr.Malformed)
                    }

                    APAccess(
                        fullAccess = fullAccess,
                        scopes = scopes
                    )
                }

                // 解析 app_files
                @Suppress("UNCHECKED_CAST")
                val appFiles = (resp["app_files"] as? List<Map<String, Any?>>)?.mapNotNull { fileDict
                    ->
                    val idRaw = fileDict["file_id"]

                    val fileId = when (idRaw) {
                        is Number -> idRaw.toLong().toString()

                        is String -> idRaw

                        else -> null
                    }

                    val dataFilekey = fileDict["data_filekey"] as? ByteArray

                    fileId?.let { fid ->
                        dataFilekey?.let { dfk ->
                            SSOAppFile(
                                fileId = fid,

                                dataPlain =
                                    fileDict["data_plain"] as? ByteArray,
                                dataFilekey =
                                    dfk
                            )
                        }
                    }
                }

                Result.success(
                    AppScanInfo(
                        appName = appName,

                        deviceName =
                            (resp["device_name"] as? String).orEmpty(),
                        clientEncPk = encPk,
                        appTag = appTag,
                        appData = appData,
                        apAccess = apAccess,
                        appFiles = appFiles,
                        reqSource = reqSource
                    )
                )
            },

            onFailure = { exception ->
                Result.failure(exception)
            },
        )
    }

    /** 目前 session 的 connId */
    internal fun getConnId(): String? = CryptoMgr.getConnId()

    /** 目前 session 的 connId */
    fun getCurrConnId(): String? = getConnId()

    /**
     * Sends the opaque request bytes and validates the reply. The request_digest must be 32 bytes
     * and return_url a string, and everything thrown inside mapCatching becomes a failure.
     */
    suspend fun getDelegatedAppScanInfo(
        request: ByteArray,
    ): Result<DelegatedAppScanInfo> {
        Logger.info("[API] 正在取得 delegated SSO 掃描資訊", "API")

        return post(
            path = "app_delegated_info",
            params = mapOf("request" to request),
        ).mapCatching { body ->
            val response = body

            val requestDigest = response["request_digest"] as? ByteArray
                ?: throw APIErr.Malformed

            if (requestDigest.size != 32) {
                throw APIErr.Malformed
            }

            val returnUrl = response["return_url"] as? String
                ?: throw APIErr.Malformed

            // A Number is truncated to Long, so 1.7E9 becomes 1700000000. A numeric string is
            // parsed, and "abc" or any other type fails as Malformed.
            val expiresAt = when (val rawValue = response["expires_at"]) {
                is Number -> rawValue.toLong()

                is String -> rawValue.toLongOrNull()
                    ?: throw APIErr.Malformed

                else -> throw APIErr.Malformed
            }

            val info = _parseDelegatedAppScanInfo(response)
                ?: throw APIErr.Malformed

            DelegatedAppScanInfo(
                info = info,
                requestDigest = requestDigest,
                returnUri = returnUrl,
                expiresAt = expiresAt
            )
        }
    }

    /**
     * 取得檔案版本列表
     *
     * @param fileId 檔案 ID
     * @param lastVer 上次版本號（增量載入）
     * @return Result 版本列表
     */
    suspend fun getFileRevisions(
        fileId: String,
        lastVer: Int? = null,
    ): Result<List<Any?>> {
        Logger.info("[API] 正在取得版本歷史: $fileId", "API")

        val params = mutableMapOf<String, Any?>("file_id" to fileId)

        // last_ver is sent only when given, so omitting it requests the full list.
        if (lastVer != null) params["last_ver"] = lastVer

        // A missing list yields an empty result. Each entry is decrypted with LightEnc using this
        // fileId.
        return post("file_revisions", params).map { body ->
            val resp = body

            @Suppress("UNCHECKED_CAST")
            val list =
                resp["list"] as? List<Map<String, Any?>> ?: emptyList()

            // 解密每個 revision
            list.map { revMap ->
                LightEnc.decryptRevisionDict(
                    dict = revMap,

                    fileId = fileId,
                )
            }
        }
    }

    /**
     * 取得特定版本的加密資料
     *
     * @param fileId 檔案 ID
     * @param revisionId 要請求的版本 ID
     * @return Result<ByteArray> 完整加密資料
     */
    suspend fun getRevisionEncData(
        fileId: String,
        revisionId: String,
    ): Result<ByteArray> {
        Logger.info(
            "[API] 正在取得版本加密資料: fileId=$fileId, revisionId=$revisionId",
            "API",
        )

        val params = mapOf("revision_ids" to listOf(revisionId))

        // Only the first entry's data_enc is used. A missing or empty list, or a non-byte-array
        // value, fails as Malformed.
        val result = post("file_req_enc_revision_data", params)

        return result.fold(
            onSuccess = { body ->
                @Suppress("UNCHECKED_CAST")
                val list = body["list"] as? List<Map<String, Any?>>

                val dataEnc = list?.firstOrNull()?.get("data_enc") as? ByteArray

                if (dataEnc == null) {
                    Logger.error("[API] 版本加密資料回應無效", "API")

                    return Result.failure(APIErr.Malformed)
                }

                Result.success(dataEnc)
            },

            onFailure = { error ->
                Result.failure(error)
            },
        )
    }

    suspend fun getSafeFlags(): Result<List<String>> {
        Logger.info("[API] 正在取得 safe 旗標", "API")

        // A missing flags field gives an empty list. The unchecked cast does not verify that the
        // elements are strings.
        return post("safe_get_flags", emptyMap()).map { body ->
            @Suppress("UNCHECKED_CAST")
            body["flags"] as? List<String> ?: emptyList()
        }
    }

    /**
     * 請求加密的版本資料（完整資料）
     *
     * @param ids 版本 ID 列表
     * @return Result 版本資料列表
     */
    suspend fun reqEncRevisionData(ids: List<String>): Result<List<Any?>> {
        Logger.info("[API] 正在請求加密版本資料: $ids", "API")

        val params = mapOf("revision_ids" to ids)

        // Returns the raw entries unparsed, and an empty list when the field is absent.
        return post("file_req_enc_revision_data", params)
            .map { body ->
                @Suppress("UNCHECKED_CAST")
                body["list"] as? List<Any?> ?: emptyList()
            }
    }

    suspend fun removeSafeFlags(flags: List<String>): Result<Unit> {
        Logger.info("[API] 移除 safe 旗標: $flags", "API")

        val map = mapOf("flags" to flags)

        // The reply body is discarded; only success or failure reaches the caller.
        return post("safe_remove_flags", map).map { Unit }
    }

    /**
     * 切換開發伺服器模式
     */
    fun toggleDevServer() {
        val current = _isUsingDevServer.value

        // Flips the flow, then persists "1" or "0" for init on the next start. Requests in flight
        // captured the old value in their guard, so they end as Aborted at their next guard check.
        _isUsingDevServer.value = !current

        KeychainMgr.setString(
            USE_DEV_SRV_KEY,
            if (!current) "1" else "0",
        )

        val env = if (!current) "開發" else "正式"

        Logger.info("[API] 已切換至${env}伺服器: ${getBaseUrl()}", "API")
    }

    /** 取得完整請求 URL */
    fun url(path: String): String = "${getBaseUrl()}$path"

    /**
     * Read on each call, so url and faviconURL follow a toggle immediately.
     */
    private fun getBaseUrl(): String = if (_isUsingDevServer.value) DEV_BASE else PROD_BASE
}
