package app.evbefen.services

import app.evbefen.models.TOTPCode
import app.evbefen.models.TwoFAItem
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object TOTPMgr {
    private const val TAG = "TOTPMgr"
    private const val BASE32_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"

    // ── Base32 解码 ──────────────────────────────────────────────────

    /**
     * Base32 解码（无 padding 宽容模式）
     * @return Byte Array，输入为空或解码失败返回 Null
     */
    private fun _base32Decode(string: String): ByteArray? {
        // Padding and spaces are stripped and case is ignored, so "abcd efgh==" reads the same as
        // "ABCDEFGH".
        val upper = string.uppercase()
            .replace("=", "")
            .replace(" ", "")

        if (upper.isEmpty()) return null

        val output = mutableListOf<Byte>()
        var buffer = 0
        var bitsLeft = 0

        for (char in upper) {
            val value = BASE32_CHARS.indexOf(char)

            if (value < 0) return null // 非法字符

            buffer = (buffer shl 5) or value

            bitsLeft += 5

            // Each character adds 5 bits. Trailing bits short of a byte are dropped, so 8 chars
            // give 5 bytes and 7 chars give 4.
            if (bitsLeft >= 8) {
                bitsLeft -= 8

                // The Int buffer keeps shifting left, but only its low bits are read, and the 0xFF
                // mask extracts the right byte.
                output.add(((buffer shr bitsLeft) and 0xFF).toByte())
            }
        }

        return output.toByteArray()
    }

    // ── HMAC 计算 ────────────────────────────────────────────────────

    /**
     * 计算 HMAC
     * @param key 密钥字节数组
     * @param data 数据字节数组（通常是 8 字节的时间计数器）
     * @param algorithm HMAC 算法名称（HmacSHA1, HmacSHA256, HmacSHA512）
     * @return HMAC 结果字节数组，失败返回 Null
     */
    private fun _computeHMAC(
        key: ByteArray,
        data: ByteArray,
        algorithm: String
    ): ByteArray? {
        return try {
            val mac = Mac.getInstance(algorithm)

            val secretKey = SecretKeySpec(key, algorithm)

            // An empty key (for example a one-character secret decoded to zero bytes) makes
            // SecretKeySpec throw, which ends in null.
            mac.init(secretKey)

            mac.doFinal(data)
        } catch (e: Exception) {
            Logger.error("[TOTPMgr] HMAC 計算失敗: ${e.message}", TAG)
            null
        }
    }

    // ── TOTP 生成 ────────────────────────────────────────────────────

    /**
     * 生成 TOTP 验证码
     * @param bs 密钥字节数组
     * @param timeCounter 时间计数器
     * @param digits 验证码位数
     * @param algorithm 算法名称（SHA1, SHA256, SHA512）
     * @return TOTP 验证码字符串
     */
    private fun _generateTOTP(
        bs: ByteArray,
        timeCounter: Long,
        digits: Int,
        algorithm: String
    ): String? {
        // Time counter to 8-byte big-endian
        val counterBytes = ByteArray(8)

        var counter = timeCounter

        for (i in 7 downTo 0) {
            // Big-endian order: counter 3 becomes seven zero bytes followed by 0x03.
            counterBytes[i] = (counter and 0xFF).toByte()

            counter = counter shr 8
        }

        // HMAC
        val hs =
            _computeHMAC(
                key = bs,
                data = counterBytes,
                algorithm =
                    when (algorithm.uppercase()) {
                        "SHA256" -> "HmacSHA256"

                        "SHA512" -> "HmacSHA512"

                        else -> "HmacSHA1"
                    }
            ) ?: return null

        // Dynamic truncation (RFC 4226)
        val offset = (hs[hs.size - 1].toInt() and 0xF)

        // The offset is 0 to 15, so up to byte 18 is read. The 0x7F mask clears the sign bit,
        // keeping the code non-negative.
        val code =
            ((hs[offset].toInt() and 0x7F) shl 24) or
                    ((hs[offset + 1].toInt() and 0xFF) shl 16) or
                    ((hs[offset + 2].toInt() and 0xFF) shl 8) or
                    (hs[offset + 3].toInt() and 0xFF)

        var modulus = 1L

        for (i in 0..<digits) {
            modulus *= 10
        }

        // With 6 digits the modulus is 1_000_000, so 42 is later padded to "000042".
        val otp = code % modulus

        // Zero-pad
        return otp.toInt().toString().padStart(digits, '0')
    }

    // ── 公开 API ──────────────────────────────────────────

    /**
     * 用 2FA 条目的设置生成当前时间的 TOTP 验证码
     */
    fun generateCode(item: TwoFAItem): String? =
        generateCode(secret = item.secret, algorithm = item.algorithm, digits = item.digits, period = item.period)

    /**
     * 生成当前时间的 TOTP 验证码
     * @param secret Base32 编码的密钥
     * @param algorithm 算法名称（SHA1, SHA256, SHA512）
     * @param digits 验证码位数
     * @param period 时间步长（秒）
     * @return TOTP 验证码字符串，失败返回 Null
     */
    fun generateCode(
        secret: String,
        algorithm: String = "SHA1",
        digits: Int = 6,
        period: Int = 30
    ): String? {
        val bs = _base32Decode(secret) ?: return null

        val nowSeconds = System.currentTimeMillis() / 1000

        // At 90 seconds with a 30-second period the counter is 3.
        val timeCounter = nowSeconds / TOTPCode.normalizePeriod(period)

        return _generateTOTP(
            bs = bs,
            timeCounter = timeCounter,
            digits = TOTPCode.normalizeDigits(digits),
            algorithm = TOTPCode.normalizeAlgorithm(algorithm)
        )
    }

    /**
     * 获取 TOTP 验证码的剩余有效秒数
     * @param period 时间步长（秒）
     * @return 剩余秒数
     */
    fun secondsUntilExpiry(period: Int = 30): Int {
        val p = TOTPCode.normalizePeriod(period)

        val nowSeconds = System.currentTimeMillis() / 1000

        // Ranges from 1 to p and is never 0. At an exact step boundary it returns the full period,
        // e.g. 30.
        return p - (nowSeconds % p).toInt()
    }
}
