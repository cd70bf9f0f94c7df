/*
 * Pairs a file key with its two nonces; hasValidLengths checks the 32/24/24 byte sizes, and
 * equality and hashing follow the key alone.
 */
package app.evbefen.services

/**
 * 檔案金鑰與其兩個 nonce；相等性只比較 fileKey。
 */
data class FileKeyData(
    val fileKey: ByteArray,    // 32 byte
    val nonceForKey: ByteArray, // 24 byte
    val nonceForData: ByteArray // 24 byte
) {
    val hasValidLengths: Boolean
        get() = fileKey.size == 32 && nonceForKey.size == 24 && nonceForData.size == 24

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileKeyData) return false
        return fileKey.contentEquals(other.fileKey)
    }

    /**
     * Hashes fileKey content to stay consistent with equals.
     */
    override fun hashCode(): Int = fileKey.contentHashCode()
}
