package app.evbefen.services

import android.content.Context
import com.goterl.lazysodium.SodiumAndroid
import com.goterl.lazysodium.interfaces.PwHash
import com.sun.jna.NativeLong
import url.StringResources

/**
 * 復原金鑰（combo）加解密：主密碼與三個安全問題答案經 Argon2id 派生 32-byte 金鑰，
 * 以 secretbox 封裝使用者加密私鑰（復原金鑰）。
 *
 * combo 欄位：`salt`（16 bytes）、`nonce`（24 bytes）、`encryptSk_encrypted`（32 + 16 bytes）。
 */
object CryptoMgrRecovery {

    private const val TAG = "CryptoMgrRecovery"
    private const val KEY_LEN = 32

    private val sodium by lazy { SodiumAndroid() }

    /** Where a combo was written; the sources differ only in the Argon2id cost. */
    enum class RecoverySource(val opsLimit: Long, val memLimit: NativeLong) {
        ANDROID(PwHash.ARGON2ID_OPSLIMIT_MODERATE, NativeLong(PwHash.ARGON2ID_MEMLIMIT_MODERATE.toLong())),
        REACT_NATIVE(PwHash.ARGON2ID_OPSLIMIT_INTERACTIVE, NativeLong(PwHash.ARGON2ID_MEMLIMIT_INTERACTIVE.toLong())),
    }

    /** A sealed recovery key: [encKey] is secretbox(encSk) under the derived key. */
    class RecoveryEncResult(val salt: ByteArray, val nonce: ByteArray, val encKey: ByteArray)

    /**
     * 以主密碼與三個答案封裝目前使用者的加密私鑰（寫入 [RecoverySource.ANDROID] 格式）
     *
     * @return null = 無使用者金鑰、派生或加密失敗
     */
    fun encRecoveryKey(password: String, answer1: String, answer2: String, answer3: String): RecoveryEncResult? {
        // Only a user key is a recovery key, as for getRecoveryKeyBase64.
        if (!CryptoMgr.hasEncKey()) return null
        val encSk = CryptoMgr.getUserEncSk() ?: return null
        val salt = ByteArray(PwHash.ARGON2ID_SALTBYTES)
        sodium.randombytes_buf(salt, salt.size)
        val nonce = CryptoMgr.nonce24()
        val key = _deriveKey(password, answer1, answer2, answer3, salt, RecoverySource.ANDROID)
        if (key == null) {
            encSk.fill(0)
            return null
        }
        val sealed = ByteArray(encSk.size + 16)
        val ok = sodium.crypto_secretbox_easy(sealed, encSk, encSk.size.toLong(), nonce, key) == 0
        key.fill(0)
        encSk.fill(0)
        if (!ok) {
            Logger.error("[CryptoMgrRecovery] encRecoveryKey: 加密失敗", TAG)
            return null
        }
        return RecoveryEncResult(salt, nonce, sealed)
    }

    /**
     * 依序以各 [RecoverySource] 的參數嘗試解開 combo
     *
     * @return 復原的加密私鑰與其來源；全部失敗時為 null
     */
    fun decRecoveryKeyAuto(
        password: String,
        answer1: String,
        answer2: String,
        answer3: String,
        encKey: ByteArray,
        salt: ByteArray,
        nonce: ByteArray,
    ): Pair<ByteArray, RecoverySource>? {
        if (salt.size != PwHash.ARGON2ID_SALTBYTES || nonce.size != 24 || encKey.size != KEY_LEN + 16) {
            Logger.error("[CryptoMgrRecovery] decRecoveryKeyAuto: 欄位長度無效", TAG)
            return null
        }
        for (source in RecoverySource.values()) {
            val key = _deriveKey(password, answer1, answer2, answer3, salt, source) ?: continue
            val out = ByteArray(KEY_LEN)
            val ok = sodium.crypto_secretbox_open_easy(out, encKey, encKey.size.toLong(), nonce, key) == 0
            key.fill(0)
            if (ok) return out to source
        }
        return null
    }

    /** Argon2id13 over the UTF-8 of the password and the three answers, joined in that order. */
    private fun _deriveKey(
        password: String,
        answer1: String,
        answer2: String,
        answer3: String,
        salt: ByteArray,
        source: RecoverySource,
    ): ByteArray? {
        val secret = (password + answer1 + answer2 + answer3).toByteArray(Charsets.UTF_8)
        val key = ByteArray(KEY_LEN)
        val ok = sodium.crypto_pwhash(
            key, KEY_LEN.toLong(), secret, secret.size.toLong(), salt,
            source.opsLimit, source.memLimit, PwHash.Alg.PWHASH_ALG_ARGON2ID13.value,
        ) == 0
        secret.fill(0)
        if (!ok) {
            Logger.error("[CryptoMgrRecovery] 金鑰派生失敗 (${source.name})", TAG)
            return null
        }
        return key
    }
}

/** 以主密碼與三個答案封裝復原金鑰，見 [CryptoMgrRecovery.encRecoveryKey] */
fun CryptoMgr.encryptRecoveryKeyWithAnswers(
    password: String,
    answer1: String,
    answer2: String,
    answer3: String,
): CryptoMgrRecovery.RecoveryEncResult? = CryptoMgrRecovery.encRecoveryKey(password, answer1, answer2, answer3)

/**
 * 確認使用者保存的復原金鑰（[method] 為 "qrcode" 或 "text"）：金鑰須為目前的使用者加密私鑰，
 * 之後登記該復原方式。失敗時拋出 [CryptoMgr.CMErr]，訊息供畫面顯示。
 */
suspend fun CryptoMgr.restoreEncSk(context: Context, method: String?, encSk: ByteArray) {
    val guard = RecoverySvc.verifGuard(encSk)
        ?: throw CryptoMgr.CMErr(StringResources.localize(context, "Key does not match. Please check and try again."))
    val saved = method != null && RecoverySvc.regMethod(method, proofGuard = guard)
    if (!saved) {
        throw CryptoMgr.CMErr(StringResources.localize(context, "Failed to save recovery method"))
    }
}
