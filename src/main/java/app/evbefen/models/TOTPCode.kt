/*
 * Holds one time-based one-time-password entry and builds it from an otpauth URI. parse requires
 * the otpauth scheme, the totp host and a secret. It passes algorithm, digits and period through
 * the normalize functions, so missing or unknown values fall back to defaults.
 */
package app.evbefen.models

import android.net.Uri
import java.util.UUID

data class TOTPCode(
    val id: String = UUID.randomUUID().toString(),
    val label: String,
    val issuer: String?,
    val secret: String,
    val algorithm: String,
    val digits: Int,
    val period: Int,
) {
    companion object {
        fun normalizeAlgorithm(s: String?): String = when (s?.uppercase()) {
            "SHA256" -> "SHA256"
            "SHA512" -> "SHA512"
            else -> "SHA1"
        }

        /**
         * Any value other than 8, including null or 7, becomes 6.
         */
        fun normalizeDigits(n: Int?): Int = if (n == 8) 8 else 6

        /**
         * Null, zero, negative or unparsable periods become 30.
         */
        fun normalizePeriod(n: Int?): Int = if (n != null && n > 0) n else 30

        fun parse(uriStr: String): TOTPCode? {
            val u: Uri = try { Uri.parse(uriStr) } catch (_: Exception) { return null }
            if (u.scheme != "otpauth" || u.host != "totp") return null
            // The label is the path without its leading slash, so /a:b gives a:b. It is empty when
            // there is no path.
            val label = u.path?.removePrefix("/") ?: ""
            val secret = u.getQueryParameter("secret") ?: return null
            val issuer = u.getQueryParameter("issuer")
            val algorithm = normalizeAlgorithm(u.getQueryParameter("algorithm"))
            val digits = normalizeDigits(u.getQueryParameter("digits")?.toIntOrNull())
            val period = normalizePeriod(u.getQueryParameter("period")?.toIntOrNull())
            return TOTPCode(label = label, issuer = issuer, secret = secret, algorithm = algorithm, digits = digits, period = period)
        }
    }
}
