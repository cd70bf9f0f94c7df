/*
 * Holds one password entry with its decrypted secrets, timestamps, version, flags, tags and
 * sharing metadata. It converts to the lighter list row PswdItem by copying the display and
 * sharing fields and dropping password, notes and fileKeyData.
 */
package app.evbefen.models

import app.evbefen.services.FileKeyData
import java.util.Date

data class Pswd(
    val id: String,
    val ver: String,
    val tsA: Date,
    val tsM: Date,
    val flags: List<String>,
    var title: String,
    var url: String,
    var tags: List<String> = emptyList(),
    var username: String? = null,
    var password: String? = null,
    var notes: String? = null,
    var fileKeyData: FileKeyData? = null,
    // Shared item fields
    val sharePerm: String? = null,
    val ownerNick: String? = null,
    val sharedTo: List<app.evbefen.models.SharedToEntry>? = null,
    val modifiedByNick: String? = null
) {
    /**
     * A null username becomes "". needsSync is set to false and isDecFailed keeps its default of
     * false, so rows built here are never flagged as pending or failed.
     */
    fun toPswdItem(): PswdItem {
        return PswdItem(
            id = id,
            title = title,
            username = username ?: "",
            url = url,
            tsA = tsA,
            tsM = tsM,
            ver = ver,
            flags = flags,
            needsSync = false,
            tags = tags,
            sharePerm = sharePerm,
            ownerNick = ownerNick,
            sharedTo = sharedTo,
            modifiedByNick = modifiedByNick
        )
    }
}
