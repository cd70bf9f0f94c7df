/*
 * Keeps a single signed WebSocket to the server and moves `state` through DISCONNECTED, CONNECTING
 * and CONNECTED. `syncAndConnect` runs a full sync first and then calls `_connect`, which signs
 * the token with a timestamp and opens the socket. OkHttp listener callbacks relaunch onto the
 * main-dispatcher `scope` and are ignored unless they belong to the current `webSocket`. Incoming
 * frames pass through a `WsInbox` to `_onWsMsg`, which opens KPS packets and routes them by their
 * `from` header to other managers and to the `events` flow. A dropped socket clears its timers and
 * schedules a reconnect with backoff; a signing failure hands over to HTTP polling in `HttpMgr`,
 * and `disconnect` rebuilds the scope and inbox from scratch.
 */
package app.evbefen.services

import app.evbefen.models.APListDiff
import app.evbefen.models.FileListDiff
import app.evbefen.viewmodels.PluginsViewModel
import screens.AppContextHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import locale.StringResolver
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import svg.ToastKind
import svg.ToastPresenter
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * WebSocket 連線管理器
 */
object WsMgr {
    private const val TAG = "WsMgr"
    /**
     * The first ping goes out 30 s after the socket opens, then every 30 s while that same socket
     * stays current.
     */
    private const val WS_PING_ITV = 30_000L
    /**
     * After each ping is sent, a missing "pong" within 10 s while still connected counts as a dead
     * link and triggers `_handleDisconnection`.
     */
    private const val PONG_TIMEOUT = 10_000L
    /**
     * The foreground backoff is 5000 × 2^attempts, capped at 60 s: attempts 0, 1, 2, 3, 4 give 5,
     * 10, 20, 40 and 60 s (80 s is capped).
     */
    private const val BASE_RECONNECT_DELAY = 5_000L
    private const val RECONNECT_MULTIPLIER = 2.0
    private const val CONN_CHECK_DELAY = 10_000L

    /**
     * Written only from `scope` coroutines and public calls; outside readers get the read-only
     * view from `getState`.
     */
    internal val state = MutableStateFlow<WsState>(WsState.DISCONNECTED)
    /**
     * True from the moment a ping is sent until a "pong" reply arrives or the connection is
     * cleaned up.
     */
    private val isPinging = MutableStateFlow<Boolean>(false)
    /**
     * With 16 buffer slots, `tryEmit` in `emitEvent` doesn't suspend; once slow subscribers fill
     * the buffer, further events are dropped.
     */
    private val _events = MutableSharedFlow<WsEvent>(
        extraBufferCapacity = 16
    )
    // Its JVM getter name leaves getEvents() to the function below.
    @get:JvmName("eventsFlow")
    val events: SharedFlow<WsEvent> = _events.asSharedFlow()

    /**
     * A read timeout of 0 disables idle-read expiry, so liveness rests entirely on the ping/pong
     * timers below.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10000, TimeUnit.MILLISECONDS)
        .readTimeout(0, TimeUnit.MILLISECONDS)  // WebSocket 無限時
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * Identifies the live socket; every callback and job compares its own socket with this one to
     * discard work from replaced connections.
     */
    private var webSocket: WebSocket? = null
    /**
     * Cached between connects; when null, `_connect` asks `CryptoMgr.getConnId`. It is cleared by
     * login invalidation and `disconnect`.
     */
    private var currToken: String? = null
    private var reconnectJob: Job? = null
    private var pingJob: Job? = null
    private var pongJob: Job? = null
    private var connTimeoutJob: Job? = null
    /**
     * Counts reconnects only while in the foreground and resets to 0 in `onOpen`.
     */
    private var reconnectAttempts = 0
    private var isInForeground = true
    /**
     * Set in `_connect` and cleared by `disconnect` or login invalidation; while false, no
     * reconnect is scheduled.
     */
    private var shouldReconnect = false
    private var isSyncing = false

    /**
     * A `var` because `disconnect` cancels this scope, which also cancels every job launched on
     * it, and installs a fresh one.
     */
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * 建立新的 WS 訊息收件匣
     */
    private fun _newInbox(): WsInbox =
        WsInbox(
            scope = scope,
            onError = { e ->
                Logger.error("[WsMgr] 處理 WS 訊息失敗: ${e.message}", TAG)
            },
            process = { ws, bytes -> _onWsMsg(ws as WebSocket, bytes) }
        )

    /**
     * Volatile because `onMessage` reads it on OkHttp's thread while `disconnect` may replace it.
     */
    @Volatile
    private var inbox: WsInbox = _newInbox()

    /**
     * Starts the collectors on `scope`; `disconnect` calls this again after swapping scopes, since
     * the old collectors die with the old scope.
     */
    init {
        _observeHttpPolling()
    }

    /**
     * 訂閱 [HttpMgr] 的登入失效事件：清 [currToken] 並停止自動重連。
     */
    private fun _observeHttpPolling() {
        scope.launch {
            HttpMgr.loginInvalidEvents.collect {
                // Clearing the token and the flag stops later reconnects but does not close a
                // socket that is already open.
                currToken = null
                shouldReconnect = false
            }
        }
        // The HTTP fallback's poll ticks pull the decryption queue while the socket is down.
        scope.launch {
            HttpMgr.decQueueEvents.collect {
                try {
                    DecReqMgr.pollDecQueue()
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that cancelling the scope still stops this
                    // collector; other errors are logged and collection continues.
                    throw e
                } catch (e: Exception) {
                    Logger.error("[WsMgr] 解密佇列輪詢失敗: ${e.message}", TAG)
                }
            }
        }
    }

    private fun _cleanup() {
        pingJob?.cancel()
        pingJob = null
        pongJob?.cancel()
        pongJob = null
        connTimeoutJob?.cancel()
        connTimeoutJob = null

        // Nulling `webSocket` right after closing it makes the close/failure callbacks for this
        // socket fail their identity check, so they are ignored.
        webSocket?.close(1000, "Going away")
        webSocket = null

        isPinging.value = false
        // Leaves `reconnectJob` and `shouldReconnect` alone; callers decide whether a reconnect
        // follows.
        state.value = WsState.DISCONNECTED
    }

    private fun _connect() {
        // Allowing only DISCONNECTED prevents a second socket from opening while one is pending or
        // live.
        if (state.value != WsState.DISCONNECTED) {
            Logger.info("[WsMgr] 非斷開狀態，跳過連線", TAG)
            return
        }
        if (!AppDataEnvelopePass.ensureDone()) {
            Logger.warning("[WsMgr] App 資料封套改包尚未完成，不連線", TAG)
            return
        }

        val token = currToken ?: CryptoMgr.getConnId()
        if (token == null) {
            Logger.warning("[WsMgr] 無可用 token，無法連線", TAG)
            return
        }
        currToken = token

        // Set before signing, so after a signing failure the flag stays true while HTTP polling
        // takes over.
        shouldReconnect = true
        state.value = WsState.CONNECTING

        val wsUrl = API.wsBaseUrl
        val timestamp = System.currentTimeMillis() / 1000
        // Signed as "<token>.<unix seconds>"; the timestamp uses seconds, not milliseconds.
        val signData = "${token}.$timestamp"

        val signature = CryptoMgr.signMsg(signData)
        if (signature == null) {
            Logger.error("[WsMgr] 簽章失敗", TAG)
            _switchToFallback()
            return
        }

        // Base64url 格式化
        val safeSignature = signature
            .replace("+", "-")
            .replace("/", "_")
            .replace("=", "")

        // Only the base64url signature goes in the query; for example, "a+b/c==" becomes "a-b_c".
        val fullUrl = "$wsUrl?sig=$safeSignature"
        Logger.info("[WsMgr] 正在連線 $wsUrl", TAG)

        val request = Request.Builder()
            .url(fullUrl)
            .build()

        // `newWebSocket` returns before the handshake finishes; the result arrives later through
        // `_wsListener`.
        val ws = client.newWebSocket(request, _wsListener)
        webSocket = ws

        // 10秒連線超時：若在 CONNECTING 狀態 10 秒後仍未變為 CONNECTED，強制斷開
        connTimeoutJob?.cancel()
        // This uses its own 10 s literal; if the handshake hasn't reached CONNECTED by then, the
        // regular disconnect/reconnect path runs.
        connTimeoutJob = scope.launch {
            delay(10_000L)
            if (state.value == WsState.CONNECTING) {
                Logger.warning("[WsMgr] 連線超時", TAG)
                _handleDisconnection()
            }
        }
    }

    /**
     * Callbacks arrive on OkHttp threads; any state change is relaunched on `scope`, so fields are
     * mutated on the main dispatcher.
     */
    private val _wsListener: WebSocketListener = object : WebSocketListener() {
        override fun onOpen(ws: WebSocket, response: Response) {
            scope.launch {
                if (ws != webSocket) return@launch
                Logger.success("[WsMgr] WS 連線成功", TAG)
                state.value = WsState.CONNECTED

                // A successful open resets backoff and drops any pending reconnect or connect
                // timeout.
                reconnectAttempts = 0
                reconnectJob?.cancel()
                reconnectJob = null
                connTimeoutJob?.cancel()
                connTimeoutJob = null

                // HTTP polling stops as soon as the socket is up, so two transports never run at
                // the same time.
                HttpMgr.stop()
                _startPingTimer()
            }
        }

        override fun onMessage(ws: WebSocket, text: String) {
            Logger.info("[WsMgr] 收到 text: ${text.take(100)}", TAG)
            // Text frames are turned into UTF-8 bytes so both frame kinds go through the same KPS
            // path.
            inbox.offer(ws, text.toByteArray(Charsets.UTF_8))
        }

        override fun onMessage(ws: WebSocket, bytes: ByteString) {
            val size = bytes.size
            Logger.info("[WsMgr] 收到 data: $size bytes", TAG)
            inbox.offer(ws, bytes.toByteArray())
        }

        override fun onClosing(ws: WebSocket, code: Int, reason: String) {
            scope.launch {
                if (ws != webSocket) return@launch
                Logger.warning("[WsMgr] 連線關閉: code=$code", TAG)
                // A server-initiated close is handled like any other drop; `_cleanup` answers it
                // with code 1000.
                _handleDisconnection()
            }
        }

        override fun onFailure(ws: WebSocket, t: Throwable, response: Response?) {
            // 偵測 try_later_auto：取得伺服器要求的最少等待毫秒
            val autoRetryMs = WsHandshake.retryMs(response)

            scope.launch {
                if (ws != webSocket) return@launch
                if (autoRetryMs != null) {
                    Logger.warning(
                        "[WsMgr] try_later_auto：伺服器暫時過載，最少等待 $autoRetryMs 毫秒",
                        TAG,
                    )
                    val ctx = AppContextHolder.context
                    ToastPresenter.show(
                        if (ctx != null) {
                            StringResolver.resolve(ctx, "Server is busy. Reconnecting automatically.")
                        } else {
                            "Server is busy. Reconnecting automatically."
                        },
                        ToastKind.WARNING,
                    )
                } else {
                    Logger.error("[WsMgr] 連線錯誤: ${t.message}", TAG)
                }
                // For example, a try-later hint of 90000 ms in the foreground with 1 attempt gives
                // max(90000, 10000) = 90000 ms.
                _handleDisconnection(fallbackDelayMs = autoRetryMs ?: 0L)
            }
        }
    }

    /**
     * 解開 WS 收到的 KPS 封包並交給 [_handleKpsMsg]；僅處理目前連線的訊息。
     */
    private suspend fun _onWsMsg(ws: WebSocket, bytes: ByteArray) {
        // Frames still queued in the inbox from a replaced socket are dropped here.
        if (ws !== webSocket) return
        LoadingMgr.startLoading()
        try {
            // `isStillCurrent` lets `KPS.open` check whether the socket has been replaced; a
            // failed open yields null and the message is dropped silently.
            val kpsResult = KPS.open(bytes, isStillCurrent = { ws === webSocket })
            val msg = kpsResult.getOrNull() ?: return
            _handleKpsMsg(msg)
        } finally {
            // Runs on every exit, including the early return, so start/stop loading calls stay
            // balanced.
            LoadingMgr.stopLoading()
        }
    }

    /**
     * 依 header 的 `from` 路由 KPS 訊息；帶 `ack_id` 時先回 ack。
     */
    private suspend fun _handleKpsMsg(msg: KPS.Msg) {
        var body = msg.body
        // A missing or non-string `from` becomes "unknown" and ends in the warning branch.
        val from = msg.header["from"] as? String ?: "unknown"

        val ackId = body["ack_id"] as? String
        if (ackId != null) {
            // The ack is sent before routing, so it goes out even when handling later returns
            // early or fails.
            _sendKpsMsg("ack", mapOf("ack_id" to ackId))
        }

        when (from) {
            "connected" -> {
            }
            "file_list_updated" -> {
                // 無法重試新回執時改排程快照
                if (!SyncMgr.retryNewReceipts()) {
                    // When new receipts can't be retried, this push is skipped and a full snapshot
                    // is scheduled instead.
                    PendingRemoteWins.scheduleSnapshot()
                    return
                }
                var listParsedBody = body

                val list = listParsedBody["list"] as? List<Any?>
                if (list != null) {
                    TrustMgr.beginIngest()
                    // Entries in the list that aren't maps are dropped by `filterIsInstance`
                    // before decryption.
                    val decryptedList = LightEnc.decryptList(list.filterIsInstance<Map<String, Any?>>(), LightEnc.ReadContext.PUSH)
                    listParsedBody = listParsedBody.toMutableMap().apply { this["list"] = decryptedList }
                }

                val diff = FileListDiff.parse(listParsedBody)
                SyncMgr.scheduleTrustRefetchIfNeeded()
                if (!diff.isEmpty) {
                    val (ng, pg, tg) =
                        try {
                            // Returns change groups for notes, passwords and 2FA entries; an
                            // IOException schedules a snapshot and emits no events.
                            LocalFileMgr.handleDiff(diff)
                        } catch (e: java.io.IOException) {
                            Logger.error("[WsMgr] 推送本機儲存失敗：$e", TAG)
                            PendingRemoteWins.scheduleSnapshot()
                            return
                        }
                    TrustMgr.flush()
                    // Any trust data that failed to ingest during this push triggers a refetch.
                    if (TrustMgr.consumeIngestFailure()) {
                        TrustMgr.requestRefetch()
                    }
                    SyncMgr.scheduleTrustRefetchIfNeeded()
                    if (ng.hasChanges) _events.emit(WsEvent.NotesChanged(ng))
                    if (pg.hasChanges) _events.emit(WsEvent.PswdsChanged(pg))
                    if (tg.hasChanges) _events.emit(WsEvent.TwoFAsChanged(tg))
                    // Launched separately, so this handler does not wait for the takeover to
                    // finish.
                    scope.launch { SyncMgr.takeoverAPFiles() }
                }
            }
            "app_list_updated" -> {
                val diff = APListDiff.parse(body)
                if (!diff.isEmpty()) {
                    _events.emit(WsEvent.ApListUpdated(diff))
                }
            }
            "share_revoked" -> {
                // A missing `ids` still reaches `ShareMgr` and subscribers as an empty list.
                val ids = body["ids"] as? List<String> ?: emptyList()
                ShareMgr.handleShareRevoked(ids)
                _events.emit(WsEvent.ShareRevoked(ids))
            }
            "share_perm_updated" -> {
                val ids = body["ids"] as? List<String> ?: emptyList()
                // A missing `perm` defaults to "r".
                val perm = body["perm"] as? String ?: "r"
                ShareMgr.handleSharePermUpdated(ids, perm)
                _events.emit(WsEvent.SharePermUpdated(ids, perm))
            }
            "share_received" -> {
                ShareMgr.handleShareReceived()
                _events.emit(WsEvent.ShareReceived)
            }
            "safe_check_dec_req" -> {
                val list = body["list"] as? List<Any?>
                if (list != null) {
                    // Each request is handled in order; without a list, subscribers only hear that
                    // the queue changed.
                    for (req in list) {
                        @Suppress("UNCHECKED_CAST")
                        _handleDecReqItem(req as Map<String, Any?>)
                    }
                } else {
                    _events.emit(WsEvent.DecQueueUpdated)
                }
            }
            "ping" -> {
                val b = body["data"] as? String
                // "pong" answers our own ping; any other ping data is treated as a server ping and
                // gets a pong back.
                if ("pong" == b) {
                    isPinging.value = false
                    _cancelPongTimer()
                } else {
                    _sendKpsMsg("pong")
                }
            }

            else -> Logger.warning("[WsMgr] 未知 KPS 來源：$from", TAG)
        }
    }

    private suspend fun _handleDecReqItem(body: Map<String, Any?>) {
        DecReqMgr.handleReq(body.toMutableMap())
    }

    // ===== KPS 封包（安全管道，內部） =====

    private fun _sendKpsMsg(action: String, body: Map<String, Any?> = emptyMap()) {
        // A fire-and-forget call that does nothing when there is no token or socket; sealing
        // happens on `scope`.
        val token = currToken ?: return
        val ws = webSocket ?: return
        scope.launch {
            if (ws != webSocket || token != currToken) return@launch
            LoadingMgr.startLoading()
            try {
                val bytes = CryptoMgr.sealKps(token, action, body)
                if (bytes == null) {
                    Logger.error("[WsMgr] 無法密封 KPS 操作 $action", TAG)
                    return@launch
                }
                // Checked again after sealing because `sealKps` suspends and the socket or token
                // may have changed meanwhile.
                if (ws != webSocket || token != currToken || !isActive) return@launch
                if (action == "ping") {
                    isPinging.value = true
                    // The pong timer is armed just before the ping is actually sent.
                    _startPongTimer()
                }
                ws.send(bytes.toByteString())
            } finally {
                LoadingMgr.stopLoading()
            }
        }
    }

    // ===== Ping/Pong =====

    private fun _startPingTimer() {
        pingJob?.cancel()
        val ws = webSocket ?: return
        pingJob = scope.launch {
            if (!isActive) return@launch
            delay(WS_PING_ITV)
            // The loop ends as soon as a new socket replaces `ws`; `_cleanup` also cancels it
            // directly.
            while (ws == webSocket) {
                _sendKpsMsg("ping")
                if (!isActive) break
                delay(WS_PING_ITV)
            }
        }
    }

    private fun _startPongTimer() {
        pongJob?.cancel()
        val ws = webSocket ?: return
        pongJob = scope.launch {
            delay(PONG_TIMEOUT)
            // This is skipped if the socket has already been replaced or left CONNECTED.
            if (ws == webSocket && isConnected()) {
                Logger.warning("[WsMgr] Pong 超時，斷開連線", TAG)
                _handleDisconnection()
            }
        }
    }

    private fun _cancelPongTimer() {
        pongJob?.cancel()
        pongJob = null
    }

    // ===== 重連處理 =====

    /** _handleDisconnection：[fallbackDelayMs] 用於 try_later_auto 的基礎等待；與 60s／退避 取 max。 */
    private fun _handleDisconnection(fallbackDelayMs: Long = 0L) {
        _cleanup()
        // Nothing is scheduled after an explicit `disconnect`, after login invalidation, or while
        // HTTP polling is active.
        if (!shouldReconnect || isFallbackMode()) {
            return
        }
        reconnectJob?.cancel()

        val reg = if (isInForeground) {
            _currentReconnectDelay()
        } else {
            // In the background the wait is fixed at 60 s and `reconnectAttempts` is not
            // increased.
            60_000L
        }
        val delayMs = max(fallbackDelayMs, reg)
        // fallbackDelayMs 由 WS 正常關閉給 0、僅 try_later_auto 有正值
        if (isInForeground) {
            // Incremented after computing the delay, so the first reconnect waits 5 s and the next
            // one waits 10 s.
            reconnectAttempts++
        }

        Logger.warning(
            "[WsMgr] ${delayMs / 1000}s 後重連 (第 $reconnectAttempts 次，${if (isInForeground) "前景" else "背景"})",
            TAG
        )

        reconnectJob = scope.launch {
            delay(delayMs)
            // Checked again after the delay because `disconnect` or another connect path may have
            // run in the meantime.
            if (shouldReconnect && state.value == WsState.DISCONNECTED) {
                syncAndConnect(isReconnect = true)
            }
        }
    }

    private fun _currentReconnectDelay(): Long {
        val delayMs = (BASE_RECONNECT_DELAY * RECONNECT_MULTIPLIER.pow(reconnectAttempts)).toLong()
        return min(delayMs, 60_000L)
    }

    /** 簽章失敗時停止 WS，改用 HTTP 輪詢 */
    private fun _switchToFallback() {
        _cleanup()
        reconnectJob?.cancel()
        reconnectJob = null
        // Polling starts only if a token was resolved; `notifyHttpSuccess` is what later moves
        // back to the WebSocket.
        currToken?.let { HttpMgr.start(it) }
    }

    // ===== 公開方法 =====

    /**
     * 同步資料並連線
     * @param isReconnect 傳給外掛載入，標示是否為重連
     */
    suspend fun syncAndConnect(isReconnect: Boolean = false) {
        // A concurrent call returns without emitting any events.
        if (isSyncing) {
            Logger.warning("[WsMgr] 正在同步中，跳過重複呼叫", TAG)
            return
        }
        isSyncing = true
        emitEvent(WsEvent.SyncStarted)
        val guard = API._requestGuard(null)
        // 連線後已重置同步狀態，外掛載入結束時不再重置
        var resetOnExit = true

        try {
            Logger.info("[WsMgr] 開始同步資料並連線...", TAG)

            // 執行完整同步（所有重連都會同步）
            SyncMgr.syncAll()
            // When the guard reports false after the sync, connecting and plugin loading are
            // skipped.
            if (!guard()) return
            Logger.success("[WsMgr] 資料同步完成", TAG)

            if (!AppDataEnvelopePass.ensureDone()) {
                Logger.warning("[WsMgr] App 資料封套改包尚未完成，停止裝置載入與連線", TAG)
                return
            }

            _connect()
            // Cleared before plugin loading so a new sync can start while plugins load;
            // `resetOnExit` stops `finally` from clearing it twice.
            isSyncing = false
            resetOnExit = false

            PluginsViewModel.loadPlugins()
        } finally {
            // 確保狀態一定會被重置，避免永久卡死
            if (resetOnExit) isSyncing = false
            // `SyncCompleted` is emitted on every exit, including early returns and exceptions.
            emitEvent(WsEvent.SyncCompleted)
        }
    }

    // ===== 公開 API =====

    fun disconnect() {
        Logger.info("[WsMgr] 斷開連線", TAG)
        shouldReconnect = false
        currToken = null
        reconnectJob?.cancel()
        reconnectJob = null
        _cleanup()
        HttpMgr.cleanup()

        inbox.close()
        // Cancelling the scope also kills reconnect, ping and pong jobs, the polling collectors
        // and any in-flight sends.
        scope.cancel()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        inbox = _newInbox()

        _observeHttpPolling()
    }

    fun getState(): StateFlow<WsState> = state.asStateFlow()

    fun getConnStatus(): String {
        return when {
            // Order decides priority: offline beats WS, and WS beats HTTP polling.
            isOffline() -> "Offline"
            isConnected() -> "WS"
            isFallbackMode() -> "HTTP Polling"
            else -> "Disconnected"
        }
    }

    fun getEvents(): SharedFlow<WsEvent> = events


    fun isConnected(): Boolean = state.value == WsState.CONNECTED

    fun isConnecting(): Boolean = state.value == WsState.CONNECTING

    /** 是否已退回 HTTP 輪詢 */
    fun isFallbackMode(): Boolean = HttpMgr.isActive.value

    fun isOffline(): Boolean = HttpMgr.isOffline.value

    fun isOnline(): Boolean =
        isConnected() || HttpMgr.isActive.value

    fun isPinging(): StateFlow<Boolean> = isPinging.asStateFlow()

    fun notifyHttpSuccess() {
        // Only when `HttpMgr` reports true and a reconnect is still wanted does polling stop and a
        // full sync and connect start.
        if (HttpMgr.notifyHttpSuccess() && shouldReconnect && state.value == WsState.DISCONNECTED) {
            HttpMgr.stop()
            scope.launch { syncAndConnect(true) }
        }
    }

    fun onAppBg() {
        isInForeground = false
        Logger.info("[WsMgr] App 進入背景", TAG)
    }

    fun onAppForeground() {
        isInForeground = true
        Logger.info("[WsMgr] App 進入前景", TAG)

        // Returning to the foreground tries right away instead of waiting out a pending background
        // delay.
        if (shouldReconnect && state.value == WsState.DISCONNECTED && !isFallbackMode()) {
            scope.launch {
                syncAndConnect(isReconnect = true)
            }
        }
    }

    fun testPing() {
        // Goes through the normal send path, so it also arms the pong timeout.
        _sendKpsMsg("ping")
    }

    internal fun emitEvent(event: WsEvent) {
        // Doesn't suspend, so it can be called from non-suspending code; events are lost when the
        // buffer is full.
        _events.tryEmit(event)
    }
}
