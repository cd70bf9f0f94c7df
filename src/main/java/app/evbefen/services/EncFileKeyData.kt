package app.evbefen.services

/**
 * 加密的檔案密鑰資料
 *
 * @property encFileKey 封裝後的檔案密鑰（48 bytes）
 * @property nonceForKey 封裝密鑰時使用的 24-byte nonce
 * @property nonceForData 封裝資料時使用的 24-byte nonce
 * @property apEncPk 選用的公鑰（32 bytes）
 */
data class EncFileKeyData(
    val encFileKey: ByteArray,
    val nonceForKey: ByteArray,
    val nonceForData: ByteArray,
    val apEncPk: ByteArray? = null,
) {
    /**
     * 檢查欄位長度是否有效
     */
    val hasValidLengths: Boolean
        get() {
            // All three fields have fixed sizes: 48 bytes for encFileKey and 24 for each nonce.
            // Any other size makes the whole object invalid.
            val requiredLengths = encFileKey.size == 48 &&
                nonceForKey.size == 24 &&
                nonceForData.size == 24
            // apEncPk is optional. Null counts as valid, otherwise it must be exactly 32 bytes.
            val apEncPkValid = apEncPk == null || apEncPk.size == 32
            return requiredLengths && apEncPkValid
        }

    override fun toString(): String {
        return "EncFileKeyData(encFileKey=${encFileKey.contentToString()}, " +
            "nonceForKey=${nonceForKey.contentToString()}, " +
            "nonceForData=${nonceForData.contentToString()}, " +
            "apEncPk=${apEncPk.contentToString()})"
    }
}
