/*
 * Bundles a safe's id, nickname, encrypted key and optional recovery metadata. Equality and
 * hashing go by array content, so copies holding equal bytes compare equal.
 */
package app.evbefen.viewmodels

import java.util.Arrays

data class RecoveryData(
    val safeId: String,
    val nickname: String,
    val encPk: ByteArray,
    val recoveryMeta: ByteArray?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RecoveryData
        if (safeId != other.safeId) return false
        if (nickname != other.nickname) return false
        if (!encPk.contentEquals(other.encPk)) return false
        // A null recoveryMeta equals only another null.
        if (recoveryMeta != null) {
            if (other.recoveryMeta == null) return false
            if (!recoveryMeta.contentEquals(other.recoveryMeta)) return false
        } else if (other.recoveryMeta != null) return false
        return true
    }

    /**
     * Mirrors equals: arrays hash by content, and a null recoveryMeta adds 0.
     */
    override fun hashCode(): Int {
        var result = safeId.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + encPk.contentHashCode()
        result = 31 * result + (recoveryMeta?.contentHashCode() ?: 0)
        return result
    }
}
