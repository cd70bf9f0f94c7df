/*
 * Connects the app to the server in two steps: a clock check over GET /clock, then a handshake
 * over POST /handshake that sends the device's public keys and name and stores the temporary id it
 * gets back. _handshake runs _checkClock first and skips the post when a connection id already
 * exists. Both functions record connId and a request guard at the start. They return false without
 * any banner when the guard fails or connId has changed after a network wait. Other failures show
 * a banner, write a log entry and return false, while success sets _isHttpConnected to true.
 */
package app.evbefen.services

import android.os.Build
import app.evbefen.passwordgen.BannerManager
import banner.MessageType
import com.google.gson.Gson

private const val TAG = "API"
/**
 * Used only to parse the JSON reply from /clock; handshake replies are MsgPack and go through
 * _respUnpack.
 */
private val clockGson = Gson()

// ============================================================
// 時鐘校準檢查 (GET /clock)
// ============================================================
internal suspend fun API._checkClock(): Boolean {
    // The guard and connId are taken before any await, so later checks can tell whether this
    // request is still current.
    val requestGuard = requestGuardFactory(null)
    val id = connId
    val clockUrl = url("/clock")
    // A reply that exceeds the size limit is reported as invalid time data, not as a connection
    // failure.
    val r = try { _httpGet(clockUrl) } catch (_: BoundedHTTP.TooLarge) {
        if (requestGuard() && connId == id) {
            BannerManager.addMessage(StringResources.getString("Server returned invalid time data."), MessageType.WARNING)
        }
        return false
    }
    if (r == null) {
        if (requestGuard() && connId == id) {
            BannerManager.addMessage(StringResources.getString("Unable to connect to server for clock check."), MessageType.WARNING)
            Logger.warning("[$TAG] 無法連線伺服器進行時鐘檢查", TAG)
        }
        return false
    }
    val body = r.first; val code = r.second
    // If the request is no longer current, it returns false silently so an old reply cannot post a
    // banner.
    if (!requestGuard() || connId != id) return false
    if (code != 200) {
        BannerManager.addMessage(StringResources.getString("Server returned an error during clock check."), MessageType.WARNING)
        Logger.warning("[$TAG] 時鐘檢查時伺服器回傳錯誤: HTTP $code", TAG)
        return false
    }

    // The reply is rejected when it fails to parse, is not a JSON object, or lacks "_res":"ok".
    val sMap = try { @Suppress("UNCHECKED_CAST") clockGson.fromJson(String(body, Charsets.UTF_8), Map::class.java) as? Map<Any?, Any?> } catch (_: Exception) { null }
    if (sMap == null || sMap["_res"] != "ok") {
        BannerManager.addMessage(StringResources.getString("Server returned invalid time data."), MessageType.WARNING)
        Logger.warning("[$TAG] 伺服器回傳無效時間資料", TAG)
        return false
    }
    // Gson reads JSON numbers in an untyped map as Double, so ts is read through Number and
    // truncated to a Long.
    val sTs = (sMap["ts"] as? Number)?.toLong() ?: run {
        BannerManager.addMessage(StringResources.getString("Server returned invalid time data."), MessageType.WARNING)
        Logger.warning("[$TAG] 伺服器回傳無效時間戳", TAG)
        return false
    }

    // Local time in whole seconds, so drift is in seconds, matching the log and the limits below.
    val localTs = System.currentTimeMillis() / 1000
    // subtractExact throws instead of wrapping, so a wildly out-of-range ts cannot wrap around to
    // a small drift that passes.
    val drift = try { Math.subtractExact(localTs, sTs) } catch (_: ArithmeticException) {
        BannerManager.addMessage(StringResources.getString("Server returned invalid time data."), MessageType.WARNING)
        Logger.warning("[$TAG] 伺服器時間戳差值溢出", TAG)
        return false
    }
    Logger.info("[$TAG] 時鐘檢查: local=$localTs, server=$sTs, drift=${drift}s", TAG)

    // 10 分鐘硬性上限
    val maxDriftSec = 10 * 60
    // The limit applies in both directions: local 1000 and server 300 give a drift of 700, which
    // fails here.
    if (drift < -maxDriftSec || drift > maxDriftSec) {
        BannerManager.addMessage(
            StringResources.getString("Your device clock is more than %d minutes off. Please check your time settings.", maxDriftSec / 60),
            MessageType.WARNING)
        Logger.error("[$TAG] 裝置時鐘偏差超過 ${maxDriftSec / 60} 分鐘", TAG)
        return false
    }

    // 正向漂移 (裝置前走 3 分鐘) → Danger 警告
    if (drift > 180) {
        // A device ahead by 181 to 600 s fails, while a device behind by up to 600 s passes; for
        // example, a drift of -300 succeeds.
        BannerManager.showDanger(
            StringResources.getString("Your device clock is %ds ahead of server time. Please sync your clock.", drift))
        Logger.error("[$TAG] 裝置時鐘領先伺服器時間 ${drift}s", TAG)
        return false
    }

    Logger.success("[$TAG] 時鐘檢查通過", TAG)
    // Passing the clock check on its own marks HTTP as connected.
    _isHttpConnected.value = true
    return true
}

// ============================================================
// 握手 (POST /handshake)
// ============================================================
private fun _deviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

internal suspend fun API._handshake(): Boolean {
    val requestGuard = requestGuardFactory(null)
    val id = connId
    if (!requestGuard()) return false
    // 已有連線 ID 即視為已握手
    if (!connId.isNullOrEmpty()) {
        _isHttpConnected.value = true; return true
    }

    // 必要條件：時鐘校準
    Logger.info("[$TAG] 需要握手，正在檢查時鐘...", TAG)
    val clockOk = _checkClock()
    // _checkClock suspends, so currency is checked again before its result is used.
    if (!requestGuard() || connId != id) return false
    if (!clockOk) { Logger.error("[$TAG] 時鐘檢查失敗", TAG); return false }

    val signPk = CryptoMgr.signPk()
    val encPk = CryptoMgr.encPk()
    if (signPk == null || encPk == null) {
        BannerManager.showDanger(StringResources.getString("Encryption keys are not ready. Please restart the app."))
        Logger.error("[$TAG] 加密金鑰尚未就緒", TAG); return false
    }
    val req = MsgPack.pack(mapOf(
        "sign_pk" to signPk,
        "enc_pk" to encPk,
        "name" to _deviceName()
    ))
    if (req == null) { Logger.error("[$TAG] 打包握手資料失敗", TAG); return false }

    val handshakeUrl = url("/handshake")
    val r = try {
        // The lambda lets the post keep checking currency; CONTROL sets the size limit that raises
        // TooLarge.
        _httpPost(handshakeUrl, req, { requestGuard() && connId == id }, BoundedHTTP.Limit.CONTROL)
    } catch (_: BoundedHTTP.TooLarge) {
        if (requestGuard() && connId == id) {
            BannerManager.showDanger(StringResources.getString("Server returned malformed data."))
        }
        return false
    }
    if (r == null) {
        // The connection-failure banner is also held back while SecureStoreGate is not ready.
        if (SecureStoreGate.isReady() && requestGuard() && connId == id) {
            BannerManager.showDanger(StringResources.getString("Unable to connect to server. Please check your internet connection."))
            Logger.error("[$TAG] 無法連線伺服器進行握手", TAG)
        }
        return false
    }
    val body = r.first; val code = r.second
    if (!requestGuard() || connId != id) return false

    if (code != 200) {
        // For example, 503 maps to the server-error text and 404 to "Connection failed (HTTP
        // 404)."
        val msg = when {
            code == 401 -> StringResources.getString("Authentication failed.")
            code == 403 -> StringResources.getString("Access denied by server.")
            code >= 500 -> StringResources.getString("Server error. Please try again later.")
            else -> StringResources.getString("Connection failed (HTTP %d).", code)
        }
        BannerManager.showDanger(msg)
        Logger.error("[$TAG] 握手: $msg", TAG)
        return false
    }

    // On null, _respUnpack has already shown a banner and written a log entry.
    val r2 = _respUnpack(body) ?: return false
    val tid = r2["tmp_id"] as? String
    // An empty tmp_id is rejected just like a missing one.
    if (tid.isNullOrEmpty()) {
        BannerManager.showDanger(StringResources.getString("Server returned invalid connection data."))
        Logger.error("[$TAG] 伺服器回傳無效連線資料", TAG)
        return false
    }
    CryptoMgr.setTmpId(tid)
    Logger.success("[$TAG] 握手完成，已建立臨時連線", TAG)
    _isHttpConnected.value = true
    return true
}

// ============================================================
// 回應解析與錯誤轉譯
// ============================================================
@Suppress("UNCHECKED_CAST")
private fun _respUnpack(data: ByteArray): Map<String, Any>? {
    // Any result that is not a map, including null, becomes null; the generic cast is unchecked,
    // so keys are not verified to be Strings.
    val r = MsgPack.unpack(data) as? Map<String, Any>
    if (r == null) {
        BannerManager.showDanger(StringResources.getString("Server returned malformed data."))
        Logger.error("[$TAG] 伺服器回傳格式錯誤的資料", TAG); return null
    }
    if (r["_res"] == "err") {
        val c = r["code"] as? String
        val m = r["msg"] as? String
        // With both fields present the text is "[c] m", with only msg it is m, with only code it
        // is "[c]", and with neither it is "Unknown server error".
        val msg = when {
            c.isNullOrEmpty() -> m ?: "Unknown server error"
            m.isNullOrEmpty() -> "[$c]"
            else -> "[$c] $m"
        }
        BannerManager.showDanger(msg)
        Logger.error("[$TAG] 請求失敗：$msg", TAG)
        return null
    }
    return r
}
