/*
 * Holds a parsed backup archive: its version, creation time, safe id, optional recovery metadata,
 * encrypted file data and decoded file list.
 */
package app.evbefen.services

/**
 * 解析後的備份歸檔。
 */
data class BkupPkg(
    val ver: String,
    val createdAt: Long,
    val safeId: String,
    val recoveryMeta: ByteArray?,
    val encFilesData: ByteArray,
    val files: List<BkupFile> = emptyList()
) {
    // 不比對 ByteArray 內容，只比對 ver、createdAt 與 safeId。
    override fun equals(other: Any?): Boolean =
        other is BkupPkg && ver == other.ver && createdAt == other.createdAt && safeId == other.safeId

    /**
     * Hashing on safeId alone stays consistent with equals, because equal packages always share
     * safeId.
     */
    override fun hashCode(): Int = safeId.hashCode()
}
