/*
 * Derives a retry delay in milliseconds from a WebSocket handshake response, using either a 503
 * Retry-After header or the JSON error body of a 200 response. A null result means the response
 * gives no retry hint.
 */
package app.evbefen.services

import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import okhttp3.Response
import java.io.IOException

object WsHandshake {
    /** 解析 HTTP 503 或 JSON 體器嘅重試毫秒數 / Parse retry ms from HTTP 503 or JSON body */
    fun retryMs(response: Response?): Long? {
        if (response == null) return null
        if (response.code == 503) {
            // A missing or non-numeric header defaults to 1 second, and the value is clamped to
            // 1–60 s, so "120" gives 60000.
            val retrySec = (response.header("Retry-After")?.toLongOrNull() ?: 1L).coerceIn(1L, 60L)
            return retrySec * 1000L
        }
        if (response.code != 200) return null
        // peekBody reads at most 4096 bytes without consuming the response body.
        val body = try { response.peekBody(4096).string() } catch (_: IOException) { return null }
        val parsed = try { JsonParser.parseString(body) } catch (_: JsonParseException) { return null }
        if (!parsed.isJsonObject) return null
        val obj = parsed.asJsonObject
        val resStatus = obj.get("_res")?.takeIf { it.isJsonPrimitive }?.asString
        if (resStatus != "err") return null
        val code = obj.get("code")?.takeIf{it.isJsonPrimitive && it.asJsonPrimitive.isString}?.asString ?: return null
        val regex = Regex("try_later_auto ([0-9]{1,9}) milliseconds")
        // The whole code must match, so "try_later_auto 250 milliseconds" returns 250.
        val match = regex.matchEntire(code) ?: return null
        return match.groupValues[1].toLong().coerceIn(1L, 60_000L)
    }
}
