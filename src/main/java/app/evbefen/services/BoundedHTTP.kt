/*
 * Reads an OkHttp response body into memory under a size cap chosen by Limit. It throws TooLarge
 * when either the declared length or the bytes actually buffered exceed that cap. string decodes
 * those bounded bytes using a byte-order mark first, then the content-type charset, then UTF-8.
 */
package app.evbefen.services

import okhttp3.ResponseBody
import okhttp3.internal.readBomAsCharset
import okio.Buffer
import java.io.IOException

object BoundedHTTP {
    enum class Limit(val maxBytes: Long) {
        CONTROL(1024L * 1024L),
        /**
         * This cap is 4352 × 1024 = 4,456,448 bytes.
         */
        DATA(4352L * 1024L)
    }

    class TooLarge : IOException("HTTP 回應超過接收上限")

    fun bytes(body: ResponseBody?, limit: Limit): ByteArray {
        /**
         * A null body yields an empty array instead of an error.
         */
        body ?: return ByteArray(0)
        return body.use {
            val declared = body.contentLength()
            if (declared > limit.maxBytes) throw TooLarge()
            val source = body.source()
            // 能緩衝到超過上限的位元組即代表內容過大
            if (source.request(limit.maxBytes + 1L)) throw TooLarge()
            val data = source.readByteArray()
            // A declared length of -1 means unknown and skips this check. Otherwise, a body
            // shorter or longer than declared is rejected.
            if (declared >= 0L && declared != data.size.toLong()) {
                throw IOException("HTTP 回應長度不符")
            }
            data
        }
    }

    fun string(body: ResponseBody?, limit: Limit): String {
        val mediaType = body?.contentType()
        val data = bytes(body, limit)
        Buffer().use { buffer ->
            buffer.write(data)
            val charset = buffer.readBomAsCharset(mediaType?.charset(Charsets.UTF_8) ?: Charsets.UTF_8)
            return buffer.readString(buffer.size, charset)
        }
    }
}
