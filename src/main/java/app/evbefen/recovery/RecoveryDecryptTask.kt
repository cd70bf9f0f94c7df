package app.evbefen.recovery

import app.evbefen.services.CryptoMgr
import app.evbefen.services.CryptoMgrRecovery
import app.evbefen.services.Logger

/**
 * Decrypts the recovery key from the four trimmed answers and checks it against the user key.
 */
class RecoveryDecryptTask(
    private val answers: List<String?>,
    private val wrappedKey: ByteArray?,
    private val salt: ByteArray?,
    private val iv: ByteArray?,
    private val userKey: ByteArray?,
) {

    /**
     * Returns the source and the recovered key, or null when data is missing, decryption
     * fails or the recovered key does not match.
     */
    fun decrypt(): RecoveryKeyPayload? {
        // Fewer than four answers or a null answer
        // returns null.
        val first = answers.getOrNull(0) ?: return null
        val second = answers.getOrNull(1) ?: return null
        val third = answers.getOrNull(2) ?: return null
        val fourth = answers.getOrNull(3) ?: return null
        if (wrappedKey == null || salt == null || iv == null || userKey == null) {
            return null
        }
        // Answers are trimmed, so leading or trailing spaces do not change the derived key.
        val result = CryptoMgrRecovery.decRecoveryKeyAuto(
            first.trim(),
            second.trim(),
            third.trim(),
            fourth.trim(),
            wrappedKey,
            salt,
            iv,
        )
        if (result == null) {
            Logger.error("[SecurityQRecovery] 解密失敗", "SecurityQRecovery")
            return null
        }
        val encryptedSecretKey = result.first
        val source = result.second
        // A decryption that yields a result is still rejected unless that result verifies against
        // userKey.
        if (!CryptoMgr.verifyUserKeys(userKey, encryptedSecretKey)) {
            Logger.error("[SecurityQRecovery] 復原的金鑰不匹配", "SecurityQRecovery")
            return null
        }
        Logger.success("[SecurityQRecovery] 金鑰驗證成功 (${source.name})", "SecurityQRecovery")
        return RecoveryKeyPayload(source, encryptedSecretKey)
    }
}
