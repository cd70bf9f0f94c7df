/*
 * Turns each map in a list item's shared_to array into a recipient entry through fromDict.
 * parseArr drops malformed elements instead of failing the whole list.
 */
package app.evbefen.models

/** A recipient of an outbound share, as parsed from a list item's `shared_to` field. */
data class SharedToEntry(
    val shareId: String,
    val safeId: String,
    val nick: String,
    val perm: String,
    val status: String,
) {
    companion object {
        fun fromDict(dict: Map<String, Any?>): SharedToEntry? {
            val shareId = dict["share_id"] as? String
                ?: (dict["share_id"] as? Number)?.toLong()?.toString() ?: return null
            val safeId = dict["safe_id"] as? String
                ?: (dict["safe_id"] as? Number)?.toLong()?.toString() ?: return null
            // Unlike ShareRecipient, nick, perm and status have no defaults, so a missing one
            // drops the entry.
            val nick = dict["nick"] as? String ?: return null
            val perm = dict["perm"] as? String ?: return null
            val status = dict["status"] as? String ?: return null
            return SharedToEntry(shareId, safeId, nick, perm, status)
        }

        /** Absent key → null. Missing or empty array → []. */
        @Suppress("UNCHECKED_CAST")
        fun parseArr(data: Map<String, Any?>): List<SharedToEntry>? {
            if (!data.containsKey("shared_to")) return null
            // A value that is present but is not a list, such as a string, gives an empty list
            // rather than null.
            val arr = data["shared_to"] as? List<*> ?: return emptyList()
            return arr.mapNotNull { (it as? Map<String, Any?>)?.let { m -> fromDict(m) } }
        }
    }
}
