/*
 * Holds a note's mutable state: timestamps, flags, sync state, title, tags, sharing details and
 * optional FileKeyData. toNoteItem produces the immutable NoteItem form used elsewhere.
 */
package app.evbefen.models

import app.evbefen.services.FileKeyData
import java.util.Date

data class Note(
    val id: String,
    var ver: String,
    val tsA: Date,
    var tsM: Date,
    var flags: List<String>,
    var needsSync: Boolean,
    var title: String,
    var tags: List<String> = emptyList(),
    var notes: String? = null,
    var fileKeyData: FileKeyData? = null,
    val sharePerm: String? = null,
    val ownerNick: String? = null,
    val sharedTo: List<SharedToEntry>? = null,
    val modifiedByNick: String? = null,
    val isDecFailed: Boolean = false
) {
    fun toNoteItem(): NoteItem {
        // A null notes value becomes empty content. ver, flags and fileKeyData are not copied, so
        // a NoteItem cannot be turned back into a full Note.
        return NoteItem(id = id, title = title, content = notes ?: "", tsA = tsA, tsM = tsM, needsSync = needsSync, tags = tags, sharePerm = sharePerm, ownerNick = ownerNick, sharedTo = sharedTo, modifiedByNick = modifiedByNick, isDecFailed = isDecFailed)
    }
}
