package app.evbefen.services

import com.goterl.lazysodium.SodiumAndroid

/**
 * 檔案加密/解密工具 (使用 Lazysodium)
 */
object FileEnc {

    private val TAG = "FileEnc"
    /**
     * One native binding instance serves every call in this object.
     */
    private val sodium = SodiumAndroid()

    // Sealed box overhead: crypto_box_SEALBYTES = 48 bytes
    private const val SEALED_BOX_OVERHEAD = 48

    // Sender public key length in sealed data
    const val SENDER_PUBLIC_KEY_LENGTH = 32

    /**
     * Decrypt an encrypted file key using the current user's encryption key pair.
     * Supports both own-file (packed EncFileKeyData) and shared-file (sealed box) formats.
     * @param dataFileKey encrypted filekey bytes
     * @param isShared true if the file is shared (opened as a sealed box)
     * @return FileKeyData or null on failure
     */
    fun decFileKeyAuto(dataFileKey: ByteArray, isShared: Boolean): FileKeyData? {
        // The format cannot be told from the bytes; the caller's isShared alone picks sealed box
        // or packed EncFileKeyData.
        return if (isShared) openSharedFileKey(dataFileKey) else decFileKeyFromData(dataFileKey)
    }

    /**
     * Open a shared sealed FileKeyData using the current user's encryption key pair
     * (encPk/encSk) resolved from CryptoMgr.
     */
    fun openSharedFileKey(sealedData: ByteArray): FileKeyData? {
        val encPk = CryptoMgr.encPk()
        if (encPk == null) {
            Logger.error("[FileEnc] 加密公鑰不可用（share open）", TAG)
            return null
        }
        val encSk = CryptoMgr.encSk()
        if (encSk == null) {
            Logger.error("[FileEnc] 加密金鑰不可用（share open）", TAG)
            return null
        }
        return openSharedFileKey(sealedData, encPk, encSk)
    }

    /**
     * Decrypt a file key using the current user's encryption secret key.
     * This is a convenience wrapper around decFileKey.
     * @param dataFileKey encrypted filekey bytes
     * @return FileKeyData or null on failure
     */
    fun decFileKeyFromData(dataFileKey: ByteArray): FileKeyData? {
        val encFileKeyData = unpackEncFileKeyData(dataFileKey) ?: return null
        val encSk = CryptoMgr.encSk()
        if (encSk == null) {
            Logger.error("[FileEnc] 加密金鑰不可用", TAG)
            return null
        }
        return decFileKey(encFileKeyData, encSk)
    }

    /**
     * Encrypt data using a file key.
     * This is a symmetric encryption using crypto_secretbox.
     * @param data The plaintext data to encrypt
     * @param fileKeyData The file key data containing the key and nonces
     * @return Encrypted data (with nonce prefix) or null on failure
     */
    fun encFileData(data: ByteArray, fileKeyData: FileKeyData): ByteArray? {
        if (!fileKeyData.hasValidLengths) return null

        // Output is 24 + data.size + 16 bytes; 100 bytes of plaintext give 140. nonceForData is
        // never used when encrypting.
        val nonce = ByteArray(24)
        sodium.randombytes_buf(nonce, nonce.size)

        val ciphertext = ByteArray(data.size + 16)
        val result = sodium.crypto_secretbox_easy(
            ciphertext,
            data,
            data.size.toLong(),
            nonce,
            fileKeyData.fileKey
        )

        if (result != 0) {
            Logger.error("[FileEnc] 加密檔案內容失敗", TAG)
            return null
        }

        // Prepend nonce to ciphertext
        return nonce + ciphertext
    }

    /**
     * Encrypt a file key using the user's encryption secret key.
     * Uses crypto_secretbox_easy(plaintext: filekey, nonce: nonceForKey, key: encSk).
     * @param data The file key data to encrypt
     * @param userEncSk The user's encryption secret key (Curve25519)
     * @return EncFileKeyData or null on failure
     */
    fun encFileKey(data: FileKeyData, userEncSk: ByteArray): EncFileKeyData? {
        if (!data.hasValidLengths) return null
        if (userEncSk.size != 32) {
            Logger.error("[FileEnc] userEncSk 長度無效: ${userEncSk.size}", TAG)
            return null
        }

        // encSk is used directly as the secretbox key with the stored nonceForKey. The same
        // FileKeyData and key therefore always produce the same 48-byte ciphertext.
        val ciphertext = ByteArray(data.fileKey.size + 16)
        val result = sodium.crypto_secretbox_easy(
            ciphertext,
            data.fileKey,
            data.fileKey.size.toLong(),
            data.nonceForKey,
            userEncSk
        )

        if (result != 0) {
            Logger.error("[FileEnc] 加密檔案金鑰失敗", TAG)
            return null
        }

        return EncFileKeyData(
            encFileKey = ciphertext,
            nonceForKey = data.nonceForKey,
            nonceForData = data.nonceForData,
            apEncPk = null
        )
    }

    /**
     * Encrypt a file key using the current user's encryption secret key.
     * This is a convenience wrapper around encFileKey.
     * @param data The file key data to encrypt
     * @return Encrypted data (binary format) or null on failure
     */
    fun encFileKeyToData(data: FileKeyData): ByteArray? {
        val encSk = CryptoMgr.encSk()
        if (encSk == null) {
            Logger.error("[FileEnc] 加密金鑰不可用", TAG)
            return null
        }
        val encFileKeyData = encFileKey(data, encSk) ?: return null
        return packEncFileKeyData(encFileKeyData)
    }

    /**
     * Generate a new random file key and nonces.
     * @return Generated FileKeyData
     */
    @Suppress("RandomOnInts")
    fun generateFileKeyData(): FileKeyData {
        // 32-byte key and 24-byte nonces match the secretbox and box key and nonce sizes used
        // everywhere in this object.
        val fileKey = ByteArray(32)
        sodium.randombytes_buf(fileKey, fileKey.size)

        val nonceForKey = ByteArray(24)
        sodium.randombytes_buf(nonceForKey, nonceForKey.size)

        val nonceForData = ByteArray(24)
        sodium.randombytes_buf(nonceForData, nonceForData.size)

        return FileKeyData(
            fileKey = fileKey,
            nonceForKey = nonceForKey,
            nonceForData = nonceForData
        )
    }

    /**
     * Pack EncFileKeyData to MessagePack binary format.
     * apEncPk is only written when present.
     * @param data The EncFileKeyData to serialize
     * @return MessagePack binary data
     */
    fun packEncFileKeyData(data: EncFileKeyData): ByteArray {
        val dataMap = mutableMapOf<String, Any>(
            "encFileKey" to data.encFileKey,
            "nonceForKey" to data.nonceForKey,
            "nonceForData" to data.nonceForData
        )
        val apEncPk = data.apEncPk
        // apEncPk is left out when null, because its mere presence makes decFileKey use
        // crypto_box.
        if (apEncPk != null) {
            dataMap["apEncPk"] = apEncPk
        }
        return MsgPack.pack(dataMap)!!
    }

    /**
     * Decrypt an Access Point file key with the user's main encryption secret key and
     * re-encrypt it as own-file data.
     * @param dataFilekey encrypted filekey bytes
     * @return Packed EncFileKeyData bytes or null on failure
     */
    fun takeoverAPFile(dataFilekey: ByteArray): ByteArray? {
        // Decrypts by whichever mechanism the stored data selects. The re-encryption below is
        // always secretbox with no apEncPk, so later reads use the secretbox path.
        val filekey = decFileKeyFromData(dataFilekey)
        if (filekey == null) {
            Logger.error("[FileEnc] 解密 Access Point filekey 失敗", TAG)
            return null
        }
        val sfFilekey = encFileKeyToData(filekey)
        if (sfFilekey == null) {
            Logger.error("[FileEnc] 重新加密 filekey 失敗", TAG)
            return null
        }
        Logger.info("[FileEnc] Takeover: 已用 Safe 金鑰重新加密", TAG)
        return sfFilekey
    }

    /**
     * Decrypt a file key (own or shared) and re-encrypt it for an Access Point
     * encryption public key [apEncPk] with crypto_box.
     * @return Packed MessagePack bytes or null on failure
     */
    fun reEncFileKeyForAP(
        dataFilekey: ByteArray,
        apEncPk: ByteArray,
        isShared: Boolean = false
    ): ByteArray? {
        // The AP key length is checked before any decryption, so an invalid key costs no
        // secret-key work.
        if (apEncPk.size != 32) {
            Logger.error("[FileEnc] apEncPk 長度無效: ${apEncPk.size}", TAG)
            return null
        }
        val sfEncSk = CryptoMgr.encSk()
        if (sfEncSk == null) {
            Logger.error("[FileEnc] 使用者加密金鑰不可用", TAG)
            return null
        }
        val sfEncPk = CryptoMgr.encPk()
        if (sfEncPk == null) {
            Logger.error("[FileEnc] 使用者加密公鑰不可用", TAG)
            return null
        }
        val filekey =
            if (isShared) {
                // Resolves encPk and encSk from CryptoMgr again; the keys fetched above are used
                // only for the re-seal.
                openSharedFileKey(dataFilekey)
            } else {
                // An unpack failure returns here without the log below.
                val encFileKeyData = unpackEncFileKeyData(dataFilekey) ?: return null
                decFileKey(encFileKeyData, sfEncSk)
            }
        if (filekey == null) {
            Logger.error("[FileEnc] 解密原始 filekey 失敗 (isShared=$isShared)", TAG)
            return null
        }
        return _sealFileKeyForAPCore(
            fileKeyData = filekey,
            apEncPk = apEncPk,
            encSk = sfEncSk,
            encPk = sfEncPk
        )
    }

    /**
     * Encrypts the file key with crypto_box for [apEncPk] using the user's [encSk] and packs
     * it together with the nonces and the user's [encPk].
     */
    @Suppress("ReturnCount")
    internal fun _sealFileKeyForAPCore(
        fileKeyData: FileKeyData,
        apEncPk: ByteArray,
        encSk: ByteArray,
        encPk: ByteArray
    ): ByteArray? {
        if (!fileKeyData.hasValidLengths) return null
        if (apEncPk.size != 32 ||
            encSk.size != 32 ||
            encPk.size != 32
        ) {
            return null
        }
        // A fresh random nonce per seal, unlike encFileKey, which reuses the stored nonceForKey.
        // nonceForData is passed through unchanged so the receiver can still read legacy file
        // data.
        val encFileKeyNonce = ByteArray(24).also { sodium.randombytes_buf(it, it.size) }
        val encFileKeyCipher = ByteArray(fileKeyData.fileKey.size + 16)
        if (sodium.crypto_box_easy(
                encFileKeyCipher,
                fileKeyData.fileKey,
                fileKeyData.fileKey.size.toLong(),
                encFileKeyNonce,
                apEncPk,
                encSk
            ) != 0
        ) {
            Logger.error("[FileEnc] 為 Access Point 重新加密 filekey 失敗", TAG)
            return null
        }
        // The key named apEncPk carries the sender's own encPk here. The receiver's decFileKey
        // sees it, takes the crypto_box branch and opens with this key and its own secret key.
        return mapOf(
            "encFileKey" to encFileKeyCipher,
            "nonceForKey" to encFileKeyNonce,
            "nonceForData" to fileKeyData.nonceForData,
            "apEncPk" to encPk
        )
            .let { MsgPack.pack(it) }
    }

    /**
     * Open a shared file key sealed for the user (crypto_box_seal format).
     * The opened payload is a MessagePack map with the file key and its nonces.
     *
     * @param sealedData The sealed data
     * @param userEncPk User's encryption public key (Curve25519, 32 bytes)
     * @param userEncSk User's encryption secret key (Curve25519, 32 bytes)
     * @return FileKeyData or null on failure
     */
    @Suppress("ReturnCount")
    fun openSharedFileKey(
        sealedData: ByteArray,
        userEncPk: ByteArray,
        userEncSk: ByteArray
    ): FileKeyData? {
        if (userEncPk.size != 32 ||
            userEncSk.size != 32
        ) {
            Logger.error("[FileEnc] 金鑰對長度無效（share open）", TAG)
            return null
        }
        if (sealedData.size < SEALED_BOX_OVERHEAD) {
            Logger.error("[FileEnc] sealed data 太短: ${sealedData.size}", TAG)
            return null
        }
        // The sealed box adds a 32-byte ephemeral public key and a 16-byte MAC. The size check
        // above keeps this length from going negative.
        val plaintext = ByteArray(sealedData.size - SEALED_BOX_OVERHEAD)
        // Opening a sealed box needs the recipient's public key as well as the secret key, which
        // is why both are required.
        val result = sodium.crypto_box_seal_open(
            plaintext,
            sealedData,
            sealedData.size.toLong(),
            userEncPk,
            userEncSk
        )
        if (result != 0) {
            Logger.error("[FileEnc] 開封共享 filekey 失敗", TAG)
            return null
        }
        // Unpack the MessagePack payload holding the file key and nonces
        val unpacked = MsgPack.unpack(plaintext) as? Map<*, *>

        if (unpacked == null) {
            Logger.error("[FileEnc] 解包共享 filekey 失敗", TAG)
            return null
        }

        // Long field names take precedence over their short aliases
        val encryptedFileKeyBytes = (unpacked["encFileKey"] ?: unpacked["k"]) as? ByteArray
            ?: return logMissing("encFileKey/k")
        val fileKeyNonce = (unpacked["nonceForKey"] ?: unpacked["nk"]) as? ByteArray
            ?: return logMissing("nonceForKey/nk")
        val dataNonce = (unpacked["nonceForData"] ?: unpacked["nd"]) as? ByteArray
            ?: return logMissing("nonceForData/nd")
        // The value under encFileKey/k becomes the file key as is; crypto_box_seal is the only
        // layer opened on this path.
        val fileKeyData = FileKeyData(
            fileKey = encryptedFileKeyBytes,
            nonceForKey = fileKeyNonce,
            nonceForData = dataNonce
        )
        if (!fileKeyData.hasValidLengths) return null
        return fileKeyData
    }

    /**
     * Decrypt an encrypted file key with the user's encryption secret key:
     * 1. Determine mechanism: box (crypto_box with apEncPk) if apEncPk present, else secretbox
     * 2. Decrypt using the appropriate method with encSk
     *
     * @param data The encrypted file key data
     * @param userEncSk The user's encryption secret key (Curve25519)
     * @return FileKeyData or null on failure
     */
    @Suppress("ReturnCount")
    fun decFileKey(data: EncFileKeyData, userEncSk: ByteArray): FileKeyData? {
        if (!data.hasValidLengths) return null
        if (userEncSk.size != 32) {
            Logger.error("[FileEnc] userEncSk 長度無效: ${userEncSk.size}", TAG)
            return null
        }

        // Determine mechanism: box if apEncPk is present, else secretbox
        val fileKey = if (data.apEncPk != null) {
            // Use crypto_box decryption: encFileKey should be Box(key=fileKey, nonce=nonceForKey, publicKey=apEncPk, privateKey=userEncSk)
            // Validate apEncPk length (crypto_box uses 32-byte public keys)
            if (data.apEncPk.size != 32) {
                Logger.error("[FileEnc] apEncPk 長度無效: ${data.apEncPk.size}, expected 32", TAG)
                return null
            }
            // encFileKey should have at least MACBYTES (16 bytes) for the auth tag
            if (data.encFileKey.size < 16) {
                Logger.error("[FileEnc] encFileKey 太短（box）: ${data.encFileKey.size}", TAG)
                return null
            }
            // A 48-byte box gives the 32-byte file key.
            val decryptedFileKey = ByteArray(data.encFileKey.size - 16)
            val boxResult = sodium.crypto_box_open_easy(
                decryptedFileKey,
                data.encFileKey,
                data.encFileKey.size.toLong(),
                data.nonceForKey,
                data.apEncPk,
                userEncSk
            )
            if (boxResult != 0) null else decryptedFileKey
        } else {
            // Use crypto_secretbox decryption: encFileKey should be Secretbox(key=fileKey, nonce=nonceForKey, key=encSk)
            // encFileKey should have at least MACBYTES (16 bytes) for the auth tag
            if (data.encFileKey.size < 16) {
                Logger.error("[FileEnc] encFileKey 太短（secretbox）: ${data.encFileKey.size}", TAG)
                return null
            }
            val decryptedFileKey = ByteArray(data.encFileKey.size - 16)
            val secretboxResult = sodium.crypto_secretbox_open_easy(
                decryptedFileKey,
                data.encFileKey,
                data.encFileKey.size.toLong(),
                data.nonceForKey,
                userEncSk
            )
            if (secretboxResult != 0) null else decryptedFileKey
        }

        // Anything but 32 bytes is rejected, so a valid encFileKey is exactly 32 + 16 = 48 bytes.
        if (fileKey == null || fileKey.size != 32) {
            Logger.error("[FileEnc] 解密檔案金鑰失敗", TAG)
            return null
        }

        return FileKeyData(
            fileKey = fileKey,
            nonceForKey = data.nonceForKey,
            nonceForData = data.nonceForData
        )
    }

    /**
     * Logs a missing MessagePack field and returns null.
     *
     * @param field Field name in the decrypted payload
     * @return Null signal for chained ?: expressions
     */
    private fun logMissing(field: String): FileKeyData? {
        Logger.error("[FileEnc] 共享 filekey 缺少 $field 欄位", TAG)
        return null
    }

    /**
     * Decrypt file data using a file key.
     * This is a symmetric decryption using crypto_secretbox.
     * The encrypted data format: nonce (24 bytes) + ciphertext
     * @param data The encrypted data (nonce prefix + ciphertext)
     * @param fileKeyData The file key data containing the key
     * @return Decrypted plaintext or null on failure
     */
    fun decFileData(data: ByteArray, fileKeyData: FileKeyData): ByteArray? {
        if (!fileKeyData.hasValidLengths) return null

        val noncelen = 24

        // Preferred: nonce || secretbox(filekey, nonce)
        if (data.size >= noncelen + 16) {
            val nonce = data.copyOfRange(0, noncelen)
            val ciphertext = data.copyOfRange(noncelen, data.size)
            val plaintext = ByteArray(ciphertext.size - 16)
            val result = sodium.crypto_secretbox_open_easy(
                plaintext,
                ciphertext,
                ciphertext.size.toLong(),
                nonce,
                fileKeyData.fileKey
            )
            if (result == 0) return plaintext
        }

        // Legacy: secretbox(ciphertext || tag) with the stored nonceForData.
        if (data.size >= 16) {
            val plaintext = ByteArray(data.size - 16)
            val result = sodium.crypto_secretbox_open_easy(
                plaintext,
                data,
                data.size.toLong(),
                fileKeyData.nonceForData,
                fileKeyData.fileKey
            )
            if (result == 0) return plaintext
        }

        Logger.error("[FileEnc] 解密檔案內容失敗（v2 前綴 + v1 退回均失敗）", TAG)
        return null
    }

    /**
     * Unpack MessagePack data to EncFileKeyData.
     * Accepts long field names (encFileKey, nonceForKey, nonceForData, apEncPk) or the short
     * aliases (k, nk, nd, p).
     * @param data The MessagePack binary data
     * @return EncFileKeyData or null on failure
     */
    fun unpackEncFileKeyData(data: ByteArray): EncFileKeyData? {
        val map = MsgPack.unpack(data) as? Map<*, *>
        if (map == null) {
            Logger.error("[FileEnc] unpack 加密檔案金鑰資料失敗", TAG)
            return null
        }
        val encFileKey = (map["encFileKey"] ?: map["k"]) as? ByteArray
        if (encFileKey == null) {
            Logger.error("[FileEnc] 缺少 encFileKey/k 欄位", TAG)
            return null
        }
        val nonceForKey = (map["nonceForKey"] ?: map["nk"]) as? ByteArray
        if (nonceForKey == null) {
            Logger.error("[FileEnc] 缺少 nonceForKey/nk 欄位", TAG)
            return null
        }
        val nonceForData = (map["nonceForData"] ?: map["nd"]) as? ByteArray
        if (nonceForData == null) {
            Logger.error("[FileEnc] 缺少 nonceForData/nd 欄位", TAG)
            return null
        }
        // A present apEncPk switches decFileKey to crypto_box, so a malformed one fails the whole
        // unpack instead of being dropped.
        val apEncPk = map["apEncPk"] ?: map["p"]
        if (apEncPk != null) {
            if (apEncPk !is ByteArray || apEncPk.size != 32) {
                val dbg = if (apEncPk is ByteArray) "len=${apEncPk.size}" else "type=${apEncPk::class.java.simpleName}"
                Logger.error(
                    "[FileEnc] apEncPk 無效: $dbg, expected binary 32",
                    TAG
                )
                return null
            }
        }
        return EncFileKeyData(
            encFileKey = encFileKey,
            nonceForKey = nonceForKey,
            nonceForData = nonceForData,
            apEncPk = if (apEncPk != null) apEncPk as ByteArray else null
        )
    }

    fun decryptFileData(data: ByteArray, fileKeyData: FileKeyData): ByteArray? = decFileData(data, fileKeyData)

    fun encryptFileData(data: ByteArray, fileKeyData: FileKeyData): ByteArray? = encFileData(data, fileKeyData)

    /** The encrypted body of a note: msgpack `{note: text}`, as the note editor writes it. */
    fun packNote(text: String): ByteArray? = MsgPack.pack(mapOf("note" to text))

    /** [data] unpacked as a msgpack map, or null when it is not one. */
    @Suppress("UNCHECKED_CAST")
    fun unpackMap(data: ByteArray): Map<String, Any?>? =
        try { MsgPack.unpack(data) as? Map<String, Any?> } catch (e: Exception) { null }
}
