package app.evbefen.services

import android.net.Uri
import java.net.URISyntaxException
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.regex.Pattern

// QRCodeHandler.kt — QR code 解析與分流處理
//
// - 辨識 EvbeFen 連結和 2FA（otpauth）碼
// - 產生 AppAuth 與委派 SSO 的返回網址
// - evbefen://recover?encrypt_sk=<base64>

object QRCodeHandler {

    private const val TAG = "QRCodeHandler"
    /**
     * Upper bound on the encoded result in characters, checked in delegatedSSOReturnUri after
     * encoding and separately from the raw byte limit.
     */
    private const val DELEGATED_MAX_ENCODED_RESULT_CHARS = 21846
    /**
     * Decoded request cap; parseDelegatedSSO also turns it into an encoded length cap,
     * _base64URLLength(4096) = 1365*4 + 2 = 5462 characters.
     */
    private const val DELEGATED_MAX_REQUEST_BYTES = 4096
    private const val DELEGATED_MAX_WRAPPER_BYTES = 16 * 1024
    private const val DELEGATED_MAX_RETURN_URI_BYTES = 2 * 1024
    private const val DELEGATED_MAX_CALLBACK_URI_BYTES = 24 * 1024
    /**
     * The recovery value must decode to exactly this many bytes.
     */
    private const val RECOVERY_KEY_BYTES = 32

    /** 返回網址上用來附加結果的 query 參數名稱。 */
    private const val APP_AUTH_RESULT_QUERY_NAME = "evbefen_result"

    internal data class AppAuthLink(
        val tmpId: String,
        val returnUri: String?
    )

    internal data class DelegatedSSOLink(val request: ByteArray)

    /**
     * handle always returns one of these; Unknown carries the raw scanned text for anything
     * unrecognised or rejected.
     */
    sealed class Result {
        data class AppAuth(val tmpId: String, val returnUri: String?) : Result()
        data class DelegatedAuth(val request: ByteArray) : Result()
        data class TwoFA(val uri: String) : Result()
        /**
         * @param encSkB64  base64 編碼的 encSk，解碼後為 32 bytes。
         */
        data class Recovery(val encSkB64: String) : Result()
        data class Unknown(val content: String) : Result()
    }

    private val RECOVERY_KEY_BASE64 = Regex("")

    // Android 的 Base64 解碼器（NO_WRAP）
    internal val androidDecoder: (String) -> ByteArray = { android.util.Base64.decode(it, android.util.Base64.NO_WRAP) }

    /**
     * Returns true only when not in preview mode.
     */
    fun shouldCopyUnknown(previewMode: Boolean): Boolean = !previewMode

    /**
     * 將 AppAuth 結果附加到返回網址的 query，保留其他參數與 fragment，並移除既有的 evbefen_result。
     */
    internal fun appAuthReturnUri(baseUri: String, jwt: ByteArray?): String? {
        // A null jwt returns baseUri unchanged and unvalidated, before any parsing.
        val authBytes = jwt ?: return baseUri
        return try {
            // java.net.URI is used only to check syntax and require a scheme; the rewrite works on
            // the raw string, so existing percent-encoding is kept.
            val uri = java.net.URI(baseUri)
            if (uri.scheme == null) return null
            val fragmentIndex = baseUri.indexOf('#')
            val withoutFragment = if (fragmentIndex >= 0) baseUri.substring(0, fragmentIndex) else baseUri
            val fragment = if (fragmentIndex >= 0) baseUri.substring(fragmentIndex) else ""
            val queryIndex = withoutFragment.indexOf('?')
            val pathAndQuery = if (queryIndex >= 0) withoutFragment.substring(0, queryIndex) else withoutFragment
            val query = if (queryIndex >= 0) withoutFragment.substring(queryIndex + 1) else ""
            val parts = if (query.isEmpty()) {
                mutableListOf<String>()
            } else {
                // Names are compared after decoding, so an encoded spelling of evbefen_result is
                // also removed; a part without '=' counts entirely as its name.
                query.split('&').filterTo(mutableListOf<String>()) { part ->
                    _decodeQueryPart(part.substringBefore('=', part)) != APP_AUTH_RESULT_QUERY_NAME
                }
            }
            // The result always goes last; an empty jwt array yields an empty value.
            parts.add("$APP_AUTH_RESULT_QUERY_NAME=${_base64URLWithoutPadding(authBytes)}")
            "$pathAndQuery?${parts.joinToString("&")}$fragment"
        } catch (_: Exception) {
            null
        }
    }

    internal fun delegatedSSOReturnUri(baseUri: String, jwt: ByteArray?, cancelled: Boolean = false): String? {
        return try {
            // The length is measured in UTF-8 bytes before any parsing.
            if (baseUri.toByteArray(Charsets.UTF_8).size > DELEGATED_MAX_RETURN_URI_BYTES) return null
            // _validatedReturnUri returns its input or null, so this rejects both denied schemes
            // and surrounding whitespace.
            if (_validatedReturnUri(baseUri) != baseUri) return null
            // URI 不可包含 user info、query 或 fragment，結果只放在 evbefen_result
            val uri = java.net.URI(baseUri)
            // The result is appended with '?', so a base that already has a query or fragment
            // would produce a malformed callback.
            if (
                uri.scheme == null ||
                uri.userInfo != null ||
                uri.rawQuery != null ||
                uri.rawFragment != null
            ) return null

            // A cancel that also carries a jwt is contradictory and returns null.
            val result = when {
                cancelled -> {
                    if (jwt != null) return null
                    "cancel"
                }
                // A non-cancelled callback needs between 1 and 16 KiB of payload.
                jwt == null || jwt.isEmpty() || jwt.size > DELEGATED_MAX_WRAPPER_BYTES -> return null
                else -> {
                    val encodedJwt = _base64URLWithoutPadding(jwt)
                    if (encodedJwt.length > DELEGATED_MAX_ENCODED_RESULT_CHARS) return null
                    encodedJwt
                }
            }
            // The value is not percent-encoded; "cancel" and the base64url alphabet need no
            // escaping.
            val callback = "$baseUri?$APP_AUTH_RESULT_QUERY_NAME=$result"
            // A last cap on the whole callback string, in UTF-8 bytes.
            if (callback.toByteArray(Charsets.UTF_8).size > DELEGATED_MAX_CALLBACK_URI_BYTES) null else callback
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Branches are tried in order and the first match wins; otpauth and otpauth-migration text
     * passes through unparsed as TwoFA.
     */
    fun handle(code: String): Result = when {
        code.startsWith("") -> _parseAppAuth(code)
        code.startsWith("evbefen://") -> _parseEvbeFenLink(code)
        code.startsWith("otpauth://") || code.startsWith("otpauth-migration://") ->
            Result.TwoFA(code)
        else -> Result.Unknown(code)
    }

    private fun _parseAppAuth(content: String): Result {
        val link = parseAppAuth(content)
            ?: return Result.Unknown(content)
        return Result.AppAuth(link.tmpId, link.returnUri)
    }

    /**
     * 解析 EvbeFen 專屬網址，依 host 交給對應的 parser。
     */
    private fun _parseEvbeFenLink(content: String): Result = try {
        // Parsed with Android's Uri; a missing host gives Unknown, and any exception is caught
        // below as Unknown.
        val host = Uri.parse(content).host ?: return Result.Unknown(content)
        when (host) {
            "" -> _parseAppAuth(content)
            "sso-request" -> parseDelegatedSSO(content)
                ?.let { Result.DelegatedAuth(it.request) }
                ?: Result.Unknown(content)
            "recover" -> parseRecoveryKey(content)
                ?.let { Result.Recovery(it) }
                ?: Result.Unknown(content)
            else -> {
                // Only the host is logged, not the full content.
                Logger.warning("[QRHandler] 未知的 EvbeFen 連結：$host", TAG)
                Result.Unknown(content)
            }
        }
    } catch (_: Exception) {
        Result.Unknown(content)
    }

    /**
     * 解析 AppAuth 連結：只接受 tmp_id 與至多一個 return_url，
     * 有其他參數或格式不符時回傳 null。
     */
    internal fun parseAppAuth(code: String): AppAuthLink? { return try {
        val uri = java.net.URI(code)
        // Lowercasing with Locale.ROOT makes matching case-insensitive without depending on the
        // device locale.
        val scheme = uri.scheme?.lowercase(Locale.ROOT)
        val host = uri.host?.lowercase(Locale.ROOT)
        if ((scheme == "" && host == "login") || (scheme == "evbefen" && host == "")) {
            // Keys and values are URL-decoded, and repeated keys collect their values in order.
            val params = _parseQuery(uri.rawQuery)
            // Any parameter name other than these two rejects the whole link.
            if (params.keys.any { it !in setOf("tmp_id", "return_url") }) return null
            // Only the first tmp_id is used; an empty value rejects the link.
            val tmpId = params["tmp_id"]?.firstOrNull()?.takeIf { it.isNotEmpty() } ?: return null
            val returnUris = params["return_url"].orEmpty()
            if (returnUris.size > 1) return null
            // The return inside let exits parseAppAuth with null when the return URL fails
            // validation.
            val returnUrl = returnUris.firstOrNull()?.let { _validatedReturnUri(it) ?: return null }
            AppAuthLink(tmpId = tmpId, returnUri = returnUrl)
        } else {
            null
        }
    } catch (_: Exception) { null }
    }

    // parse evbefen://sso-request?request=<base64url REQUEST>
    internal fun parseDelegatedSSO(code: String): DelegatedSSOLink? { return try {
        val uri = java.net.URI(code)
        // Unlike parseAppAuth, scheme and host are compared case-sensitively; a trailing "/"
        // counts as a path and is rejected.
        if (
            uri.scheme != "evbefen" ||
            uri.host != "sso-request" ||
            uri.rawFragment != null ||
            uri.userInfo != null ||
            uri.port != -1 ||
            uri.rawPath.orEmpty().isNotEmpty()
        ) return null
        val query = uri.rawQuery ?: return null
        // Exactly one raw, undecoded parameter named request is allowed.
        if (!query.startsWith("request=") || '&' in query) return null
        val encoded = query.substringAfter("request=")
        // The length check runs before decoding, so oversized input is never decoded.
        if (
            encoded.isEmpty() ||
            '=' in encoded ||
            encoded.length > _base64URLLength(DELEGATED_MAX_REQUEST_BYTES) ||
            !BASE64_URL_WITHOUT_PADDING.matches(encoded)
        ) return null

        // 解碼後再檢查位元組數
        val request = _decodeBase64URLWithoutPadding(encoded)
            ?: return null
        // The decoded size is checked too, because the character cap alone allows slightly more
        // bytes.
        if (request.isEmpty() || request.size > DELEGATED_MAX_REQUEST_BYTES) return null
        // 重新編碼必須與原字串相同，拒絕非正規的編碼
        if (_base64URLWithoutPadding(request) != encoded) return null

        DelegatedSSOLink(request)
    } catch (_: Exception) {
        null
    }
    }

    /**
     * 解析 evbefen://recover?encrypt_sk=...，解碼後須為 32 bytes。
     * 直接返回 base64 字串，不在此解密。
     */
    fun parseRecoveryKey(code: String, decode: (String) -> ByteArray = androidDecoder): String? { return try {
        // Scheme and host match case-insensitively here; only IllegalArgumentException and
        // URISyntaxException are caught, so other exceptions, including any from decode,
        // propagate.
        val uri = java.net.URI(code)
        if (
            !uri.scheme.equals("evbefen", ignoreCase = true) ||
            !uri.host.equals("recover", ignoreCase = true) ||
            uri.userInfo != null ||
            uri.port != -1 ||
            !uri.rawPath.orEmpty().isEmpty() ||
            uri.rawFragment != null
        ) return null
        val query = uri.rawQuery ?: return null
        if ('&' in query) return null
        // '+' characters are removed before decoding instead of being turned into spaces.
        val name = java.net.URLDecoder.decode(
            query.substringBefore('=', query).replace("+", ""),
            "UTF-8"
        )
        // A bare "encrypt_sk" with no '=' is rejected.
        if (name != "encrypt_sk" || '=' !in query) return null
        val value = java.net.URLDecoder.decode(
            query.substringAfter('=', query).replace("+", ""),
            "UTF-8"
        )
        if (!RECOVERY_KEY_BASE64.matches(value)) return null
        // decode defaults to androidDecoder, which throws IllegalArgumentException on bad input;
        // the caller may pass another function.
        if (decode(value).size != RECOVERY_KEY_BYTES) return null
        // The checked base64 string is returned, not the decoded bytes.
        value
    } catch (_: IllegalArgumentException) {
        null
    } catch (_: URISyntaxException) {
        null
    }
    }

    // --- base64URL codec ---

    private const val BASE64_URL_ALPHABET =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"
    private val BASE64_URL_WITHOUT_PADDING =
        Regex("")

    /**
     * Unpadded length: 1 byte gives 2 characters, 2 bytes give 3, 3 bytes give 4.
     */
    private fun _base64URLLength(byteCount: Int): Int {
        val triples = byteCount / 3
        val remainder = byteCount % 3
        return triples * 4 + if (remainder == 0) 0 else remainder + 1
    }

    /**
     * Capacity (n*4+2)/3 equals the exact output length, e.g. 4 bytes give 18/3 = 6. Each 3-byte
     * group becomes 4 characters and a short tail emits 2 or 3.
     */
    internal fun _base64URLWithoutPadding(data: ByteArray): String = buildString((data.size * 4 + 2) / 3) {
        var index = 0
        while (index < data.size) {
            // Masking with 0xff stops negative bytes from sign-extending into the index.
            val first = data[index].toInt() and 0xff
            // getOrNull yields null past the end, which decides how many tail characters are
            // written.
            val second = data.getOrNull(index + 1)?.toInt()?.and(0xff)
            val third = data.getOrNull(index + 2)?.toInt()?.and(0xff)
            append(BASE64_URL_ALPHABET[first ushr 2])
            append(BASE64_URL_ALPHABET[((first and 3) shl 4) or ((second ?: 0) ushr 4)])
            if (second != null) append(BASE64_URL_ALPHABET[((second and 0x0f) shl 2) or ((third ?: 0) ushr 6)])
            if (third != null) append(BASE64_URL_ALPHABET[third and 0x3f])
            index += 3
        }
    }

    private fun _decodeBase64URLWithoutPadding(content: String): ByteArray? {
        // A remainder of 1 character carries only 6 bits, which is less than a byte.
        if (content.length % 4 == 1) return null

        // Output size is floor(len*6/8); for example, 6 characters give 36 bits, so 4 bytes plus 4
        // leftover bits that must be zero.
        val output = ByteArray((content.length * 6) / 8)
        var buffer = 0
        var bits = 0
        var written = 0

        for (character in content) {
            // 不允許 padding 字元和字母表以外的字元
            val value = BASE64_URL_ALPHABET.indexOf(character)
            if (value < 0) return null

            buffer = (buffer shl 6) or value
            bits += 6
            if (bits >= 8) {
                bits -= 8
                output[written++] = (buffer ushr bits).toByte()
                // Only the unconsumed bits are kept, so buffer is zero at the end exactly when the
                // leftover bits are zero.
                buffer = if (bits == 0) 0 else buffer and ((1 shl bits) - 1)
            }
        }

        // 剩餘位元必須為零，且長度必須剛好填滿輸出
        return output.takeIf { buffer == 0 && written == output.size }
    }

    // 先以 & 拆開原始 query 再逐一解碼
    private fun _parseQuery(rawQuery: String?): Map<String, List<String>> {
        // Null or empty input gives an empty map.
        if (rawQuery.isNullOrEmpty()) return emptyMap()
        val result = mutableMapOf<String, MutableList<String>>()
        for (part in rawQuery.split('&')) {
            // A part without '=' becomes a key with an empty value.
            val key = _decodeQueryPart(part.substringBefore('=', part))
            result.getOrPut(key) { mutableListOf() }
                .add(_decodeQueryPart(part.substringAfter('=', "")))
        }
        return result
    }

    private fun _decodeQueryPart(raw: String): String {
        // URLDecoder turns '+' into a space and throws IllegalArgumentException on malformed
        // escapes; callers catch it.
        return java.net.URLDecoder.decode(raw, StandardCharsets.UTF_8.name())
    }

    private fun _validatedReturnUri(raw: String): String? {
        if (raw != raw.trim()) return null
        // A relative URI has no scheme and returns null; a URISyntaxException propagates to the
        // caller's try.
        val scheme = java.net.URI(raw).scheme?.lowercase(Locale.ROOT) ?: return null
        // The scheme is lowercased first, so the deny list and the "itms" prefix check ignore
        // case.
        return raw.takeIf {
            SCHEME_PATTERN.matcher(scheme).matches() &&
                scheme !in DENIED_RETURN_SCHEMES &&
                !scheme.startsWith("itms")
        }
    }

    /**
     * Returns only the scheme and host, never the path or query; when there is no scheme or
     * parsing fails, it returns only a UTF-8 byte count.
     */
    internal fun safeLogSummary(code: String): String = try {
        val uri = java.net.URI(code)
        val scheme = uri.scheme?.lowercase(Locale.ROOT)
        val host = uri.host?.lowercase(Locale.ROOT)
        // 沒有 scheme 時只記錄位元組數，不記錄內容
        if (scheme == null) {
            "${code.toByteArray(Charsets.UTF_8).size} bytes)"
        } else {
            "$scheme://${host ?: ""}"
        }
    } catch (_: Exception) {
        "${code.toByteArray(Charsets.UTF_8).size} bytes)"
    }

    private val SCHEME_PATTERN = Pattern.compile("")
    /**
     * Compared against the lowercased scheme; it includes evbefen, so a return URL cannot point
     * back at this app's own scheme.
     */
    private val DENIED_RETURN_SCHEMES = setOf(
        "about", "blob", "content", "data", "facetime", "facetime-audio", "file",
        "intent", "javascript", "evbefen", "mailto", "market", "sms",
        "", "", "telprompt"
    )
}
