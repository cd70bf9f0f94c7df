/*
 * Uploads a diagnostic log to a debug endpoint and returns the six-digit code from the server's
 * reply, enforcing a 60-second cooldown between accepted sends. send checks the cooldown and
 * rejects empty logs, then trims the logs with boundedLogs and posts them as JSON with the
 * reporter fields. It validates the reply and, only on success, stores a new cooldown deadline
 * that cooldownRemaining reads back.
 */
package app.evbefen.services

import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

/**
 * Diagnostic upload — POST /debug.
 *
 * Sends the diagnostic log blob and, on success, returns the 6-digit `code`
 * from the response.
 */
object DebugReportAPI {
    private const val TIMEOUT_SEC = 30L
    /**
     * Evaluated once when the object is first used: ServerOverride.base plus "/debug" if it is
     * non-null, otherwise the fixed default.
     */
    val ENDPOINT = ServerOverride.base?.let { "$it/debug" } ?: "https://reports.example/debug"

    /** 60 s cooldown between accepted sends. */
    private const val COOLDOWN_KEY = "kl.debug_report_cooldown_until"
    /**
     * The stored value is an absolute epoch-millisecond deadline, not a duration.
     */
    private const val COOLDOWN_MS = 60_000L

    private val jsonType = "application/json".toMediaType()
    private val gson = Gson()
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SEC, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SEC, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_SEC, TimeUnit.SECONDS)
        .build()

    /** Max UTF-8 bytes of the uploaded log blob. */
    private const val MAX_LOG_BYTES = 262_144
    private const val TRUNCATION_MARKER = "[Earlier debug logs were truncated]\n"

    /** UTF-8-safe tail of the final body; marker counts against the budget. */
    fun boundedLogs(logs: String, maxBytes: Int = MAX_LOG_BYTES): String {
        val bytes = logs.toByteArray(Charsets.UTF_8)
        if (bytes.size <= maxBytes) return logs
        val marker = TRUNCATION_MARKER.toByteArray(Charsets.UTF_8)
        // When the budget cannot even hold the marker, the bare tail is returned without it.
        if (maxBytes < marker.size) return utf8Suffix(bytes, maxBytes)
        return TRUNCATION_MARKER + utf8Suffix(bytes, maxBytes - marker.size)
    }

    private fun utf8Suffix(bytes: ByteArray, n: Int): String {
        if (n <= 0) return ""
        // Example: 300000 bytes with n = 262144 gives start = 37856; skipping continuation bytes
        // can shorten the result below n but never lengthen it.
        var start = (bytes.size - n).coerceAtLeast(0)
        // Advance past continuation bytes so we never start mid-codepoint.
        while (start < bytes.size && (bytes[start].toInt() and 0xC0) == 0x80) start++
        return String(bytes, start, bytes.size - start, Charsets.UTF_8)
    }

    data class Reporter(val safeId: String, val nickname: String)

    /** Whole seconds until the 60 s cooldown clears. */
    fun cooldownRemaining(): Int {
        /**
         * A missing or unparsable stored value counts as 0, which means no cooldown.
         */
        val until = KeychainMgr.getString(COOLDOWN_KEY)?.toLongOrNull() ?: 0L
        val ms = until - System.currentTimeMillis()
        /**
         * Rounds up, so 1500 ms left reports 2 seconds; a deadline already passed reports 0.
         */
        return if (ms < 0) 0 else Math.ceil(ms / 1000.0).toInt()
    }

    internal suspend fun send(
        logs: String,
        reporter: Reporter,
        client: OkHttpClient = httpClient,
    ): Result<Int> = withContext(Dispatchers.IO) {
        val remaining = cooldownRemaining()
        if (remaining > 0) return@withContext Result.failure(Exception("cooldown:$remaining"))
        if (logs.isEmpty()) return@withContext Result.failure(Exception("empty_logs"))

        try {
            val body = gson.toJson(
                mapOf(
                    "app" to "evbefen",
                    "platform" to "android",
                    "app_version" to "5.9.13 (263390032)",
                    "safe_id" to reporter.safeId,
                    "nickname" to reporter.nickname,
                    "logs" to boundedLogs(logs),
                )
            )
            val request = Request.Builder()
                .url(ENDPOINT)
                .post(body.toRequestBody(jsonType))
                .header("Accept", "application/json")
                .build()

            client.newCall(request).execute().use { response ->
                val httpCode = response.code
                // Any status other than 200 fails, including other 2xx codes.
                if (httpCode != 200) throw Exception("HTTP $httpCode")

                val json = JsonParser.parseString(
                    BoundedHTTP.string(response.body, BoundedHTTP.Limit.CONTROL)
                ).asJsonObject
                if (json.get("_res")?.asString != "ok") {
                    // When "_res" is not "ok", the server's "code" value becomes the error
                    // message.
                    throw Exception(json.get("code")?.asString ?: "invalid_response")
                }
                val code = json.get("code")?.asInt
                // Only codes from 100000 to 999999 are accepted.
                if (code == null || code !in 100_000..999_999) {
                    throw Exception("invalid_response")
                }
                // The cooldown is written only after a validated success, so a failed send can be
                // retried at once.
                KeychainMgr.setString(
                    COOLDOWN_KEY,
                    (System.currentTimeMillis() + COOLDOWN_MS).toString()
                )
                Result.success(code)
            }
        } catch (e: BoundedHTTP.TooLarge) {
            // Placed before the general catch so an oversized response body reports
            // "invalid_response".
            Result.failure(Exception("invalid_response"))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
