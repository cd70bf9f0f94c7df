package app.evbefen.viewmodels

import app.evbefen.services.API

/** scan/info 的查詢結果。 */
data class ScanInfoResult(
    val info: API.AppScanInfo,
    /** 請求摘要 */
    val reqDigest: ByteArray?,
    /** 回傳網址 */
    val returnUri: String?,
    /** 到期時間；null 表示未提供 */
    val expiresAt: Long?,
    /** The QR's tmp_id of a legacy (tmp_id) source; a delegated request carries none. */
    val tmpId: String? = null,
) {
    override fun toString(): String {
        // Prints the digest bytes rather than the array's identity.
        return "ScanInfoResult(info=$info, reqDigest=${reqDigest.contentToString()}, returnUri=$returnUri, expiresAt=$expiresAt)"
    }
}
