package app.evbefen.services

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** The HTTP client of [PluginAPI] and the bodies it sends. */
object PluginHTTP {
    val client: OkHttpClient = OkHttpClient.Builder().build()

    /** [bytes] as a request body of [type]. */
    fun body(bytes: ByteArray, type: MediaType?): RequestBody = bytes.toRequestBody(type)
}
