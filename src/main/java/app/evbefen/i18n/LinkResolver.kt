package app.evbefen.i18n

import java.net.URI

/** The link a text points to: [url] itself when it is an absolute http(s) address, else null (shown as plain text). */
object LinkResolver {
    fun resolve(url: String): String? = try {
        val uri = URI(url)
        if ((uri.scheme == "https" || uri.scheme == "http") && !uri.host.isNullOrEmpty()) url else null
    } catch (_: Exception) {
        null
    }
}
