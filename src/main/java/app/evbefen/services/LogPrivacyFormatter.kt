/*
 * Builds log message strings that carry only metadata, such as exception class names, status
 * codes, key names, byte counts, sizes and presence flags, with many of them noting in parentheses
 * what was left out. Each function is a stateless string template with no shared state.
 */
package app.evbefen.services

internal object LogPrivacyFormatter {

    fun throwable(context: String, error: Throwable): String {
        // Only the simple class name is used, so the throwable's message and stack trace never
        // reach the log.
        return "$context (${error.javaClass.simpleName})"
    }

    fun apiServerError(code: String): String {
        return "Server error: $code (message omitted)"
    }

    fun apiNetworkError(endpoint: String, error: Throwable, httpStatus: Int? = null): String {
        // A non-null httpStatus picks the HTTP form and ignores error; for example, endpoint
        // "login" with 401 gives "HTTP error: login status=401 (body omitted)".
        return if (httpStatus != null) {
            "HTTP error: $endpoint status=$httpStatus (body omitted)"
        } else {
            "Network error: $endpoint (${error.javaClass.simpleName})"
        }
    }

    fun apiResultError(context: String, code: String): String {
        return "$context: code=$code"
    }

    fun apiParseFailure(contentLength: Int): String {
        return "Parse failure: responseBytes=$contentLength (content omitted)"
    }

    fun incompletePayload(context: String, payload: Map<String, Any?>): String {
        // Only the key names are joined, in the map's iteration order; an empty map leaves "keys="
        // with nothing after it.
        val keyList = payload.keys.toList().joinToString(",")
        return "$context incomplete data: keys=$keyList (values omitted)"
    }

    fun pageResponse(pageId: Int, action: String, message: String?): String {
        // hasMessage is false for null or empty text, but whitespace-only text counts as present.
        return "Page response: pageId=$pageId, action=$action, hasMessage=${!message.isNullOrEmpty()} (content omitted)"
    }

    fun pageFetched(pageId: Int, content: String?): String {
        return "First page: id=$pageId, hasMessage=${!content.isNullOrEmpty()} (content omitted)"
    }

    fun feedbackDetail(uuid: String): String {
        return "Feedback detail loaded: uuid=$uuid (title omitted)"
    }

    fun contactsLoaded(safeIds: Collection<String>): String {
        return "Contacts loaded: count=${safeIds.size} (identities omitted)"
    }

    fun locationRecipientsBlocked(safeIds: Collection<String>): String {
        return "Location sharing blocked by unverified keys: count=${safeIds.size} (identities omitted)"
    }

    fun contactRequest(senderId: String?): String {
        // Here isNullOrBlank is used instead, so a whitespace-only sender reports hasSender=false.
        return "Contact request received: hasSender=${!senderId.isNullOrBlank()} (identity and loc_args omitted)"
    }

    fun contactAccepted(senderId: String?): String {
        return "Contact request accepted: hasSender=${!senderId.isNullOrBlank()} (identity omitted)"
    }

    fun pushEvent(action: String?, data: Map<String, String>): String {
        val keys = data.keys.toList().joinToString(",")
        return "Unknown push action: action=${action ?: "unknown"}, keys=$keys (values omitted)"
    }

    fun wsConnect(): String {
        return "🚀 Connecting WebSocket (identity and credentials omitted)"
    }

    fun wsFailure(statusCode: Int?, error: Throwable): String {
        return "WebSocket connection failed: code=${statusCode ?: -1}, error=${error.javaClass.simpleName}"
    }

    fun wsInbound(size: Int): String {
        return "🚀 WS received: bytes=$size (payload omitted)"
    }

    fun wsOutbound(type: String): String {
        return "🚀 WS send: type=$type (payload omitted)"
    }
}
