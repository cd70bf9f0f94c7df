/*
 * Implements LightCrypto by forwarding each call to CryptoMgr, FileEnc or cryptoDecSecretBox.
 */
package app.evbefen.services

object LiveLightCrypto : LightCrypto {
    override fun decPlainWithAK(cipher: ByteArray): ByteArray? = CryptoMgr.decPlainWithAK(cipher)
    override fun decSecretBox(data: ByteArray, key: ByteArray): ByteArray? = cryptoDecSecretBox(data, key)
    override fun decFileKey(dataFileKey: ByteArray, auto: Boolean): FileKeyData? = FileEnc.decFileKeyAuto(dataFileKey, auto)
    /**
     * Decrypts the whole payload, then discards the plaintext and keeps only whether the result
     * was non-null.
     */
    override fun canOpenData(enc: ByteArray, fkd: FileKeyData): Boolean = FileEnc.decFileData(enc, fkd) != null
}
