/*
 * Read-only form of a note. Icon colour, icon letter and shared state are computed from title and
 * sharePerm on every access rather than stored.
 */
package app.evbefen.models

import java.util.Date
import kotlin.math.abs

data class NoteItem(
    val id: String,
    val title: String,
    val content: String,
    val tsA: Date,
    val tsM: Date,
    val needsSync: Boolean,
    val tags: List<String> = emptyList(),
    val sharePerm: String? = null,
    val ownerNick: String? = null,
    val sharedTo: List<SharedToEntry>? = null,
    val modifiedByNick: String? = null,
    val isDecFailed: Boolean = false
) {
    companion object {
        const val ICON_COLOR_COUNT = 8
    }

    /**
     * Equal titles always give the same index. For example, a title hashing to 13 gives 13 % 8 =
     * 5.
     */
    val iconColorIndex: Int get() = abs(title.hashCode()) % ICON_COLOR_COUNT
    /**
     * An empty title falls back to "N"; otherwise the first character is uppercased, so "milk"
     * gives "M".
     */
    val iconText: String get() = if (title.isNotEmpty()) title.first().toString().uppercase() else "N"
    /**
     * Any non-null sharePerm, whatever its value, counts as shared.
     */
    val isShared: Boolean get() = sharePerm != null
}
