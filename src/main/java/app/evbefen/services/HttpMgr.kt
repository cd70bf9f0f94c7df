/*
 * Runs two repeating jobs on a main-thread supervisor scope while active: a ping loop that checks
 * either the logged-in session or plain server reachability and clock, and a poll loop that only
 * emits tick events for a collector elsewhere. start records the token, emits one poll at once,
 * then launches both loops, while stop and cleanup cancel them. A simple-ping failure or large
 * clock drift sets the offline flag and cancels both loops, which come back only through
 * notifyHttpSuccess. A failed session ping instead drops the token, so later pings fall back to
 * the simple ping.
 */
package app.evbefen.services

import app.evbefen.passwordgen.BannerLevel
import app.evbefen.passwordgen.BannerManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.RealCall

/**
 * HTTP 服務管理器 — 單例。
 *
 * 啟動後同時執行兩個定期任務：
 *   1. ping  — 每 [PING_ITV] ms 一次；有登入 token 時走 KPS ping，否則走簡易 ping。
 *   2. poll  — 每 [POLL_ITV] ms 發射一次 [decQueueEvents]。
 *
 * HTTP 請求成功時呼叫 notifyHttpSuccess()；
 * 若原為離線，清除離線狀態並立即重啟 ping；已啟動時一併重啟 poll。
 */
object HttpMgr {
    private const val TAG = "HttpMgr"
    /**
     * Each loop delays after its work finishes, so the real ping period is the ping's own duration
     * plus this interval.
     */
    private const val PING_ITV = 5_000L
    private const val POLL_ITV = 3_000L

    /** 裝置時間與伺服器時間差距的門檻（秒）。 */
    private const val CLOCK_DRIFT_WARNING = 600L  // 10 分
    /**
     * Drift is device minus server seconds: beyond 600 either way is a warning, ahead by 181 to
     * 600 is danger, and behind by up to 600 passes.
     */
    private const val CLOCK_DRIFT_DANGER  = 180L   // 3 分

    // ── 狀態旗標 ────────────────────────────────────────────────

    private val _isActive = MutableStateFlow(false)
    val isActive: StateFlow<Boolean> = _isActive.asStateFlow()

    private val _isOffline = MutableStateFlow(false)
    val isOffline: StateFlow<Boolean> = _isOffline.asStateFlow()

    private val _isPinging = MutableStateFlow(false)
    val isPinging: StateFlow<Boolean> = _isPinging.asStateFlow()

    /** KPS ping 失敗（登入已失效）時發射。 */
    private val _loginInvalidEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val loginInvalidEvents: SharedFlow<Unit> = _loginInvalidEvents.asSharedFlow()

    /**
     * With one extra buffer slot tryEmit never suspends; if the slot is still full the tick is
     * dropped, and with no collector it is lost.
     */
    private val _decQueueEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val decQueueEvents: SharedFlow<Unit> = _decQueueEvents.asSharedFlow()

    // ── 內部狀態 ─────────────────────────────────────────────────

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * A null job means its loop is stopped: deferPing does nothing without a ping job, and
     * notifyHttpSuccess relaunches polling only when the poll job is null.
     */
    private var pingJob: Job? = null
    private var pollJob: Job? = null
    // 登入 token；非 null 時 ping 走 KPS ping
    private var currToken: String? = null

    // ── 公開 API ──────────────────────────────────────────────────

    /**
     * 啟動 HTTP 心跳與 poll。
     * 第一次 ping 在 ping 迴圈中非同步執行，不阻塞呼叫方。
     * 已啟動時為 no-op。
     */
    fun start(token: String) {
        // Repeated start calls keep the first token; a new token takes effect only after stop or
        // cleanup.
        if (_isActive.value) return
        currToken = token
        _isActive.value = true
        _isOffline.value = false

        // 第一次 poll
        _poll()

        // The old poll job is cancelled first so two loops never emit ticks at the same time.
        pollJob?.cancel()
        pollJob = scope.launch {
            while (isActive) { delay(POLL_ITV); _poll() }
        }

        // 將第一次 ping 交給 ping loop
        _startPing()
    }

    /** 停止所有 HTTP 活動。未啟動時為 no-op。 */
    fun stop() {
        if (!_isActive.value) return
        pollJob?.cancel(); pollJob = null
        _stopPing()
        _isActive.value = false
    }

    /**
     * 延遲下次 ping。
     * 已啟動且有 ping 任務時，取消排程中的 ping 並啟動新的，計時器從現在重設。
     */
    fun deferPing() {
        // Going offline nulls pingJob, so this is also ignored while offline.
        if (!_isActive.value || pingJob == null) return
        _startPing(immediate = false)
    }

    /**
     * HTTP 請求成功時呼叫。
     * 若原為離線，清除離線狀態並立即重啟 ping；已啟動時一併重啟 poll。
     * 回傳是否從離線恢復且有登入 token。
     */
    fun notifyHttpSuccess(): Boolean {
        // Acts only on the offline-to-online transition.
        if (!_isOffline.value) return false
        _isOffline.value = false
        _startPing()
        if (_isActive.value && pollJob == null) pollJob = scope.launch {
            while (isActive) { delay(POLL_ITV); _poll() }
        }
        // Returns false when the token was cleared, for example by an earlier failed KPS ping.
        return currToken != null
    }

    /** 停止並清理登入相關狀態。 */
    fun cleanup() {
        stop()
        currToken = null
        _isOffline.value = false
    }

    // ── 私有 ─────────────────────────────────────────────────────

    private fun _startPing(immediate: Boolean = true) {
        // Cancelling first keeps at most one ping loop, and restarting resets its timer.
        _stopPing()
        pingJob = scope.launch {
            if (immediate) _ping()
            while (isActive) { delay(PING_ITV); _ping() }
        }
    }

    private fun _stopPing() {
        pingJob?.cancel(); pingJob = null
    }

    private suspend fun _ping() {
        // Both flags are cleared in finally, so a ping cancelled mid-request still ends the
        // loading state.
        _isPinging.value = true
        LoadingMgr.startLoading()
        try {
            if (currToken != null) {
                val ok = _kpsPing()
                if (!ok) {
                    Logger.warning("[HTTP] KPS ping 失敗，登入已失效", TAG)
                    // Clearing the token makes the next iteration run the simple ping; the offline
                    // flag is left unchanged.
                    _onLoginInvalid()
                }
            } else {
                _simplePing()
            }
        } finally {
            _isPinging.value = false
            LoadingMgr.stopLoading()
        }
    }

    private suspend fun _kpsPing(): Boolean {
        val result = API.post("ping", emptyMap(), silentErr = true)
        // A request failure counts as login invalid, the same as a data field other than "pong".
        if (result.exceptionOrNull() != null) return false
        if ((result.getOrThrow()["data"] as? String) == "pong") {
            if (_isOffline.value) _isOffline.value = false
            return true
        }
        return false
    }

    private fun _onLoginInvalid() {
        currToken = null
        _loginInvalidEvents.tryEmit(Unit)
    }

    private fun _poll() {
        _decQueueEvents.tryEmit(Unit)
    }

    // ── 離線狀態觸發器 ────────────────────────────────────────────────

    /** 標記離線並停止 ping 與 poll。由簡易 ping 在失敗或時鐘偏差過大時呼叫。 */
    private fun _markOffline() {
        // A second trigger while already offline logs nothing and changes nothing.
        if (_isOffline.value) return
        Logger.warning("[HTTP] 標記為離線", TAG)
        _isOffline.value = true
        _stopPing()
        pollJob?.cancel(); pollJob = null
    }

    private val _pingClient = OkHttpClient()

    /** 簡易 ping — 用於未登入狀態；失敗或時鐘偏差過大時標記 offline。 */
    private suspend fun _simplePing() {
        val url = API.url("/ping")
        try {
            // The blocking call runs on the IO dispatcher, use closes the response, and the body
            // is read under the CONTROL limit.
            val (code, body) = withContext(Dispatchers.IO) {
                val req = Request.Builder().url(url).method("GET", null).build()
                RealCall(_pingClient, req, false).execute().use { resp ->
                    Pair(resp.code, BoundedHTTP.string(resp.body, BoundedHTTP.Limit.CONTROL))
                }
            }
            // A non-200 status is thrown so it reaches the catch below and marks offline.
            if (code != 200) throw Exception("HTTP $code")
            // body 的第一個欄位為伺服器 Unix 時間（秒）
            body?.split(" ")?.firstOrNull()?.toLongOrNull()?.let { serverTs ->
                val drift = Math.subtractExact(System.currentTimeMillis() / 1000, serverTs)
                // Example: a device 300 s ahead gives drift 300, misses the first branch, hits the
                // second, shows the danger banner and goes offline; 300 s behind gives -300,
                // matches neither, and succeeds.
                when {
                    drift < -CLOCK_DRIFT_WARNING || drift > CLOCK_DRIFT_WARNING -> {
                        Logger.warning("[HTTP] 裝置時鐘偏差超過 10 分鐘", TAG)
                        BannerManager.addMessage(
                            translate("Device clock off by >10min. Please check time settings."),
                            BannerLevel.WARNING
                        )
                        _markOffline()
                        return
                    }
                    drift > CLOCK_DRIFT_DANGER -> {
                        Logger.error("[HTTP] 裝置時鐘領先伺服器 ${drift}s", TAG)
                        BannerManager.showDanger(translate("Device clock is ahead by %ds. KPS requests may fail.", drift))
                        _markOffline()
                        return
                    }
                }
            }
            // Reached on a 200 reply with acceptable drift, or when the body has no leading
            // number.
            if (_isOffline.value) _isOffline.value = false
        } catch (e: CancellationException) {
            // Rethrown so cancelling the ping job is not treated as a failed ping that marks
            // offline.
            throw e
        } catch (e: Exception) {
            Logger.error("[HTTP] 簡易 ping 失敗：${e.message}", TAG)
            // This also catches the overflow that subtractExact throws for an extreme timestamp.
            _markOffline()
        }
    }

    /** 立即觸發一次 dec 佇列輪詢。 */
    fun triggerDecQueuePoll() {
        _poll()
    }
}
