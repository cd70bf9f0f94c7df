package app.evbefen.services

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Delegated sign-in requests read from a QR code, kept under a token until the screen that
 * answers them takes them: only the token goes into the navigation route.
 */
object DelegatedSSOReqStore {
    private val requests = ConcurrentHashMap<String, ByteArray>()

    /** Keeps [request] and gives the token to fetch it by. */
    fun put(request: ByteArray): String {
        val token = UUID.randomUUID().toString()
        requests[token] = request
        return token
    }

    fun get(token: String): ByteArray? = requests[token]

    fun remove(token: String) {
        requests.remove(token)
    }

}
