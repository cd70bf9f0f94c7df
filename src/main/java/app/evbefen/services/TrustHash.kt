package app.evbefen.services

import java.security.MessageDigest

/** Hashes of the trust state. */
object TrustHash {
    /** SHA-256 of [data] as lowercase hex. */
    fun sha256Hex(data: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(data).joinToString("") { "%02x".format(it) }
}
