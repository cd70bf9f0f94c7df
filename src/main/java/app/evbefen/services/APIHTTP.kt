/*
 * Runs blocking OkHttp GET and POST calls on the IO dispatcher and returns the response body,
 * capped by BoundedHTTP, paired with the HTTP status code. Ordinary failures are logged and turned
 * into null. Cancellation and BoundedHTTP.TooLarge are rethrown to the caller instead. Each call
 * reads its body inside use, so the response is closed before the pair is returned. POST sends
 * nothing and returns null unless SecureStoreGate is ready and the optional sendGuard agrees.
 */
package app.evbefen.services

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.CancellationException

class APIHTTP(
    private val httpClient: OkHttpClient = OkHttpClient()
) {
    
    private val tag = "API"
    
    /**
     * Any status, including error codes, comes back in the pair, so callers must check it
     * themselves. GET bodies are capped at Limit.CONTROL.
     */
    suspend fun get(url: String): Pair<ByteArray, Int>? = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder()
                .url(url)
                .get()
                .build()
            
            // 釋放 response，確保底層連接歸還 pool
            httpClient.newCall(request).execute().use { response ->
                val bytes = BoundedHTTP.bytes(response.body, BoundedHTTP.Limit.CONTROL)
                val statusCode = response.code
                Pair(bytes, statusCode)
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation still propagates instead of being swallowed into a
            // null result by the generic catch below.
            throw e
        } catch (e: BoundedHTTP.TooLarge) {
            // An oversized body reaches the caller as an exception, which keeps it distinct from a
            // network failure, which yields null.
            throw e
        } catch (e: Exception) {
            Logger.error("[$tag] 網路錯誤: ${e.message}", tag)
            null
        }
    }
    
    private val octetType = "application/octet-stream".toMediaType()

    /**
     * The body cap defaults to Limit.DATA, unlike GET, which always uses Limit.CONTROL.
     */
    suspend fun post(
        url: String,
        body: ByteArray,
        sendGuard: (() -> Boolean)? = null,
        limit: BoundedHTTP.Limit = BoundedHTTP.Limit.DATA
    ): Pair<ByteArray, Int>? = withContext(Dispatchers.IO) {
        // 安全儲存未就緒或 sendGuard 拒絕時不送出
        if (!SecureStoreGate.isReady()) return@withContext null
        // This is checked before the request is built, so a rejection looks to the caller exactly
        // like a failed call.
        if (sendGuard != null && !sendGuard()) return@withContext null
        try {
            val request = Request.Builder()
                .url(url)
                .post(body.toRequestBody(octetType))
                .header("Accept", "application/octet-stream")
                .build()

            httpClient.newCall(request).execute().use { response ->
                val bytes = BoundedHTTP.bytes(response.body, limit)
                val statusCode = response.code
                Pair(bytes, statusCode)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: BoundedHTTP.TooLarge) {
            throw e
        } catch (e: Exception) {
            Logger.error("[$tag] 網路錯誤: ${e.message}", tag)
            null
        }
    }
}
