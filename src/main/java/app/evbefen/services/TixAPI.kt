/*
 * A ticket REST client: the public calls check ticket UUIDs, then go through request, which runs
 * on the IO dispatcher and resolves a per-account device id. That id travels as headers on GETs,
 * or is handed to a body builder that produces a POSTed JSON body. Each response is size-capped,
 * parsed to a JsonObject and must carry _res "ok" before callers map it to models. The account is
 * re-checked against TixAccount.current() before and after the network call, so a switch
 * mid-request turns into cancellation. refreshPushRegistration chains list and a POST under a
 * mutex.
 */
package app.evbefen.services

import app.evbefen.models.CreateTixResp
import app.evbefen.models.TixDetail
import app.evbefen.models.TixDetailResp
import app.evbefen.models.TixItem
import app.evbefen.models.TixListResp
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 工單 REST 客戶端
 *
 * 依 [TixAccount] 決定送哪個私有 device id。
 */
object TixAPI {

    /**
     * Evaluated once, when the object is first initialized; ServerOverride.base wins whenever it
     * is non-null.
     */
    private val BASE_URL = ServerOverride.base ?: "https://tickets.example"

    /** App 名稱 header + body 強制值 */
    const val APP_NAME = "evbefen"

    private val gson = Gson()
    /**
     * No automatic retry and no redirect following, so a 3xx response fails the 200 check in
     * request; callTimeout caps the whole call at 60 seconds.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .callTimeout(60, TimeUnit.SECONDS)
        .retryOnConnectionFailure(false)
        .followRedirects(false)
        .build()
    private val jsonType = "application/json".toMediaType()
    private val pushRegMutex = Mutex()

    /**
     * Response caps: 64 KiB for writes (request's default), 2 MiB for the list and 4 MiB for a
     * detail.
     */
    private const val WRITE_BYTES = 65_536L
    private const val LIST_BYTES = 2_097_152L
    private const val DETAIL_BYTES = 4_194_304L

    /**
     * The parsed UUID must print back to the same text, ignoring case, so loose forms fail:
     * "1-1-1-1-1" parses but prints "00000001-0001-0001-0001-000000000001". Null or unparseable
     * input gives false.
     */
    internal fun validUUID(value: String?): Boolean =
        value?.let { runCatching { UUID.fromString(it).toString().equals(it, true) }.getOrDefault(false) } ?: false

    /**
     * 對指定工單新增一則「用戶留言」。
     *
     * 成功時後端回應 `{ _res: "ok" }`；其他字串或網路錯誤一律包進 `Result.failure`。
     */
    suspend fun addComment(
        uuid: String,
        content: String,
        account: TixAccount? = TixAccount.current(),
    ): Result<Unit> {
        // Checked before the UUID is placed into the URL path.
        if (!validUUID(uuid)) return Result.failure(IllegalArgumentException("Invalid ticket"))
        // The body builder receives the resolved device id, and map { } discards the returned
        // JSON.
        return request("/ticket/$uuid/comment", account, {
            buildMap {
                put("device_id", it)
                put("content", content)
                putAll(pushRegistration())
            }
        }).map { }
    }

    /**
     * 開新工單，回傳後端產生的工單 UUID。
     */
    suspend fun create(
        cat: String,
        title: String,
        content: String,
        account: TixAccount? = TixAccount.current(),
    ): Result<String> {
        return request("/ticket", account, {
            buildMap {
                put("app", APP_NAME)
                put("device_id", it)
                put("platform", "android ${VerMgr.semanticVer} (${VerMgr.buildNumber})")
                put("category", cat)
                put("title", title)
                put("content", content)
                putAll(pushRegistration())
            }
        }, maxBytes = WRITE_BYTES).mapCatching {
            // A malformed or missing uuid throws inside mapCatching, so it becomes a failure
            // instead of escaping.
            val uuid = gson.fromJson(it, CreateTixResp::class.java).uuid
            require(validUUID(uuid))
            uuid
        }
    }

    /** 取得單一工單詳情。 */
    suspend fun detail(
        uuid: String,
        account: TixAccount? = TixAccount.current(),
    ): Result<TixDetail> {
        if (!validUUID(uuid)) return Result.failure(IllegalArgumentException("Invalid ticket"))
        return request("/ticket/$uuid", account, maxBytes = DETAIL_BYTES).mapCatching {
            val ticket = gson.fromJson(it, TixDetailResp::class.java).ticket
            // Guards against the server returning a different ticket than the one requested.
            require(ticket.uuid.equals(uuid, true))
            ticket
        }
    }

    /**
     * Tri-state: null means the device identity could not be determined.
     */
    fun hasExistingDeviceID(account: TixAccount): Boolean? =
        TixDeviceId.shared.exists(account)

    /**
     * 取 device_id 名下的工單列表。
     */
    suspend fun list(account: TixAccount? = TixAccount.current()): Result<List<TixItem>> =
        request("/tickets", account, maxBytes = LIST_BYTES).mapCatching {
            // A missing results field is a failure, not an empty list.
            gson.fromJson(it, TixListResp::class.java).results ?: error("Invalid ticket list")
        }

    /**
     * 此裝置的推播 registration。只有非空 push token 才回 push metadata，否則回空 `Map`。
     */
    fun pushRegistration(): Map<String, String> {
        // An empty token counts as no token, so no push fields are sent.
        val token = PushMgr.pushToken.value?.takeIf { it.isNotEmpty() }
        return if (token != null) {
            mapOf(
                "push_token" to token,
                "push_platform" to "android",
                "push_environment" to "production",
                "push_app_id" to "app.evbefen",
            )
        } else emptyMap()
    }

    /**
     * 把目前 push token 重新綁到既有工單中 tsA（再依 uuid）最小者的 `/ticket/<uuid>/push`。
     *
     * - **account guard**：[account] 與 [TixAccount.current] 不一致即回 failure。
     * - **device identity guard**：該 account 無既有 device identity → success（no-op）；
     *   無法判斷 → failure。
     * - **無 push metadata / 無單** → success（no-op）。
     * - **list 失敗**：回 failure。
     * - **serialize**：`pushRegMutex` 序列。
     * - list → POST 之間固定用進入時算好的 registration。
     */
    suspend fun refreshPushRegistration(account: TixAccount): Result<Unit> =
        pushRegMutex.withLock {
            val registration = pushRegistration()
            // Reported as a failed Result, not thrown, because the caller passed a stale account.
            if (account != TixAccount.current()) return@withLock Result.failure(CancellationException())
            when (hasExistingDeviceID(account)) {
                false -> return@withLock Result.success(Unit)
                null -> return@withLock Result.failure(IllegalStateException("device_id_unavailable"))
                true -> Unit
            }
            if (registration.isEmpty()) return@withLock Result.success(Unit)
            val tickets = list(account).getOrElse { return@withLock Result.failure(it) }
            // Picks the oldest by tsA, ties broken by uuid: with (tsA 5, "b"), (tsA 5, "a") and
            // (tsA 7, "c") the target is "a".
            val target = tickets.minWithOrNull(
                compareBy<TixItem> { it.tsA }.thenBy { it.uuid },
            ) ?: return@withLock Result.success(Unit)
            if (!validUUID(target.uuid)) return@withLock Result.failure(IllegalArgumentException("Invalid ticket"))
            // Uses the default 64 KiB cap, and on top of _res "ok" this endpoint must also report
            // status "ok".
            request("/ticket/${target.uuid}/push", account, {
                buildMap {
                    put("app", APP_NAME)
                    put("device_id", it)
                    putAll(registration)
                }
            }).mapCatching { data ->
                check(data.get("status")?.asString == "ok") { "Ticket registration rejected" }
            }
        }

    // 工單 API 走專屬私有 device id。
    private suspend fun request(
        path: String,
        account: TixAccount? = TixAccount.current(),
        body: ((String) -> Map<String, String>)? = null,
        maxBytes: Long = WRITE_BYTES,
    ): Result<JsonObject> = withContext(Dispatchers.IO) {
        runCatching {
            ensureActive()
            // A null account and a stale account are both reported as not logged in.
            if (account == null || account != TixAccount.current()) {
                throw IllegalArgumentException("not_logged_in")
            }
            val deviceId = TixDeviceId.shared.getOrCreate(account)
            val request = Request.Builder()
                .url("$BASE_URL$path")
                .header("Accept", "application/json")
                .header("Cache-Control", "no-store").apply {
                    // Without a body the request stays a GET and identifies itself by headers.
                    // With a body it becomes a POST carrying the device id in JSON instead.
                    if (body == null) {
                        header("X-SafeX-App", APP_NAME)
                        header("X-SafeX-Device-ID", deviceId)
                    } else {
                        post(gson.toJson(body(deviceId)).toRequestBody(jsonType))
                    }
                }
                .build()
            // getOrCreate may take time, so the account is re-checked before any bytes leave the
            // device.
            if (account != TixAccount.current()) throw CancellationException()
            val json = client.newCall(request).execute().use { response ->
                check(response.code == 200) { "HTTP ${response.code}" }
                val responseBody = response.body ?: error("Empty ticket response")
                // contentLength() is -1 when unknown, which passes here. The buffered check below
                // covers such streamed bodies.
                require(responseBody.contentLength() <= maxBytes) { "Oversized ticket response" }
                val source = responseBody.source()
                // 能多緩衝到 maxBytes + 1 位元組即代表超過上限
                require(!source.request(maxBytes + 1)) { "Oversized ticket response" }
                val body = source.readUtf8()
                val data = gson.fromJson(body, JsonObject::class.java) ?: error("Invalid ticket response")
                // Any other _res value, or a missing one, fails the call even with HTTP 200.
                check(data.get("_res")?.asString == "ok") { "Ticket request rejected" }
                data
            }
            // A result that arrives after cancellation, or after an account switch, is discarded
            // instead of returned.
            ensureActive()
            if (account != TixAccount.current()) throw CancellationException()
            json
        }.onFailure {
            // Cancellation escapes the Result instead of becoming a failure, and non-Exception
            // throwables are rethrown as well. A failure seen after an account switch is turned
            // into cancellation. Only the remaining failures are logged and returned as
            // Result.failure.
            if (it is CancellationException) throw it
            if (it !is Exception) throw it
            if (account != TixAccount.current()) throw CancellationException()
            Logger.error("[TixAPI] 工單請求失敗", "TixAPI")
        }
    }
}
