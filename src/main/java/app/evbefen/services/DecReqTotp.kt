/*
 * Builds a msgpack payload holding the current and the next TOTP code for a stored file.
 * generateTotpData decrypts the file key and then the file data, and reads the secret and the code
 * parameters from the unpacked maps. It takes the current code from TOTPMgr. It computes the
 * next-window code itself: _generateNextCode Base32-decodes the secret and passes the bytes to
 * _generateTOTPForCounter, which does the HMAC and truncation. The object keeps no state, and each
 * call reads the system clock afresh.
 */
package app.evbefen.services

import app.evbefen.models.TOTPCode
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * 解密請求 TOTP 服務
 * 產生目前與下一個時間區間的 TOTP code
 */
object DecReqTotp {

    private const val TAG = "DecReqTotp"
    /**
     * Each character's position in this alphabet is its 5-bit value in _base32Decode.
     */
    private const val BASE32_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"

    /**
     * Base32 解碼
     */
    private fun _base32Decode(input: String): ByteArray? {
        // Case, "=" padding and spaces are ignored, so "ab==" decodes the same as "AB"; if nothing
        // is left after stripping, the result is null, and any other character also gives null.
        val s = input.uppercase().replace("=", "").replace(" ", "")
        if (s.isEmpty()) return null

        var bits = 0
        var value = 0
        val output = mutableListOf<Byte>()

        for (c in s) {
            val idx = BASE32_CHARS.indexOf(c)
            if (idx < 0) return null  // 非法字元

            // Each character appends 5 bits, and whenever 8 or more are buffered the top 8 are
            // emitted, so 8 characters give 5 bytes; fewer than 8 leftover bits at the end are
            // dropped.
            value = (value shl 5) or idx
            bits += 5

            if (bits >= 8) {
                bits -= 8
                output.add(((value shr bits) and 0xFF).toByte())
            }
        }

        return output.toByteArray()
    }

    /**
     * 產生下一個時間區間的 TOTP code
     * 用於 nc (next code) 欄位
     */
    private fun _generateNextCode(secret: String, algorithm: String, digits: Int, period: Int): String? {
        val keyBytes = _base32Decode(secret) ?: return null
        // Uses the window after the current one: at 1000 s with a period of 30, 1000 / 30 = 33, so
        // counter 34 is hashed.
        val nextCounter = System.currentTimeMillis() / 1000 / period + 1
        return _generateTOTPForCounter(keyBytes, nextCounter, digits, algorithm)
    }

    /**
     * 計算特定 counter 的 TOTP code
     */
    private fun _generateTOTPForCounter(keyBytes: ByteArray, counter: Long, digits: Int, algorithm: String): String? {
        // The counter is hashed as 8 big-endian bytes, most significant byte first.
        val counterBytes = ByteArray(8) { i ->
            ((counter shr (56 - i * 8)) and 0xFF).toByte()
        }
        // Any name other than SHA256 or SHA512, including unknown ones, falls back to HmacSHA1.
        val macAlgorithm = when (algorithm.uppercase()) {
            "SHA256" -> "HmacSHA256"
            "SHA512" -> "HmacSHA512"
            else -> "HmacSHA1"
        }
        return try {
            val mac = Mac.getInstance(macAlgorithm)
            mac.init(SecretKeySpec(keyBytes, macAlgorithm))
            val hash = mac.doFinal(counterBytes)
            // The low 4 bits of the last hash byte pick an offset from 0 to 15. The four bytes
            // starting there form a 31-bit value, with the top bit masked off so it stays
            // non-negative.
            val offset = hash[hash.size - 1].toInt() and 0x0F
            val binary = ((hash[offset].toInt() and 0x7F) shl 24) or
                ((hash[offset + 1].toInt() and 0xFF) shl 16) or
                ((hash[offset + 2].toInt() and 0xFF) shl 8) or
                (hash[offset + 3].toInt() and 0xFF)
            // Builds 10^digits by repeated multiplication, so 6 digits give 1,000,000; padStart
            // then turns a remainder such as 4213 into "004213".
            val modulus = (1L..digits).fold(1L) { acc, _ -> acc * 10 }
            val otp = binary % modulus
            otp.toString().padStart(digits, '0')
        } catch (e: Exception) {
            // A failed Mac lookup or key init is logged by exception class name only and yields
            // null.
            Logger.error("[DecReqTotp] 產生下一個 TOTP code 失敗：${e.javaClass.simpleName}", TAG)
            null
        }
    }

    /**
     * 取得 TOTP 資料（msgpack 格式）
     */
    fun generateTotpData(fileId: String): ByteArray? {
        val file = LocalFileMgr.getFile(fileId) ?: return null
        val dataEnc = file.dataEnc ?: return null
        val encryptedFileKey = file.dataFilekey ?: return null

        val fileKey = FileEnc.decFileKeyFromData(encryptedFileKey) ?: return null
        val plainData = FileEnc.decFileData(dataEnc, fileKey) ?: return null

        @Suppress("UNCHECKED_CAST")
        val data = MsgPack.unpack(plainData) as? Map<String, Any> ?: return null
        @Suppress("UNCHECKED_CAST")
        val dataPlain = MsgPack.unpack(file.dataPlain) as? Map<String, Any>

        val secret = data["s"] as? String ?: return null
        // Each parameter is read from the decrypted map first, falls back to the plaintext map
        // only when absent there, and is then passed through TOTPCode normalization.
        val algorithm = TOTPCode.normalizeAlgorithm((data["a"] as? String) ?: (dataPlain?.get("a") as? String))
        val digits = TOTPCode.normalizeDigits((data["d"] as? Number)?.toInt() ?: (dataPlain?.get("d") as? Number)?.toInt())
        val period = TOTPCode.normalizePeriod((data["p"] as? Number)?.toInt() ?: (dataPlain?.get("p") as? Number)?.toInt())

        val currentCode = TOTPMgr.generateCode(secret, algorithm, digits, period) ?: return null
        // If the next code cannot be produced, nc carries the current code instead of failing the
        // whole payload.
        val nextCode = _generateNextCode(secret, algorithm, digits, period) ?: currentCode
        // e is an absolute Unix time in seconds marking when the current code's window ends.
        val exp = System.currentTimeMillis() / 1000 + TOTPMgr.secondsUntilExpiry(period)

        val resultMap = mapOf(
            Pair("c", currentCode),
            Pair("nc", nextCode),
            Pair("e", exp),
            Pair("p", period)
        )

        return MsgPack.pack(resultMap)
    }
}
