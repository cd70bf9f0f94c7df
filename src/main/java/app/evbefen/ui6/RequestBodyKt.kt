/*
 * Turns a string into a request body using the charset named in the content type, or UTF-8 when it
 * names none; a type without a charset gets "; charset=utf-8" appended, and a null type stays
 * null.
 */
package app.evbefen.ui6

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import app.evbefen.ui6.RequestBody
import app.evbefen.ui6.RequestBody.Companion.toRequestBody
import java.nio.charset.Charset

fun String.toRequestBody(contentType: MediaType?): RequestBody {
    var charset: Charset = Charsets.UTF_8
    var t: MediaType? = contentType
    if (t != null) {
        val resolvedCharset = t.charset(null)
        if (resolvedCharset == null) {
            t = "$t; charset=utf-8".toMediaTypeOrNull()
        } else {
            charset = resolvedCharset
        }
    }
    val bytes = toByteArray(charset)
    return bytes.toRequestBody(t, 0, bytes.size)
}
