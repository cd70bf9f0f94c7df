/*
 * Holds a 2FA entry's plaintext fields, stored under short map keys, and its companion reads the
 * optional note and URL from a decoded map, returning null for missing, non-String or blank
 * values.
 */
package app.evbefen.models

/** 2FA エントリの暗号化前平文構造。 */
data class TwoFAPlainData(
    val label: String,
    val issuer: String?,
    val note: String? = null,
    val url: String? = null,
) {
    companion object {
        const val KEY_LABEL  = "l"
        const val KEY_ISSUER = "i"
        const val KEY_NOTE   = "note"
        const val KEY_URL    = "u"

        fun parseNote(map: Map<*, *>?): String? =
            (map?.get(KEY_NOTE) as? String)?.takeIf { it.isNotBlank() }

        /**
         * Unlike parseNote, trims before the emptiness check, so " x " becomes "x" and a
         * whitespace-only URL becomes null.
         */
        fun parseUrl(map: Map<*, *>?): String? =
            (map?.get(KEY_URL) as? String)?.trim()?.takeIf { it.isNotEmpty() }
    }
}
