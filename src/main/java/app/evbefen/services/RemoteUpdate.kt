/*
 * Immutable record of one file's incoming update: id, new version, content, optional title and
 * trust verdict, plus modification time.
 */
package app.evbefen.services

import java.util.Date

data class RemoteUpdate(
    val fileId: String,
    val newVer: String,
    val newContent: String,
    val newTitle: String? = null,
    val tsM: Date,
    val trustVerdict: String? = null,
) {
    override fun toString(): String =
        "RemoteUpdate(fileId=$fileId, newVer=$newVer, newContent=$newContent, newTitle=$newTitle, tsM=$tsM, trustVerdict=$trustVerdict)"
}
