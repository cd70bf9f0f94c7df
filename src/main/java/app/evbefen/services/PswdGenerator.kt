/*
 * Builds random passwords from the character groups the caller enables, drawing each position from
 * SecureRandom or, in the internal overload, from a supplied index function.
 */
package app.evbefen.services

import java.security.SecureRandom

/**
 * 密碼產生器
 */
object PswdGenerator {
    /**
     * Created on first use.
     */
    private val rng: SecureRandom by lazy { SecureRandom() }

    fun generate(length: Int, upper: Boolean, lower: Boolean, digits: Boolean, symbols: Boolean): String {
        return generate(length, upper, lower, digits, symbols) { count -> rng.nextInt(count) }
    }

    /**
     * nextInt(n) must return an index in 0 until n; the public overload passes
     * SecureRandom.nextInt, which meets that.
     */
    internal fun generate(
        length: Int,
        upper: Boolean,
        lower: Boolean,
        digits: Boolean,
        symbols: Boolean,
        nextInt: (Int) -> Int
    ): String {
        if (length < 8 || length > 64) {
            throw IllegalArgumentException("密碼長度必須介於 8 至 64")
        }
        val builder = StringBuilder()
        if (upper) builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ")
        if (lower) builder.append("abcdefghijklmnopqrstuvwxyz")
        if (digits) builder.append("0123456789")
        if (symbols) builder.append("!@#\$%^&*()_+-=[]{}|;:,.<>?")

        val charset = builder.toString()
        // If no group is chosen, the result is an empty string even though the length check
        // passed.
        if (charset.isEmpty()) return ""

        val result = StringBuilder()
        // Each character is drawn on its own from the joined set, so a chosen group may not appear
        // at all; with all four groups the set holds 88 characters.
        for (i in 0 until length) {
            val index = nextInt(charset.length)
            result.append(charset[index])
        }
        return result.toString()
    }
}
