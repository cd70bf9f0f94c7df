/*
 * Carries a fully resolved entry and derives from its issuer and label the name it shows and a
 * one-letter icon.
 */
package app.evbefen.models

import java.util.Date

data class TwoFAItem(
    val id: String,
    val label: String,
    val issuer: String?,
    val secret: String,
    val algorithm: String,
    val digits: Int,
    val period: Int,
    val tsA: Date,
    val tsM: Date,
    val needsSync: Boolean,
    val isDecFailed: Boolean = false,
    val note: String? = null,
    val url: String? = null
) {
    /** The id the entry's page is opened by (two_fa_edit/{id}). */
    val idToken: String?
        get() = id

    /**
     * Issuer "Acme" with label "bob" gives "Acme (bob)". A null or empty issuer shows the label
     * alone.
     */
    val displayName: String
        get() = if (!issuer.isNullOrEmpty()) "$issuer ($label)" else label

    /**
     * Uses the uppercased first character of a non-empty issuer, otherwise of the label. An empty
     * label yields "2".
     */
    val iconText: String
        get() = if (!issuer.isNullOrEmpty()) issuer?.firstOrNull()?.toString()?.uppercase() ?: "2" else label.firstOrNull()?.toString()?.uppercase() ?: "2"
}
