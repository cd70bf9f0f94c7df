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
     * Arrays.toString prints the byte contents instead of array identity; a null dataPlain prints
     * as null.
     */
    override fun toString(): String {
        val dataArr   = java.util.Arrays.toString(dataFileKey)
        val clientArr = java.util.Arrays.toString(clientDataFileKey)
        val plainArr  = java.util.Arrays.toString(dataPlain)
        return "AppDataMaterial(" +
                "dataFilekey=" + dataArr + ", " +
                "clientDataFilekey=" + clientArr + ", " +
                "fileId=" + fileId + ", " +
                "dataPlain=" + plainArr +
                ")"
    }
}
