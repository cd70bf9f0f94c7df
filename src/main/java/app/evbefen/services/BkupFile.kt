/*
 * Holds one backed-up file record with its metadata and optional plain, encrypted and file-key
 * byte payloads.
 */
package app.evbefen.services

/**
 * 備份中的單一檔案記錄。
 * 相等性與雜湊值只依 id 判斷，不比對 ByteArray 內容。
 */
data class BkupFile(
    val id: String,
    val type: String,
    val ver: String,
    val status: String,
    val flags: List<String>,
    val tsA: Long,
    val tsM: Long,
    val dataPlain: ByteArray?,
    val dataEnc: ByteArray?,
    val dataFilekey: ByteArray?
) {
    /**
     * Two records with the same id but different payloads compare equal, so they collapse into one
     * entry in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BkupFile) return false
        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()
}
