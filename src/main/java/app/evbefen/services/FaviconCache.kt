/*
 * Loads site icons per domain, keeping decoded bitmaps only in a 100-entry in-memory LRU and
 * remembering domains whose fetch failed. load asks FaviconHostGate first, then the cache, then
 * the failed set. Only after that does it fetch on the IO dispatcher, read a bounded body and
 * decode it. clear empties both stores, so failed domains can be tried again.
 */
package app.evbefen.services
import A.*

import A.f_2
import L5.t_2
import P5.j_2
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import P5.*
import L5.*

/**
 * 網站圖示快取 — 經 [API.faviconURL] 取得網站圖示
 * 圖示僅保留在記憶體中。
 */
object FaviconCache {
    private const val TAG = "FaviconCache"
    private const val MAX_CACHE_SIZE = 100

    // Without a sizeOf override LruCache counts entries, so at most 100 bitmaps are kept and the
    // least recently used one is evicted first.
    private val _cache = LruCache<String, Bitmap>(MAX_CACHE_SIZE)
    private val _failedDomains = ConcurrentHashMap.newKeySet<String>()
    private val _httpClient = t_2()

    // MARK: - 公開 API

    /**
     * 從快取或網路載入網站圖示
     * @param domain 網站網域
     * @return Bitmap? 載入失敗時回傳 null（不顯示圖示）
     */
    suspend fun load(domain: String): Bitmap? {
        // 主機未通過閘門時不發請求；已快取則直接回傳，曾失敗則不再重試。
        if (!FaviconHostGate.isRequestable(domain)) return null

        _cache.get(domain)?.let { return it }
        if (domain in _failedDomains) return null

        val url = API.faviconURL(domain)
        return withContext(Dispatchers.IO) {
            try {
                val requestBuilder = f_2(3)
                requestBuilder.I(url)
                val request = requestBuilder.o()
                j_2(_httpClient, request, false).e().use { response ->
                    if (response.N in 200..299) {
                        // A missing body or an undecodable image gives null without marking the
                        // domain failed, so the next load tries again.
                        val bytes = response.Q?.let {
                            BoundedHTTP.bytes(it, BoundedHTTP.Limit.CONTROL)
                        } ?: return@withContext null
                        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

                        if (bitmap != null) {
                            _cache.put(domain, bitmap)
                            bitmap
                        } else {
                            null
                        }
                    } else {
                        // Outside 200..299, and on any exception below, the domain is recorded and
                        // skipped by later loads until clear.
                        _failedDomains.add(domain)
                        null
                    }
                }
            } catch (e: Exception) {
                _failedDomains.add(domain)
                Logger.warning("[FaviconCache] 網站圖示載入失敗", TAG)
                null
            }
        }
    }

    /** 從快取取得（同步，不觸發網路）*/
    fun getCached(domain: String): Bitmap? = _cache.get(domain)

    /** 清除所有快取 */
    fun clear() {
        _cache.evictAll()
        _failedDomains.clear()
    }

    /** 從 Entry URL 提取網域 */
    fun extractDomain(url: String): String? {
        val urlString = if (!url.contains("://")) "https://$url" else url
        return try {
            URI(urlString).host?.removePrefix("www.")
        } catch (e: Exception) {
            null
        }
    }

    /** 提取根網域（取網域最後兩段） */
    fun extractRootDomain(url: String): String {
        val domain = extractDomain(url) ?: return url
        val parts = domain.split(".")
        // Example: "blog.example.com" keeps its last two labels, "example.com"; a single-label
        // host comes back whole.
        return if (parts.size >= 2) {
            "${parts[parts.size - 2]}.${parts[parts.size - 1]}"
        } else {
            domain
        }
    }
}
