/*
 * Sends signed requests to a plugin server at the base URL plus an action and returns the decoded
 * reply map as a Result. A public post builds a session guard and hands work to retryTransient,
 * which calls _postOnce. _postOnce packs the body and signs a replay-protection header on the
 * Default dispatcher, then _post sends it on the IO dispatcher and judges the reply. The guards
 * are re-checked between steps, so a signer change, a failing caller guard, or removal from the
 * approved list (in the plugin overloads) ends the call with Network("cancelled") instead of
 * sending. Server failures with a code in transientCodes are retried with doubling backoff.
 */
package app.evbefen.services
import A.*

import A.f_2
import P5.j_2
import app.evbefen.models.Plugin
import screens.m5_2
import java.net.URL
import java.security.SecureRandom
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import P5.*
import L5.*

/**
 * 外掛對接層
 *
 * URL = {apiUrl}/{action}，以 app_tag 路由；請求以簽署者對防重放標頭的簽章認證。
 *
 * 公開 API：
 * - post(apiUrl, appTag, action, params) -> Result<Any?>
 * - post(plugin, action, params, approvedPlugins) -> Result<Any?>   plugin 取 apiUrl/appTag
 */
object PluginAPI {
    private const val TAG = "PluginAPI"
    /** 重放指紋 nonce 的密碼學強亂數長度（位元組） */
    private const val NONCE_BYTES = 16
    // One shared instance supplies every nonce made in _sealPure.
    private val secureRandom = SecureRandom()

    private val httpClient = PluginHTTP.client

    private val octetType = m5_2.a("application/octet-stream")

    /** 可重試的短暫性伺服器錯誤碼。 */
    internal val transientCodes = setOf(
        "pk_egress_busy", "pk_admission_rejected",
        "pk_admission_unavailable", "pk_capacity_full",
    )

    /** 重試退避的基準間隔（毫秒），每次重試倍增。 */
    const val BASE_BACKOFF_MS = 150L

    /** 取消時 Network 錯誤所帶的 detail。 */
    const val CANCELLED_DETAIL = "cancelled"

    /** 短暫性錯誤的重試次數上限。 */
    const val MAX_TRANSIENT_RETRIES = 3

    /** 目前會話的簽署者快照；無 safeId 或簽章公鑰時為 null。 */
    data class Signer(
        val safeId: String,
        val signPk: List<Byte>,
        val generation: Long,
        val isDev: Boolean,
    )

    // Returns null when either the id or the signing key is missing. Because Signer is a data
    // class holding the key as a List, two snapshots are equal only if id, key bytes, session
    // generation and dev-server flag all match, which is what sessionGuard and retryTransient
    // compare.
    private fun _currSigner(): Signer? {
        val safeId = CryptoMgr.safeId ?: return null
        val pk = CryptoMgr.signPk() ?: return null
        return Signer(safeId, pk.toList(), DeviceUnlockMgr.sessionGeneration, API.isUsingDevServer.value)
    }

    private suspend fun _post(
        url: URL,
        safeId: String,
        signed: ByteArray,
        body: ByteArray,
        sendGuard: () -> Boolean = { true },
    ): Result<Any?> = withContext(Dispatchers.IO) {
        try {
            // 送出前再驗一次守衛，涵蓋排程到實際送出之間的時窗
            currentCoroutineContext().ensureActive()
            if (!sendGuard()) return@withContext Result.failure(API.APIErr.Network("cancelled"))
            val builder = f_2(3)
            builder.J(url)
            builder.B(PluginHTTP.body(body, octetType))
            builder.j("Accept", "application/octet-stream")
            builder.j("X-KL-Auth", signed.toBase64())
            builder.j("X-KL-Uid", safeId)
            val req = builder.o()

            // The reply body is read under a size limit, and the response is closed by use before
            // the status is judged. An oversized reply raises TooLarge, which the catch below maps
            // to Malformed.
            val response = j_2(httpClient, req, false).e()
            val raw: ByteArray
            val code: Int
            response.use {
                raw = BoundedHTTP.bytes(it.Q, BoundedHTTP.Limit.DATA)
                code = it.N
            }

            // Any status other than 200 fails with Http carrying that status, and the body is not
            // decoded.
            if (code != 200) return@withContext Result.failure(API.APIErr.Http(code))

            @Suppress("UNCHECKED_CAST")
            val dict = MsgPack.unpack(raw) as? Map<String, Any?> ?: return@withContext Result.failure(API.APIErr.Malformed)
            // A decoded map whose _res is not "ok" becomes Server, using code before msg and
            // falling back to "plugin_error" when neither is a string. A map with _res "ok" is
            // returned whole as the success value.
            if (dict["_res"] != "ok") {
                val msg = (dict["code"] as? String) ?: (dict["msg"] as? String) ?: "plugin_error"
                return@withContext Result.failure(API.APIErr.Server(msg))
            }
            Result.success(dict)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation reaches the caller instead of being turned into a
            // Network failure by the generic catch.
            throw e
        } catch (_: BoundedHTTP.TooLarge) {
            Logger.error("[PluginAPI] 外掛回應超過接收上限", TAG)
            Result.failure(API.APIErr.Malformed)
        } catch (e: Exception) {
            Logger.error("[PluginAPI] 網路錯誤: ${e.message}", TAG)
            Result.failure(API.APIErr.Network(e.message ?: "network_error"))
        }
    }

    /** 單次送出：封包與簽章後交給 _post；簽署者用畢即清零。 */
    private suspend fun _postOnce(
        actionUrl: String,
        appTag: String,
        action: String,
        params: Map<String, Any>,
        guard: () -> Boolean,
    ): Result<Any?> {
        val safeId = CryptoMgr.safeId
        val url = _actionUrl(actionUrl, action)
        // A null or empty id, or a base that yields no URL, fails with Encoding before any signer
        // is captured.
        if (safeId.isNullOrEmpty() || url == null) {
            return Result.failure(API.APIErr.Encoding)
        }

        val signer = CryptoMgr.captureSigner()
            ?: return Result.failure(API.APIErr.Crypto)
        val ver = API.ver
        // The captured signer is wiped in finally, so it is cleared whether sealing succeeds,
        // returns a failure or throws.
        val sealed = try {
            withContext(Dispatchers.Default) { _sealPure(safeId, url.path, appTag, params, ver, signer) }
        } finally {
            signer.wipe()
        }
        // Sealing runs on another dispatcher and can take time, so cancellation and the guard are
        // checked again before the sealed result is unpacked and sent.
        currentCoroutineContext().ensureActive()
        if (!guard()) return Result.failure(API.APIErr.Network("cancelled"))
        val (body, signed) = sealed.getOrElse { return Result.failure(it) }
        return _post(url, safeId, signed, body, guard)
    }

    /**
     * 純封包：回傳 (bodyData, 簽章後的標頭)。
     * bodyData = MsgPack(params + {ver, platform})。
     */
    private fun _sealPure(
        uid: String,
        path: String,
        appTag: String,
        params: Map<String, Any>,
        ver: String,
        signer: CryptoMgr.Signer,
    ): Result<Pair<ByteArray, ByteArray>> {
        val bodyData = MsgPack.pack(signedBodyParams(params, ver)) ?: return Result.failure(API.APIErr.Encoding)

        // 防重放標頭 {m,p,app_tag,uid,ts,nonce,bh}：ts 為 Unix 秒，nonce 為隨機位元組，bh 為 body 的 SHA-256
        val nonce = ByteArray(NONCE_BYTES)
        secureRandom.nextBytes(nonce)
        // Integer division truncates, for example 12999 ms gives 12 s.
        val nowSec = System.currentTimeMillis() / 1000
        val bodyHash = CryptoMgr.sha256(bodyData)
        val header = MsgPack.packSortedManual(
            mapOf("m" to "POST", "p" to path, "app_tag" to appTag, "uid" to uid, "ts" to nowSec, "nonce" to nonce, "bh" to bodyHash)
        ) ?: return Result.failure(API.APIErr.Crypto)
        // The signature covers the header, and the header carries the SHA-256 of the exact body
        // bytes, so the body is bound to the signature through bh. A null from packing or signing
        // fails with Crypto.
        val sigData = signer.signAttached(header) ?: return Result.failure(API.APIErr.Crypto)
        return Result.success(Pair(bodyData, sigData))
    }

    /** 送出的 body：params 附加 ver 與 platform。 */
    internal fun signedBodyParams(params: Map<String, Any>, version: String): Map<String, Any> {
        // Keys on the right of + win, so a caller's own ver or platform entry is replaced. For
        // example, {a:1, ver:"x"} with version "2" becomes {a:1, ver:"2", platform:"android"}.
        return params + mapOf("ver" to version, "platform" to "android")
    }

    // Recognises the failure built by every guard check in this object; CANCELLED_DETAIL holds the
    // same text.
    fun isCancellation(err: Throwable): Boolean =
        err is API.APIErr.Network && err.detail == "cancelled"

    /**
     * 短暫性錯誤的重試循環：身分（identity）變更或 guard 失效即視為 cancelled；
     * 退避間隔為 BASE_BACKOFF_MS 乘以 2^attempt，最多重試 MAX_TRANSIENT_RETRIES 次。
     */
    internal suspend fun <T> retryTransient(
        identity: () -> Any?,
        delayFn: suspend (Long) -> Unit = { delay(it) },
        guard: () -> Boolean = { true },
        action: suspend () -> Result<T>,
    ): Result<T> {
        // A null starting identity counts as cancelled, so no attempt runs without a signer.
        val start = identity()
        currentCoroutineContext().ensureActive()
        if (start == null || identity() != start || !guard()) {
            return Result.failure(API.APIErr.Network("cancelled"))
        }
        var result = action()
        var attempt = 0
        while (true) {
            currentCoroutineContext().ensureActive()
            if (identity() != start || !guard()) return Result.failure(API.APIErr.Network("cancelled"))
            val code = (result.exceptionOrNull() as? API.APIErr.Server)?.errCode
            // Only Server failures whose errCode is in transientCodes are retried. A success, any
            // other error, or reaching the cap returns the last result as it is.
            if (code == null || code !in transientCodes || attempt >= MAX_TRANSIENT_RETRIES) {
                return result
            }
            // Delays double: 150 ms after the first call, then 300, then 600. At most four calls
            // run in total before attempt reaches MAX_TRANSIENT_RETRIES.
            delayFn(BASE_BACKOFF_MS shl attempt)
            if (identity() != start || !guard()) {
                Logger.warning("[PluginAPI] 簽署者或外掛身分已變更，停止重試", TAG)
                return Result.failure(API.APIErr.Network("cancelled"))
            }
            attempt++
            currentCoroutineContext().ensureActive()
            if (identity() != start || !guard()) return Result.failure(API.APIErr.Network("cancelled"))
            result = action()
        }
    }

    /** 以當下簽署者建立守衛：簽署者變更後即失效。 */
    fun sessionGuard(): () -> Boolean {
        // The signer is captured once, when the guard is made. A null snapshot makes the guard
        // always false, and any later change to id, key, session generation or dev flag turns it
        // false.
        val signer = _currSigner()
        return { signer != null && _currSigner() == signer }
    }

    /**
     * 以會話守衛與 sendGuard 共同把關，並對短暫性錯誤退避重試。
     */
    suspend fun post(
        apiUrl: String,
        appTag: String,
        action: String,
        params: Map<String, Any>,
        sendGuard: () -> Boolean = { true },
    ): Result<Any?> = withContext(Dispatchers.Main.immediate) {
        // session is fixed at this point. The same combined check guards the retry loop and also
        // each send inside _postOnce and _post.
        val session = sessionGuard()
        val isValid = { session() && sendGuard() }
        retryTransient(identity = { _currSigner() }, guard = isValid) {
            _postOnce(apiUrl, appTag, action, params, isValid)
        }
    }

    /**
     * plugin 版 post：由 plugin 取 apiUrl/appTag；空位址或空路由回 MissingKeys。
     * 外掛身分須仍在核准清單內才送出，且每次守衛評估都重新比對。
     */
    suspend fun post(
        plugin: Plugin,
        action: String,
        params: Map<String, Any>,
        approvedPlugins: () -> Iterable<Plugin>,
        sendGuard: () -> Boolean = { true },
    ): Result<Any?> {
        val apiUrl = plugin.apiUrl
        val appTag = plugin.appTag
        // A null or empty apiUrl or appTag fails with MissingKeys before any approval or session
        // check.
        if (apiUrl.isNullOrEmpty() || appTag.isNullOrEmpty()) {
            return Result.failure(API.APIErr.MissingKeys("plugin_api_url"))
        }
        // 以 (id, appTag, apiUrl) 比對當下的核准清單
        val isApproved = {
            approvedPlugins().any { it.id == plugin.id && it.appTag == appTag && it.apiUrl == apiUrl }
        }
        // Approval is checked once here and then again in every guard evaluation, against the
        // apiUrl and appTag read at call time. If the listed entry's address or tag later changes,
        // the request also stops.
        if (!isApproved()) {
            Logger.warning("[PluginAPI] 外掛身分已不在 app_list 核准清單內，拒絕送出", TAG)
            return Result.failure(API.APIErr.Network("cancelled"))
        }
        return post(
            apiUrl, appTag, action, params,
            sendGuard = {
                isApproved() && sendGuard()
            },
        )
    }

    /**
     * [post] for [plugin] with the approved list read from [sessionSource], a source of the current
     * plugin list.
     */
    @JvmName("postWithSessionSource")
    suspend fun post(
        plugin: Plugin,
        action: String,
        params: Map<String, Any>,
        sessionSource: () -> Any?,
        sendGuard: () -> Boolean = { true },
    ): Result<Any?> = post(
        plugin, action, params,
        approvedPlugins = { (sessionSource() as? Iterable<*>)?.filterIsInstance<Plugin>() ?: emptyList() },
        sendGuard = sendGuard,
    )

    // 去除空白與結尾斜線後接上 action；無效時回 null
    private fun _actionUrl(actionUrl: String, action: String): URL? {
        // trimEnd drops every trailing slash, so "base//" with action "x" gives "base/x". A blank
        // base returns null, which _postOnce reports as Encoding, and a string the URL constructor
        // rejects also gives null.
        val base = actionUrl.trim().trimEnd('/')
        if (base.isEmpty()) return null
        return try { URL("$base/$action") } catch (_: Exception) { null }
    }
}
