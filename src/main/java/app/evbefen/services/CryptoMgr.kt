/*
 * Holds the app's process-wide key material in volatile fields: an X25519 pair for crypto_box and
 * secretbox, an Ed25519 signing pair kept as a 32-byte seed plus public key, and an optional
 * 32-byte account key. On first use it reads the stored safe_id and nickname and loads that
 * account's keys, or else generates temporary keys. captureKpsKeys, captureSigner and sealKps work
 * on copies, so they survive clearUserData zeroing the originals. commitUserKeys writes the
 * keychain first and only then publishes keys and flags, after which the connection id can switch
 * from "tmp" to "safe".
 */
package app.evbefen.services

import android.net.Uri
import android.util.Base64
import app.evbefen.passwordgen.BannerManager
import com.goterl.lazysodium.SodiumAndroid
import com.sun.jna.ptr.LongByReference
import app.evbefen.ui6.AppContextHolder
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.evbefen.screens.AppState
import url.StringResources

/**
 * 密鑰管理器
 */
object CryptoMgr {

    /**
     * Raw recovery key size in bytes; parseRecoveryKeyInput accepts either 64 hex characters or
     * Base64 that decodes to exactly this many bytes.
     */
    private const val RECOVERY_KEY_LEN: Int = 32

    /**
     * Single native libsodium binding used for every primitive below; each call returns 0 on
     * success, and every caller treats any other value as failure.
     */
    private val sodium = SodiumAndroid()
    /**
     * Persistent store read during init, by _loadKeysForSafeId and by matchStoredEncKey, and
     * written only through KeysetCommit.commit and removeAll.
     */
    private val keychain = KeychainMgr

    // 連線識別
    @Volatile private var idType: String = "tmp"
    /**
     * Stays null until setTmpId or a successful safe load or upgrade sets it; while it is null
     * getConnId returns null.
     */
    @Volatile private var numericId: String?    = null

    // 金鑰狀態的並發 lock
    private val lock = Any()

    /**
     * Used in three roles: the crypto_box secret key, the secretbox key for encData/decData and
     * wrapAccountKey, and the raw recovery key. Always 32 bytes when set.
     */
    @Volatile private var _encPk: ByteArray? = null
    @Volatile private var _encSk: ByteArray? = null
    /**
     * Becomes true only after a full stored-key load or a commit that publishes a new enc key;
     * hasEncKey and _upgradeToSafeConn depend on it, and clearUserData resets it.
     */
    @Volatile private var encKeyIsUserKey  = false

    /**
     * Paired with _signSk; both are 32 bytes, and signing appends this key to the seed to rebuild
     * libsodium's 64-byte secret key.
     */
    @Volatile private var _signPk: ByteArray? = null
    /**
     * Holds only the 32-byte Ed25519 seed, never the 64-byte expanded key; the 32-byte length
     * checks in _loadKeysForSafeId rely on this.
     */
    @Volatile private var _signSk: ByteArray? = null
    /**
     * Set only by _loadKeysForSafeId and by a commit with useTmpSignKey; a temporary signing key
     * never counts toward hasSignKey.
     */
    @Volatile private var signKeyIsUserKey  = false

    /**
     * Optional 32-byte symmetric key, set by setAccountKey or unwrapAccountKey and zeroed by
     * clearAccountKey; every AK helper returns null while it is unset.
     */
    @Volatile private var _accountKey: ByteArray? = null

    // 快取
    @Volatile private var currSafeId: String? = null
    /**
     * In-memory copy of the stored nickname; getNickname hides it while SecureStoreGate is not
     * ready.
     */
    @Volatile private var currNickname: String? = null

    /**
     * Runs once, on first access of the object; the safe_id must be read before keys can be looked
     * up, because the key names are derived from it.
     */
    init {
        // Any result other than Found, whether missing or failed, becomes null here and leads to
        // temporary keys below.
        currSafeId = (keychain.getStringResult("kl.safe_id")
            as? ReadResult.Found<String>)?.value
        currNickname = (keychain.getStringResult("kl.nickname")
            as? ReadResult.Found<String>)?.value

        // 沒有 safe_id 或載入失敗時改用臨時金鑰
        val storedSafeId = currSafeId
        // A failed load leaves the stored entries untouched, so a later launch can retry them; the
        // session then runs on temporary keys as "tmp".
        if (storedSafeId == null || !_loadKeysForSafeId(storedSafeId)) {
            _generateTmpKeys()
        }
    }

    // =========================
    //         金鑰初始化
    // =========================

    private fun _generateTmpKeys() {
        Logger.warning("[CryptoMgr] 正在產生新臨時金鑰（僅應在啟動或 clearUserData 後發生）")

        // On a nonzero return from crypto_box_keypair the previous enc fields stay as they were;
        // no error is raised.
        val pk = ByteArray(32)
        val sk = ByteArray(32)
        if (sodium.crypto_box_keypair(pk, sk) == 0) {
            _encSk = sk
            _encPk = pk
            Logger.info("[CryptoMgr] 新臨時 encPk: ${toBase64(pk)}")
        }

        val signPkBuf = ByteArray(32)
        // libsodium writes the 64-byte Ed25519 secret key as seed(32) followed by public key(32),
        // which is why the first 32 bytes are the seed.
        val signSkBuf = ByteArray(64)
        if (sodium.crypto_sign_keypair(signPkBuf, signSkBuf) == 0) {
            // 只保留 32-byte seed
            _signSk = signSkBuf.copyOfRange(0, 32)
            // The sign user-key flag is not touched here; clearUserData clears it before calling,
            // and at init it is still false.
            _signPk = signPkBuf
            Logger.info("[CryptoMgr] 已產生臨時簽章金鑰")
        }
    }

    /**
     * Returns false without changing any field unless both stored secrets are valid; every field
     * is assigned together only after all checks pass.
     */
    private fun _loadKeysForSafeId(numericId: String): Boolean {
        Logger.info("[CryptoMgr] 正在載入 safe_id: $numericId 的金鑰")

        val encSk = (keychain.getBytesResult(KeysetCommit.encSkKey(numericId))
            as? ReadResult.Found<ByteArray>)?.value
        val signSk = (keychain.getBytesResult(KeysetCommit.signSkKey(numericId))
            as? ReadResult.Found<ByteArray>)?.value

        // Each secret must be exactly 32 bytes; a 64-byte expanded signing key stored under the
        // sign key name would be rejected.
        if (encSk == null || encSk.size != 32 ||
            signSk == null || signSk.size != 32) {
            Logger.warning("[CryptoMgr] 儲存的使用者金鑰不完整，保留磁碟資料並使用臨時連線")
            return false
        }

        // The public enc key is not stored; it is recomputed from the secret by scalar
        // multiplication.
        val encPk = encSk2Pk(encSk)
        if (encPk == null) return false

        val signPk = ByteArray(32)
        val seed64 = ByteArray(64)
        // The seed is expanded only to get the public key; the 64-byte expansion is zeroed
        // straight after, so no expanded secret stays in memory.
        val signOk = sodium.crypto_sign_seed_keypair(signPk, seed64, signSk) == 0
        seed64.fill(0)
        if (!signOk) return false

        // With idType "safe" and numericId set to the safe_id, getConnId returns "safe.<safe_id>".
        _encSk = encSk
        _encPk = encPk
        _signSk = signSk
        _signPk = signPk
        encKeyIsUserKey = true
        signKeyIsUserKey = true
        idType = "safe"
        this.numericId = numericId

        Logger.success("[CryptoMgr] 使用 safe 連線（找到完整金鑰）")
        return true
    }

    // =========================
    //         密鑰相關
    //      （加解密，簽名）
    // =========================

    /**
     * 從加密密鑰計算公鑰
     */
    fun encSk2Pk(encSk: ByteArray): ByteArray? {
        // Any length other than 32 returns null instead of reaching native code.
        if (encSk.size != 32) {
            Logger.error("[CryptoMgr] encSk2Pk: 長度無效 ${encSk.size}，預期 32")
            return null
        }
        val encPk = ByteArray(32)
        // The X25519 public key is the secret scalar times the curve base point, so the same
        // secret always yields the same 32-byte public key.
        if (sodium.crypto_scalarmult_base(encPk, encSk) != 0) {
            Logger.error("[CryptoMgr] encSk2Pk: crypto_scalarmult_base 失敗")
            return null
        }
        return encPk
    }

    /**
     * Each getter returns a fresh copy, so a caller that changes or zeroes the result does not
     * affect the stored key, and clearUserData's in-place zeroing does not reach copies handed out
     * earlier.
     */
    fun encPk(): ByteArray? = _encPk?.copyOf()

    fun encSk(): ByteArray? = _encSk?.copyOf()

    fun signPk(): ByteArray? = _signPk?.copyOf()

    fun signSk(): ByteArray? = _signSk?.copyOf()

    fun captureKpsKeys(): KpsKeys? {
        // Returns null if either server key or the local enc secret is missing; no partly filled
        // KpsKeys is ever built.
        val serverSignPk  = ServerKeysMgr.serverSignPk() ?: return null
        val serverEncPk   = ServerKeysMgr.serverEncPk()  ?: return null
        // 複製一份：clearUserData 會就地清零 _encSk
        val localEncSk    = _encSk?.copyOf() ?: return null
        return KpsKeys(serverSignPk, serverEncPk, localEncSk)
    }

    /**
     * 取得使用者加密密鑰
     */
    fun getUserEncSk(): ByteArray? = _encSk?.copyOf()

    /**
     * 取得簽章金鑰複本；呼叫端用完應 `wipe()`。
     */
    fun captureSigner(): Signer? {
        // Both keys are copied; the Signer owns these copies, and wiping them leaves CryptoMgr's
        // fields intact.
        val sk = _signSk?.copyOf() ?: return null
        val pk = _signPk?.copyOf() ?: return null
        return Signer(sk, pk)
    }

    /**
     * 對 data 的 sha256 做簽章
     */
    fun seal(data: ByteArray): ByteArray? {
        // The data is hashed first, so the output is always 64 + 32 = 96 bytes whatever the input
        // size, which is the exact length verifySeal requires.
        val hash = sha256(data)
        return signHash(hash)
    }

    /**
     * 簽章已經 sha256 過的 hash
     */
    fun signHash(hash: ByteArray): ByteArray? =
        _signHashWith(hash, _signSk, _signPk)

    /**
     * 用指定的 sk/pk 對 32-byte hash 做附加簽章
     */
    private fun _signHashWith(hash: ByteArray, sk: ByteArray?, pk: ByteArray?): ByteArray? {
        // Only a 32-byte hash is signed; any other length returns null without logging.
        if (hash.size != 32) return null

        if (sk == null || pk == null) return null

        // libsodium 的簽章私鑰格式是 seed + 公鑰相接
        val sm = sk + pk
        // crypto_sign writes the 64-byte signature followed by the message, so a 32-byte hash
        // yields 96 bytes.
        val smOut = ByteArray(hash.size + 64)
        val smLen = LongByReference()
        if (sodium.crypto_sign(smOut, smLen.pointer, hash, hash.size.toLong(), sm) != 0) {
            Logger.error("[CryptoMgr] 簽章訊息失敗")
            return null
        }
        // smOut 是簽章 + hash
        return smOut.copyOfRange(0, smLen.value.toInt())
    }

    /**
     * Unlike signHash, the message is signed as given, with no hashing; output length is data.size
     * + 64.
     */
    fun signAttached(data: ByteArray): ByteArray? =
        _signAttachedWith(data, _signSk, _signPk)

    /**
     * String 簽章，回傳 Base64 編碼結果
     */
    fun signMsg(message: String): String? {
        // Example: "hi" is 2 UTF-8 bytes, the signed message is 66 bytes, and its Base64 form is
        // 88 characters.
        val msgBytes = message.toByteArray(Charsets.UTF_8)
        val signed   = signAttached(msgBytes) ?: return null
        return toBase64(signed)
    }

    /**
     * 附加簽章，接受外部傳入的私/公鑰
     */
    private fun _signAttachedWith(data: ByteArray, sk: ByteArray?, pk: ByteArray?): ByteArray? {
        if (sk == null || pk == null) {
            Logger.error("[CryptoMgr] 無可用簽章金鑰")
            return null
        }

        // libsodium 的簽章私鑰格式是 seed + 公鑰相接
        val sm = sk + pk
        // Output buffer is message plus the 64-byte signature; smLen reports the length libsodium
        // actually wrote, which is used to trim.
        val smOut = ByteArray(data.size + 64)
        val smLen = LongByReference()
        val result = sodium.crypto_sign(smOut, smLen.pointer, data, data.size.toLong(), sm)
        if (result != 0) {
            Logger.error("[CryptoMgr] 簽章訊息失敗")
            return null
        }
        // smOut 是簽章 + data
        // smLen 是簽章 + data 的總長度
        return smOut.copyOfRange(0, smLen.value.toInt())
    }

    /**
     * 用 [_encSk] 當 secretbox 金鑰加密
     *
     * 輸出格式：[24-byte nonce][ciphertext]
     */
    fun encData(plaintext: ByteArray): ByteArray? {
        // The box secret key is reused directly as the 32-byte secretbox key.
        val key = _encSk
        if (key == null) {
            Logger.error("[CryptoMgr] encData: 無可用加密金鑰")
            return null
        }
        val nonce = ByteArray(24)
        // A fresh random nonce is drawn for each call, so encrypting the same plaintext twice
        // gives different outputs.
        sodium.randombytes_buf(nonce, 24)
        // Secretbox adds a 16-byte MAC; a 10-byte plaintext becomes 26 bytes, and 50 bytes once
        // the nonce is prepended.
        val out = ByteArray(plaintext.size + 16)
        val result = sodium.crypto_secretbox_easy(out, plaintext, plaintext.size.toLong(), nonce, key)
        if (result != 0) {
            Logger.error("[CryptoMgr] encData: 加密失敗")
            return null
        }
        return nonce + out
    }

    /**
     * 用 [_encSk] 解密 [encData] 的輸出
     */
    fun decData(ciphertext: ByteArray): ByteArray? {
        val key = _encSk
        if (key == null) {
            Logger.error("[CryptoMgr] decData: 無可用加密金鑰")
            return null
        }
        return decData(ciphertext, key)
    }

    /**
     * 用指定金鑰解開 secretbox 密文（nonce(24) ++ ciphertext+tag）
     */
    fun decData(ciphertext: ByteArray, encSk: ByteArray): ByteArray? {
        // Needs more than nonce plus MAC (40 bytes), so at least one byte of plaintext must be
        // present.
        if (ciphertext.size <= 24 + 16) {
            Logger.error("[CryptoMgr] decData: 密文過短: ${ciphertext.size}")
            return null
        }
        val nonce = ciphertext.copyOfRange(0, 24)
        val box   = ciphertext.copyOfRange(24, ciphertext.size)
        // Plaintext length is the box length minus the 16-byte MAC.
        val out   = ByteArray(box.size - 16)
        // A wrong key or any altered byte fails the MAC check and returns null; nothing is written
        // to the caller.
        val result = sodium.crypto_secretbox_open_easy(out, box, box.size.toLong(), nonce, encSk)
        if (result != 0) {
            Logger.error("[CryptoMgr] decData: 解密失敗")
            return null
        }
        return out
    }

    /**
     * 用伺服器 enc pk 與本機 [_encSk] 開啟 crypto_box；打不開時回傳 null
     */
    suspend fun openSealedBox(cipher: ByteArray, nonce: ByteArray): ByteArray? {
        // Returns null when either the server key or the local secret is missing, before any
        // decryption is tried.
        val serverEncPk = ServerKeysMgr.serverEncPk() ?: return null
        val encSk = _encSk ?: return null
        return openSealedBox(cipher, nonce, serverEncPk, encSk)
    }

    /**
     * 持有 [captureKpsKeys] 取得的金鑰，[openBox] 不讀 CryptoMgr 的可變狀態。
     */
    class KpsKeys(
        val serverSignPk: ByteArray,
        private val serverEncPk: ByteArray,
        private val localEncSk: ByteArray
    ) {
        /**
         * Works only on the captured copies, so it keeps opening boxes even after clearUserData
         * has zeroed the live secret.
         */
        fun openBox(cipher: ByteArray, nonce: ByteArray): ByteArray? =
            openSealedBox(cipher, nonce, serverEncPk, localEncSk)
    }

    /**
     * 持有 [captureSigner] 取得的簽章金鑰複本；呼叫端用完應呼叫 [wipe]。
     */
    class Signer(private val signSk: ByteArray, private val signPk: ByteArray) {
        /**
         * Signs with this object's own key copies, not CryptoMgr's current keys, so results stay
         * tied to the keys captured at creation.
         */
        fun signAttached(data: ByteArray): ByteArray? =
            _signAttachedWith(data, signSk, signPk)

        /**
         * Zeroes both copies in place; CryptoMgr's fields are separate arrays and stay intact.
         */
        fun wipe() { signSk.fill(0); signPk.fill(0) }
    }

    /**
     * 用指定的寄件者公鑰與收件者私鑰開啟 crypto_box
     */
    fun openSealedBox(
        cipher: ByteArray,
        nonce: ByteArray,
        senderPk: ByteArray,
        recipientSk: ByteArray
    ): ByteArray? {
        // Wrong nonce or key sizes return null with no log, unlike the short-cipher case below.
        if (nonce.size != 24 ||
            senderPk.size != 32 ||
            recipientSk.size != 32) return null
        if (cipher.size < 16) {
            Logger.error("[CryptoMgr] openSealedBox: 密文過短: ${cipher.size}")
            return null
        }
        // crypto_box output carries a 16-byte MAC, so plaintext is cipher length minus 16; a
        // 16-byte cipher opens to an empty array.
        val out = ByteArray(cipher.size - 16)
        // A MAC or key mismatch gives a nonzero result, which returns null without logging.
        if (sodium.crypto_box_open_easy(out, cipher, cipher.size.toLong(), nonce, senderPk, recipientSk) != 0) return null
        return out
    }

    /**
     * 用伺服器簽章公鑰驗證 seal；失敗時顯示完整性警告
     *
     * @param signature 96 bytes = 簽章 64 + hash 32
     * @param data      原始資料 bytes
     * @return          簽章內的 hash 是否等於 [data] 的 sha256
     */
    suspend fun verifySeal(signature: ByteArray, data: ByteArray): Boolean {
        // Both failure paths show the same danger banner, localized when an app context exists and
        // otherwise in English; only a verified seal returns true without a banner.
        val serverSignPk = ServerKeysMgr.serverSignPk()
        if (serverSignPk == null) {
            Logger.error("verifySeal: 伺服器簽章金鑰取得失敗")
            BannerManager.showDanger(
                AppContextHolder.appContext?.let { StringResources.localize(it, "Data integrity check failed.") }
                    ?: "Data integrity check failed."
            )
            return false
        }
        val verified = verifySeal(signature, data, serverSignPk)
        if (!verified) {
            BannerManager.showDanger(
                AppContextHolder.appContext?.let { StringResources.localize(it, "Data integrity check failed.") }
                    ?: "Data integrity check failed."
            )
        }
        return verified
    }

    /**
     * 用指定的 ed25519 公鑰驗證 seal
     *
     * @param publicKey ed25519 簽章公鑰
     */
    fun verifySeal(signature: ByteArray, data: ByteArray, publicKey: ByteArray): Boolean {
        // 96 = 64-byte signature + 32-byte hash, so only seals made over SHA-256 hashes, as
        // produced by seal, are accepted.
        if (signature.size != 96) {
            Logger.error("verifySeal: 簽章訊息長度無效: 取得 ${signature.size}，預期 96")
            return false
        }
        if (publicKey.size != 32) {
            Logger.error("verifySeal: 公鑰長度無效: 取得 ${publicKey.size}，預期 32")
            return false
        }
        val expectedHash = sha256(data)
        val outBuf = ByteArray(expectedHash.size)
        val outLen = LongByReference()
        // crypto_sign_open checks the signature against publicKey and, on success, writes the
        // embedded 32-byte hash into outBuf.
        val result = sodium.crypto_sign_open(outBuf, outLen.pointer, signature, signature.size.toLong(), publicKey)
        if (result != 0) {
            Logger.error("verifySeal: 開啟簽章訊息失敗")
            return false
        }
        val recoveredHash = outBuf.copyOfRange(0, outLen.value.toInt())
        // A valid signature alone is not enough: the signed hash must equal the hash of the given
        // data, which ties the seal to this exact payload.
        val hashMatches = recoveredHash.contentEquals(expectedHash)
        if (!hashMatches) Logger.error("verifySeal: Hash 不匹配")
        return hashMatches
    }

    /**
     * 把長 bytes 縮成 32bytes sha256，回傳原始值
     */
    fun sha256(data: ByteArray): ByteArray =
        MessageDigest.getInstance("SHA-256").digest(data)


    // =========================
    //           各項操作
    // =========================

    /**
     * 解密暱稱
     *
     * 將 secretbox 密文（nonce ++ tag ++ data）用 [_accountKey] 解密，
     * 並將結果轉換成 UTF-8 String。
     *
     * @return 解密後的字串；無 AK 或解密失敗時為 null
     */
    fun decNameWithAK(cipher: ByteArray): String? =
        decPlainWithAK(cipher)?.toString(Charsets.UTF_8)

    /**
     * AK 解密 plaintext。
     *
     * 是 `decData` 的「換 key 版」：把 `_encSk` 換成 `_accountKey`，其餘一模一樣。
     *
     * @return 解密後的 plain ByteArray 或 null (失敗)
     */
    fun decPlainWithAK(cipher: ByteArray): ByteArray? =
        _accountKey?.let { decData(cipher, it) }

    /**
     * Same result as encSk2Pk, including null for a wrong length.
     */
    fun deriveEncPkFromSk(encSk: ByteArray): ByteArray? = encSk2Pk(encSk)

    fun encPlainWithKey(plain: ByteArray, key: ByteArray): ByteArray? =
        _secretboxSeal(plain, key)

    /**
     * 用 32-byte [key] 做 secretbox 加密。
     *
     * Wire format: `nonce(24) ++ ciphertext+tag(plain.size + 16)`
     *
     * @return null = 金鑰長度不符或加密失敗
     */
    private fun _secretboxSeal(plain: ByteArray, key: ByteArray): ByteArray? {
        // Returns null for any key that is not 32 bytes, before a nonce is drawn.
        if (key.size != 32) return null
        val nonce = ByteArray(24)
        sodium.randombytes_buf(nonce, 24)
        val sealed = ByteArray(plain.size + 16)
        if (sodium.crypto_secretbox_easy(sealed, plain, plain.size.toLong(), nonce, key) != 0) {
            Logger.error("[CryptoMgr] _secretboxSeal: 加密失敗")
            return null
        }
        // Same layout as encData, so the output opens with decData(cipher, key) using the same
        // key.
        return nonce + sealed
    }

    /**
     * 用 AK 加密暱稱（UTF-8）
     */
    fun encNameWithAK(name: String): ByteArray? =
        encPlainWithAK(name.toByteArray(Charsets.UTF_8))

    /**
     * AK 加密 plaintext。
     *
     * 是 `encData` 的「換 key 版」：把 `_encSk` 換成 `_accountKey`，用 secretbox 加密。
     *
     * Wire format: `nonce(24) ++ ciphertext+tag`。
     *
     * @param plain 待加密的明文
     * @return      null = 無 AK 或加密失敗
     */
    fun encPlainWithAK(plain: ByteArray): ByteArray? {
        // Without an AK this logs and returns null instead of falling back to another key.
        val ak = _accountKey ?: run {
            Logger.error("[CryptoMgr] encPlainWithAK: 無 AK")
            return null
        }
        return _secretboxSeal(plain, ak)
    }

    /**
     * 取得連線 id（idType.numericId）
     */
    fun getConnId(): String? {
        // Example: idType "tmp" with numericId "123" gives "tmp.123"; null while the secure store
        // is not ready or no id is set.
        if (!SecureStoreGate.isReady()) return null
        val id = numericId ?: return null
        return "$idType.$id"
    }

    /**
     * 取得暱稱
     */
    fun getNickname(): String? = if (SecureStoreGate.isReady()) currNickname else null

    /**
     * 取得並線程安全地讀取復原密鑰
     */
    fun getRecoveryKeyBase64(): String? = synchronized(lock) {
        // The recovery key is the raw enc secret key; nothing is returned unless hasEncKey holds,
        // so a temporary key is never exported.
        if (!hasEncKey()) return null
        val sk = _encSk ?: return null
        // 32 bytes encode to 44 Base64 characters with no line breaks.
        return Base64.encodeToString(sk, Base64.NO_WRAP)
    }

    /**
     * 取得 safe_id
     */
    fun getSafeId(): String? = if (SecureStoreGate.isReady()) currSafeId else null

    // Property forms of the getters above, as most callers read them.
    @get:JvmName("safeIdValue") val safeId: String? get() = getSafeId()
    /**
     * The JvmName on each property getter avoids a JVM signature clash with the matching get
     * function above, which would otherwise compile to the same method name.
     */
    @get:JvmName("nicknameValue") val nickname: String? get() = getNickname()
    @get:JvmName("connIdValue") val connId: String? get() = getConnId()
    @get:JvmName("recoveryKeyBase64Value") val recoveryKeyBase64: String? get() = getRecoveryKeyBase64()

    /** The ticket-service account of the current safe and server; [TixSession] follows both. */
    fun tixAccount(): TixAccount? {
        // The server environment is set first and the safe_id, when readable, is published before
        // the account is read.
        TixSession.environment(API.isUsingDevServer.value)
        getSafeId()?.let { TixSession.publish(it, false) }
        return TixSession.account()
    }

    /**
     * 狀態檢查
     */
    fun hasAccountKey(): Boolean = _accountKey != null

    /**
     * 檢查現在是否使用容許登入的使用者加密金鑰
     */
    fun hasEncKey(): Boolean = SecureStoreGate.isReady() && encKeyIsUserKey && _encSk != null

    /** The user's encryption public key as SHA-256 hex (the fingerprint page); null without a user key. */
    fun keyFingerprint(): String? = if (hasEncKey()) encPk()?.let { pk -> sha256(pk).joinToString("") { "%02x".format(it) } } else null

    /**
     * 檢查現在是否使用容許登入的使用者簽名金鑰
     */
    fun hasSignKey(): Boolean = SecureStoreGate.isReady() && signKeyIsUserKey && _signSk != null

    /**
     * 從 keychain 讀取目前使用者的加密密鑰
     */
    fun loadUserEncSk(): ByteArray? {
        // Reads currSafeId directly and does not check SecureStoreGate, unlike getSafeId.
        val safeId = currSafeId
        if (safeId == null) {
            Logger.error("[CryptoMgr] loadUserEncSk 被呼叫但無目前使用者")
            return null
        }
        return keychain.get("user_${safeId}_encSk")
    }

    /**
     * Returns fresh random bytes only; it does not install them, so callers must pass the result
     * to setAccountKey.
     */
    fun makeAccountKey(): ByteArray {
        val ak = ByteArray(32)
        sodium.randombytes_buf(ak, 32)
        return ak
    }

    /**
     * 產生 24-byte 隨機 nonce
     */
    fun nonce24(): ByteArray {
        val n = ByteArray(24)
        sodium.randombytes_buf(n, 24)
        return n
    }

    /**
     * 生成復原 URI
     */
    fun generateRecoveryURI(): String? {
        // Uri.encode escapes the Base64 characters '+', '/' and '=' so the key survives as a query
        // parameter.
        val b64 = getRecoveryKeyBase64() ?: return null
        return "evbefen://recover?encrypt_sk=${Uri.encode(b64)}"
    }

    fun clearAccountKey() {
        // Zeroed in place before dropping the reference, so the array no longer holds the key even
        // if something else still refers to it.
        _accountKey?.fill(0)
        _accountKey = null
    }

    /**
     * 清除連線資訊
     */
    fun clearTmpConn() {
        Logger.info("[CryptoMgr] 清除臨時連線（將重新握手）")
        // idType is left as it is, so a later setTmpId takes effect only while the connection is
        // still "tmp".
        numericId = null
    }

    /**
     * 清除所有個人資訊、移除儲存裝置上的資料（登出用）
     *
     * - keychain 移除不全 → false；呼叫端決定怎麼呈現
     */
    fun clearUserData(deletePersistentKeys: Boolean = false): Boolean {
        val oldSafeId = currSafeId
        // The safe_id and nickname entries are always removed; the account's key entries are
        // removed only on request.
        val deleteKeys = arrayListOf(
            "kl.safe_id",
            "kl.nickname"
        )
        // Key entries need the old safe_id to build their names, so without one nothing beyond the
        // identity entries is deleted.
        if (deletePersistentKeys && oldSafeId != null) {
            Logger.warning("[CryptoMgr] 正在刪除目前帳號的持久金鑰")
            deleteKeys += KeysetCommit.encSkKey(oldSafeId)
            deleteKeys += KeysetCommit.signSkKey(oldSafeId)
        }
        val ok = keychain.removeAll(deleteKeys)
        if (!ok) {
            Logger.error("[CryptoMgr] 登出時刪除身分／金鑰失敗，安全儲存已被封鎖")
        }

        // In-memory state is reset whether or not the keychain removal succeeded; only the return
        // value reports that result.
        currSafeId = null;   currNickname = null
        numericId = null
        idType = "tmp"
        encKeyIsUserKey = false; signKeyIsUserKey = false
        clearAccountKey()
        // 不論 keychain 移除是否成功，都清除記憶體中的金鑰
        _encSk?.fill(0)
        _signSk?.fill(0)
        // New temporary keys replace the zeroed arrays, so encryption and signing keep working in
        // "tmp" mode after logout.
        _generateTmpKeys()
        return ok
    }

    /**
     * 驗證復原碼提供的金鑰對後提交為使用者金鑰
     */
    fun commitRecoveredKeys(safeId: String, nickname: String, encPk: ByteArray, encSk: ByteArray): Boolean {
        // The pair is checked first so a mistyped recovery key is never written; the trailing true
        // also writes the current temporary signing seed as the user signing key.
        if (!verifyUserKeys(encPk, encSk)) return false
        return commitUserKeys(KeyStage(safeId, nickname, EncKeySource.Recovered(encSk), true))
    }

    /* ========================= 通用 commitUserKeys ========================= */
    /**
     * 先寫入 keychain，成功後才更新 in-memory 狀態：
     * 任一寫入失敗即放棄發布，不變動 in-memory 金鑰狀態。
     *
     * 適用路徑：
     * - saveNickname：只有 nickname，無 encKey/signKey
     * - promoteTmpKeysToUserKeys：完整 encKey + signKey + safeId + nickname
     * - 復原碼路徑：Recovered encKey + safeId + nickname（encPk/encSk 來自外部輸入）
     */
    fun commitUserKeys(stage: KeyStage): Boolean = synchronized(lock) {
        // Checked before any keychain read or write, so nothing is written while the store is
        // unavailable.
        if (!SecureStoreGate.isReady()) {
            Logger.error("[CryptoMgr] 安全儲存不可用，拒絕提交金鑰")
            return false
        }

        // writeEncSk：是否把 enc sk 寫入 keychain（Stored 已在 keychain 內）
        val (newEncSk, writeEncSk) = when (val encKey = stage.encKey) {
            is EncKeySource.Keep -> Pair(null, false)
            is EncKeySource.Tmp -> Pair(
                _encSk ?: return false,
                true
            )
            is EncKeySource.Stored -> {
                // Uses the stage's safe_id, or the current one when the stage has none; with
                // neither, the commit is refused.
                val sid = stage.safeId ?: currSafeId
                    ?: return false
                val sk = (keychain.getBytesResult(KeysetCommit.encSkKey(sid))
                    as? ReadResult.Found<ByteArray>)?.value
                // Stored keys are already in the keychain, so they are loaded only to be published
                // in memory, never rewritten.
                if (sk == null || sk.size != 32) return false
                Pair(sk, false)
            }
            is EncKeySource.Recovered -> Pair(
                encKey.encSk,
                true
            )
            else -> Pair(null, false)
        }
        // newEncSk 為非 null 時 newEncPk 由 sk 即時推導，避免呼叫端手動配對餵入。
        // 派生失敗（libsodium 異常）→ abort 整次提交，不留下「sk 寫入但 pk 沒對應」的中間狀態。
        val newEncPk = newEncSk?.let { sk ->
            encSk2Pk(sk) ?: return false
        }
        // Writes the current temporary seed when requested; if no signing key exists the whole
        // commit is refused before anything is written.
        val signSkToWrite = if (stage.useTmpSignKey) (_signSk ?: return false) else null

        // The enc secret is passed only for Tmp and Recovered sources; null fields tell the commit
        // to leave those entries alone.
        val writes = KeysetWrites(
            stage.safeId,
            stage.nickname,
            if (writeEncSk) newEncSk else null,
            signSkToWrite
        )
        // The current safe_id is passed alongside so the commit knows which account is being
        // replaced.
        if (!KeysetCommit.commit(keychain, writes, currSafeId)) {
            Logger.error("[CryptoMgr] 金鑰提交失敗，未發布任何狀態")
            return false
        }

        // 提交後再確認一次安全儲存仍可用
        if (!SecureStoreGate.isReady()) {
            // The gate is checked again because it may have closed while the write ran; publishing
            // then would leave memory ahead of what can be read back.
            Logger.error("[CryptoMgr] 提交期間安全儲存已不可用，放棄發布")
            return false
        }

        // 發布：commit 已寫入，這一刻才可變動 currSafeId / currNickname / in-memory 金鑰
        if (stage.safeId != null) {
            // safeId 換了 → 連線身分重設
            if (currSafeId != null && currSafeId != stage.safeId) {
                // A different safe_id means the old user keys no longer match the account, so the
                // flags and the safe connection are dropped before new ones are set.
                encKeyIsUserKey = false; signKeyIsUserKey = false
                idType = "tmp"; numericId = null
            }
            currSafeId = stage.safeId
        }
        if (stage.nickname != null) currNickname = stage.nickname
        // Memory keys change only when a new secret was derived; a nickname-only commit leaves the
        // keys and flags unchanged.
        if (newEncSk != null && newEncPk != null) {
            _encSk         = newEncSk
            _encPk         = newEncPk
            encKeyIsUserKey = true
        }
        // The seed is already in _signSk, so only the flag changes here.
        if (signSkToWrite != null) {
            signKeyIsUserKey = true
        }
        // Runs after each successful commit; it does nothing unless both user-key flags are set
        // and the connection is not yet "safe".
        _upgradeToSafeConn()

        Logger.success("[CryptoMgr] 已提交使用者金鑰，safe_id: ${currSafeId ?: "-"}")
        return true
    }

    /**
     * 使用者金鑰齊全時把連線升級為 safe
     */
    private fun _upgradeToSafeConn() {
        // Without a safe_id there is no id to use, so the connection stays "tmp".
        val sid = currSafeId ?: return
        if (encKeyIsUserKey && signKeyIsUserKey && idType != "safe") {
            idType   = "safe"; numericId = sid
            Logger.success("[CryptoMgr] 已升級為 safe 連線")
        }
    }

    /**
     * 驗證密鑰是否有對應關係
     */
    private fun _verifyKeyPair(encSk: ByteArray, encPk: ByteArray): Boolean {
        if (encSk.size != 32 || encPk.size != 32) {
            Logger.error("[CryptoMgr] 驗證用金鑰大小無效")
            return false
        }
        val derivedPk = encSk2Pk(encSk) ?: run {
            Logger.error("[CryptoMgr] 從私鑰派生公鑰失敗")
            return false
        }
        // Deriving the public key from the secret and comparing it proves the two keys belong
        // together without any signing or encryption step.
        val match = derivedPk.contentEquals(encPk)
        if (match) {
            Logger.success("[CryptoMgr] 金鑰對驗證成功")
        } else {
            Logger.error("[CryptoMgr] 金鑰對驗證失敗 - 產生的 pk 與預期 pk 不匹配")
        }
        return match
    }

    /**
     * 驗證使用者提供的加密金鑰對
     */
    fun verifyUserKeys(encPk: ByteArray, encSk: ByteArray): Boolean {
        // Size is checked here as well as inside _verifyKeyPair, so a bad length logs both the
        // size error and the pair-check failure messages.
        if (encPk.size != 32 || encSk.size != 32) {
            Logger.error("[CryptoMgr] 使用者加密金鑰大小無效")
            return false
        }
        if (!_verifyKeyPair(encSk, encPk)) {
            Logger.error("[CryptoMgr] 金鑰對驗證失敗")
            return false
        }
        return true
    }

    /**
     * 用 [apEncPk] 與本機 enc sk 以 crypto_box 封裝目前的 [_accountKey]（AK），
     * 輸出 `nonce(24) ++ ciphertext+tag(32+16)`。
     *
     * @param apEncPk 對方的 X25519 enc_pk，必須 32 byte
     */
    fun sealAccountKeyForAP(apEncPk: ByteArray): ByteArray? {
        // Unlike sealKps, this uses the live _encSk without copying it.
        val ak = _accountKey ?: run {
            Logger.error("[CryptoMgr] sealAccountKeyForAP: 無 AK")
            return null
        }
        if (apEncPk.size != 32) {
            Logger.error("[CryptoMgr] sealAccountKeyForAP: apEncPk 長度無效: ${apEncPk.size}")
            return null
        }
        val myEncSk = _encSk ?: return null
        val nonce = nonce24()
        val out = ByteArray(ak.size + 16)
        // Authenticated box from our secret to the peer's public key: a 32-byte AK plus the
        // 16-byte MAC gives 48 bytes, and 72 bytes with the nonce.
        val result = sodium.crypto_box_easy(out, ak, ak.size.toLong(), nonce, apEncPk, myEncSk)
        if (result != 0) {
            Logger.error("[CryptoMgr] sealAccountKeyForAP: 加密失敗")
            return null
        }
        return nonce + out
    }

    /**
     * 把 body 以 crypto_box 加密給伺服器並簽章，回傳 KPS payload
     */
    suspend fun sealKps(id: String, action: String, body: Map<String, Any?>, raw: List<Any?>? = null): ByteArray? {
        // The gate is checked three times, before and after fetching the server key and after
        // signing, so a store that closes midway never yields a signed packet.
        if (!SecureStoreGate.isReady()) {
            Logger.error("sealKps: 安全儲存不可用，拒絕簽章送出")
            return null
        }
        val serverEncPk = ServerKeysMgr.serverEncPk()
        // 取得伺服器公鑰後再確認一次安全儲存仍可用
        if (!SecureStoreGate.isReady()) {
            Logger.error("sealKps: 取得伺服器公鑰期間安全儲存已不可用，拒絕簽章送出")
            return null
        }
        if (serverEncPk == null) {
            BannerManager.showDanger(
                AppContextHolder.appContext?.let { StringResources.localize(it, "sealKps: Missing server enc pk.") }
                    ?: "sealKps: Missing server enc pk."
            )
            Logger.error("sealKps: 缺少伺服器 enc pk")
            return null
        }
        // Copies are taken so the worker thread never reads fields that clearUserData could zero
        // during the seal.
        val localEncSk = _encSk?.copyOf()
        if (localEncSk == null) {
            BannerManager.showDanger(
                AppContextHolder.appContext?.let { StringResources.localize(it, "sealKps: Missing local enc sk.") }
                    ?: "sealKps: Missing local enc sk."
            )
            Logger.error("sealKps: 缺少本機 enc sk")
            return null
        }
        val localSignSk = _signSk?.copyOf()
        val localSignPk = _signPk?.copyOf()

        // 私鑰複本不論成功或例外都會清零
        return try {
            // Packing, encryption and signing run on the Default dispatcher, keeping CPU work off
            // the caller's thread.
            withContext(Dispatchers.Default) {
                _sealKpsPure(id, action, body, raw, serverEncPk, localEncSk,
                    localSignSk = localSignSk, localSignPk = localSignPk)
            }
        } finally {
            // The public signing key copy is not zeroed; only the secret copies are.
            localEncSk.fill(0)
            localSignSk?.fill(0)
        }.also {
            // 簽章完成時若安全儲存已不可用，丟棄封包
            if (it != null && !SecureStoreGate.isReady()) {
                Logger.error("sealKps: 簽章完成時安全儲存已不可用，丟棄封包")
                return null
            }
        }
    }

    /**
     * 組出並簽章 KPS payload，金鑰全由參數傳入
     */
    private fun _sealKpsPure(
        id: String,
        action: String,
        body: Map<String, Any?>,
        raw: List<Any?>?,
        serverEncPk: ByteArray,
        localEncSk: ByteArray,
        localSignSk: ByteArray?,
        localSignPk: ByteArray?
    ): ByteArray? {
        // Whole seconds since the epoch, as an Int.
        val ts = (System.currentTimeMillis() / 1000).toInt()
        val header = mapOf("ts" to ts, "to" to action)
        val ctx = mapOf("header" to header, "body" to body)
        val ctxBytes = MsgPack.pack(ctx) ?: run {
            Logger.error("打包訊息資料失敗")
            return null
        }

        val boxNonce = nonce24()
        val boxOut = ByteArray(ctxBytes.size + 16)
        // The box is encrypted to the server's public key and authenticated by the local secret,
        // so the server can check who sent it.
        val boxResult = sodium.crypto_box_easy(
            boxOut, ctxBytes, ctxBytes.size.toLong(), boxNonce, serverEncPk, localEncSk)
        if (boxResult != 0) {
            Logger.error("sealKps: 加密失敗")
            return null
        }

        val appVer = API.ver
        val kpsMap = mutableMapOf<String, Any>(
            "id" to id,
            "app_ver" to appVer,
            "box" to boxOut,
            "n" to boxNonce
        )
        // raw is included only when given, so the signed bytes differ depending on whether it is
        // present.
        if (raw != null) kpsMap["raw"] = raw

        // The hash covers the bytes from packSortedManual of kpsMap, not the final payload bytes.
        val kpsBytes = MsgPack.packSortedManual(kpsMap) ?: run {
            Logger.error("打包 KPS 資料失敗")
            return null
        }
        val kpsHash = sha256(kpsBytes)
        // No signing key yields null here, so sealKps fails without producing an unsigned payload.
        val signed = _signHashWith(kpsHash, localSignSk, localSignPk) ?: run {
            Logger.error("簽章錯誤")
            return null
        }
        // The final payload carries the kps map itself and its 96-byte seal.
        val payload = MsgPack.pack(mapOf("kps" to kpsMap, "seal" to signed)) ?: run {
            Logger.error("打包最終 payload 失敗")
            return null
        }
        return payload
    }

    fun setAccountKey(ak: ByteArray) {
        // A wrong-size key is ignored without a log, leaving any earlier AK in place.
        if (ak.size != 32) return
        // A copy is stored so the caller can wipe its own array without affecting the installed
        // key.
        _accountKey = ak.copyOf()
    }

    fun setTmpId(tmpId: String) {
        // Once the connection is "safe" a temporary id is ignored, so it cannot overwrite the
        // safe_id used as the numeric id.
        if (idType == "tmp") {
            numericId = tmpId
            Logger.info("[CryptoMgr] 設定臨時 ID: $tmpId")
        }
    }

    fun verifyEncSk(candidate: ByteArray): Boolean =
        synchronized(lock) {
            val sk = _encSk
            // MessageDigest.isEqual compares the bytes without stopping at the first difference,
            // and false is returned unless a user enc key is active.
            hasEncKey() && candidate.size == 32 && sk != null && MessageDigest.isEqual(sk, candidate)
        }

    fun unwrapAccountKey(wrapped: ByteArray): Boolean {
        val sk = _encSk ?: run {
            Logger.error("[CryptoMgr] unwrapAccountKey: encSk 不可用")
            return false
        }
        // A wrapped AK from wrapAccountKey is 24 + 32 + 16 = 72 bytes; any other decrypted length
        // is rejected.
        val plain = decData(wrapped, sk)
        if (plain == null || plain.size != 32) {
            Logger.error("[CryptoMgr] unwrapAccountKey: 解密失敗或長度錯誤")
            return false
        }
        _accountKey = plain
        return true
    }

    /**
     * Encrypts with the enc secret as secretbox key; a 32-byte AK becomes 72 bytes, the input that
     * unwrapAccountKey expects.
     */
    fun wrapAccountKey(ak: ByteArray): ByteArray? = encData(ak)

    // ========================= 復原金鑰 ========================= //

    fun parseRecoveryKeyInput(input: String): ByteArray? {
        val trimmed = input.trim()
        // Spaces are removed only for the hex check; the Base64 path below decodes the trimmed
        // input with inner spaces kept.
        val hexClean = trimmed.replace(" ", "")
        // Hex wins when the cleaned input has exactly 64 hex digits, case-insensitive; each pair
        // becomes one byte, e.g. "0aFF…" starts with bytes 0x0A, 0xFF.
        if (hexClean.length == RECOVERY_KEY_LEN * 2 &&
            hexClean.all { it in '0'..'9' || it in 'a'..'f' || it in 'A'..'F' }) {
            return ByteArray(RECOVERY_KEY_LEN) { i ->
                hexClean.substring(i*2, i*2+2).toInt(16).toByte()
            }
        }
        return try {
            // Malformed Base64 throws IllegalArgumentException, which becomes null, as does any
            // decoding that is not 32 bytes.
            val d = Base64.decode(trimmed, Base64.NO_WRAP)
            if (d.size == RECOVERY_KEY_LEN) d else null
        } catch (_: IllegalArgumentException) { null }
    }

    /**
     * 把臨時金鑰提交為使用者金鑰
     */
    suspend fun promoteTmpKeysToUserKeys(safeId: String, nickname: String = "User"): Boolean {
        Logger.info("[CryptoMgr] 正在升級臨時金鑰為使用者金鑰，safe_id: $safeId")
        // Commits the temporary enc and signing keys under the given safe_id; on failure the login
        // state is not refreshed.
        if (!commitUserKeys(KeyStage(safeId = safeId, nickname = nickname, encKey = EncKeySource.Tmp, useTmpSignKey = true))) return false
        AppState.refreshLoginState()
        return true
    }

    fun saveNickname(nickname: String): Boolean {
        // A stage with only a nickname goes through the same write-then-publish path, so the
        // nickname appears in memory only after it is stored.
        val ok = commitUserKeys(KeyStage(nickname = nickname))
        if (ok) Logger.info("[CryptoMgr] 已儲存暱稱")
        return ok
    }

    class CMErr(message: String) : Exception(message)

    /**
     * 校驗持久裝置加密金鑰是否與伺服器登記一致。此方法為 side effect free，不論私錀驗證
     * 是否正確永遠不刪除 keychain 資料。
     */
    fun matchStoredEncKey(safeId: String, serverEncPk: ByteArray): StoredKeyMatch {
        /**
         * A closed store reports Unreadable instead of treating the key as absent.
         */
        if (!SecureStoreGate.isReady()) return StoredKeyMatch.Unreadable

        val stored = keychain.getBytesResult(KeysetCommit.encSkKey(safeId))
        if (stored is ReadResult.Missing) return StoredKeyMatch.Absent
        if (stored is ReadResult.Failed) return StoredKeyMatch.Unreadable
        /**
         * Missing and Failed have been handled above, leaving Found as the remaining case.
         */
        val storedSk = (stored as ReadResult.Found<ByteArray>).value

        /**
         * A stored key of the wrong size, or one whose public key cannot be derived, counts as
         * Mismatch, not Unreadable.
         */
        val localPk = if (storedSk.size == 32) encSk2Pk(storedSk) else null
        if (localPk == null) return StoredKeyMatch.Mismatch
        return if (localPk.contentEquals(serverEncPk)) {
            StoredKeyMatch.Match
        } else {
            StoredKeyMatch.Mismatch
        }
    }

    /**
     * [matchStoredEncKey] 的判定結果。
     */
    enum class StoredKeyMatch { Match, Mismatch, Absent, Unreadable }

}
