/*
 * Groups a secret with its algorithm, digit count and period, none of which can be null.
 */
package app.evbefen.models

data class TwoFADecData(
    val secret: String,
    val algorithm: String,
    val digits: Int,
    val period: Int
)
