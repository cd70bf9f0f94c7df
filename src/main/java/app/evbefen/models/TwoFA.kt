/*
 * Holds a stored two-factor entry whose code settings may be missing, and turns it into a display
 * item that fills each gap with a fixed fallback.
 */
package app.evbefen.models

import app.evbefen.services.FileKeyData

import java.util.Date

data class TwoFA(
    val id: String,
    val ver: String,
    val tsA: Date,
    val tsM: Date,
    val flags: List<String>,
    val needsSync: Boolean,
    var label: String,
    var issuer: String?,
    var secret: String? = null,
    var algorithm: String? = null,
    var digits: Int? = null,
    var period: Int? = null,
    var fileKeyData: FileKeyData? = null,
    val isDecFailed: Boolean = false,
    val note: String? = null,
    val url: String? = null
) {
    /**
     * A null secret becomes an empty string, the algorithm becomes SHA1, digits 6 and the period
     * 30. The flags and fileKeyData fields are not carried over.
     */
    fun toTwoFAItem(): TwoFAItem {
        return TwoFAItem(
            id = id,
            label = label,
            issuer = issuer,
            secret = secret ?: "",
            algorithm = algorithm ?: "SHA1",
            digits = digits ?: 6,
            period = period ?: 30,
            tsA = tsA,
            tsM = tsM,
            needsSync = needsSync,
            isDecFailed = isDecFailed,
            note = note,
            url = url
        )
    }
}
