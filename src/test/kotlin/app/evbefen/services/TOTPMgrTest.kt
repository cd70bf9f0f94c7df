/*
 * Compares TOTPMgr.generateCode with a local HOTP computation using the same test key, and checks
 * that a secret which is not Base32 yields null.
 */
package app.evbefen.services

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** 2FA codes: RFC 6238 codes for the current time step, in the entry's digits and algorithm. */
class TOTPMgrTest {
    // "12345678901234567890", the RFC 6238 test key, in Base32
    private val secret = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ"

    /**
     * Builds the code from an 8-byte big-endian counter. The low four bits of the last HMAC byte
     * choose an offset, the four bytes from there form an integer, and its remainder modulo
     * 10^digits is padded with leading zeros.
     */
    private fun reference(counter: Long, digits: Int, algorithm: String): String {
        val mac = Mac.getInstance(algorithm).apply { init(SecretKeySpec("12345678901234567890".toByteArray(), algorithm)) }
        val hash = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(counter).array())
        val offset = hash.last().toInt() and 0x0f
        // Masking the first byte with 0x7f drops the sign bit, so the value stays non-negative
        // before the modulo.
        val binary = ((hash[offset].toInt() and 0x7f) shl 24) or ((hash[offset + 1].toInt() and 0xff) shl 16) or
            ((hash[offset + 2].toInt() and 0xff) shl 8) or (hash[offset + 3].toInt() and 0xff)
        var mod = 1L
        repeat(digits) { mod *= 10 }
        return (binary % mod).toString().padStart(digits, '0')
    }

    @Test
    fun codeMatchesTheCurrentTimeStep() {
        // The time step is read both before and after the call, and a code for either step is
        // accepted. This way a 30-second boundary falling during generation does not fail the
        // test.
        val before = System.currentTimeMillis() / 1000 / 30
        val code = TOTPMgr.generateCode(secret, "SHA1", 6, 30)
        val after = System.currentTimeMillis() / 1000 / 30
        assertTrue("$code", code == reference(before, 6, "HmacSHA1") || code == reference(after, 6, "HmacSHA1"))
    }

    @Test
    fun secretThatIsNotBase32GivesNoCode() {
        assertNull(TOTPMgr.generateCode("not base32 !!", "SHA1", 6, 30))
    }
}
