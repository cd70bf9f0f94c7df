package app.evbefen.services

import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The web side of a link flow (account deletion, factory reset): the server gives a link; the
 * app reads the link's challenge, then asks the link to send a code to one of the user's aliases.
 * [tag] prefixes the log lines.
 */
class LinkFlowHelper(private val tag: String) {
    private val http = OkHttpClient()
    @Volatile private var link: String? = null

    /** Reads the challenge of [link]; later [sendCode] calls go to this link. */
    suspend fun fetchChallenge(link: String): Map<String, Any?> {
        this.link = link
        return call(Request.Builder().url(link).get().build())
    }

    /** Asks the current link to send a code to [alias]; [seq] orders the sends. */
    suspend fun sendCode(alias: String, seq: Long): Map<String, Any?> {
        val current = link ?: throw LinkFlowErr("link_missing")
        val body = JSONObject().put("alias", alias).put("send_seq", seq.toString()).toString()
        return call(Request.Builder().url("$current/send").post(body.toRequestBody(JSON)).build(), seq)
    }

    /** Posts [params] as JSON to [url], a link of the flow; a send_seq among them orders the errors. */
    suspend fun post(url: String, params: Map<String, Any?>): Map<String, Any?> {
        val body = JSONObject(params).toString()
        val seq = (params["send_seq"] as? String)?.toLongOrNull()
        return call(Request.Builder().url(url).post(body.toRequestBody(JSON)).build(), seq)
    }

    private suspend fun call(request: Request, seq: Long? = null): Map<String, Any?> = withContext(Dispatchers.IO) {
        try {
            http.newCall(request).execute().use { resp ->
                if (!resp.isSuccessful) throw LinkFlowErr("http_error", seq, resp.code)
                val obj = JSONObject(resp.body?.string() ?: throw LinkFlowErr("malformed", seq, resp.code))
                obj.keys().asSequence().associateWith { obj.opt(it)?.takeIf { v -> v != JSONObject.NULL } }
            }
        } catch (e: LinkFlowErr) {
            Logger.error("$tag ${e.code}", "LinkFlowHelper")
            throw e
        } catch (e: Exception) {
            Logger.error("$tag ${e.message}", "LinkFlowHelper")
            throw LinkFlowErr("network", seq)
        }
    }

    companion object {
        private val JSON = "application/json".toMediaType()

        /** The scheme, host and port of [link], e.g. `https://host:8443`; empty when it is no URL. */
        fun extractBaseURL(link: String): String = try {
            val uri = URI(link)
            if (uri.scheme == null || uri.host == null) "" else
                uri.scheme + "://" + uri.host + (if (uri.port != -1) ":" + uri.port else "")
        } catch (e: Exception) {
            ""
        }

        /** [link] as given when absolute, else resolved against [baseURL]. */
        fun absoluteURL(link: String, baseURL: String): String = try {
            if (URI(link).isAbsolute || baseURL.isEmpty()) link else URI(baseURL).resolve(link).toString()
        } catch (e: Exception) {
            link
        }
    }
}
