package app.evbefen.viewmodels

/**
 * 上傳過程暫存的金鑰與明文資料。
 */
data class AppDataMaterial(
    val dataFileKey: ByteArray,
    val clientDataFileKey: ByteArray,
    val fileId: String?,
    val dataPlain: ByteArray?,
) {
    /**
     * Only the byte array sizes are printed, not their contents; a null dataPlain prints
     * as null.
     */
    override fun toString(): String {
        val dataArr   = "<${dataFileKey.size} bytes>"
        val clientArr = "<${clientDataFileKey.size} bytes>"
        val plainArr  = dataPlain?.let { "<${it.size} bytes>" }
        return "AppDataMaterial(" +
                "dataFilekey=" + dataArr + ", " +
                "clientDataFilekey=" + clientArr + ", " +
                "fileId=" + fileId + ", " +
                "dataPlain=" + plainArr +
                ")"
    }
}
