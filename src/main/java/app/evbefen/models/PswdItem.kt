/*
 * Describes one list row of a password entry: identity, display fields, timestamps, version,
 * flags, tags and sharing metadata, but no password or notes. isShared depends only on whether
 * sharePerm is non-null.
 */
package app.evbefen.models

import java.util.Date

data class PswdItem(
    val id: String,
    val title: String,
    val username: String,
    val url: String,
    val tsA: Date,
    val tsM: Date,
    val ver: String,
    val flags: List<String>,
    val needsSync: Boolean,
    val tags: List<String> = emptyList(),
    // Shared item fields
    val sharePerm: String? = null,        // null = own item
    val ownerNick: String? = null,
    val sharedTo: List<app.evbefen.models.SharedToEntry>? = null,
    val modifiedByNick: String? = null,
    val isDecFailed: Boolean = false
) {
    val isShared: Boolean get() = sharePerm != null

    companion object
}
