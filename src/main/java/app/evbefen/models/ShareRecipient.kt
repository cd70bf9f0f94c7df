/*
 * Builds one recipient row of an outgoing share from a decoded API map. fromAPIResp returns null
 * only when an ID is unusable, and fills defaults for the nickname, permission and status.
 */
package app.evbefen.models

import app.evbefen.services.MsgPack
import java.util.Date

/** One recipient row of an outgoing share. */
data class ShareRecipient(
    val shareId: String,
    val recipientSafeId: String,
    val nick: String,
    val perm: String,
    val status: String,
    val tsA: Date,
) {
    companion object {
        fun fromAPIResp(item: Map<String, Any?>): ShareRecipient? {
            // IDs may arrive as strings or numbers. A numeric 42 or 42.9 becomes "42" through
            // toLong, and any other type rejects the row.
            val shareId = item["share_id"] as? String
                ?: (item["share_id"] as? Number)?.toLong()?.toString() ?: return null
            val recipientSafeId = item["recipient_safe_id"] as? String
                ?: (item["recipient_safe_id"] as? Number)?.toLong()?.toString() ?: return null
            val nick = item["nick"] as? String ?: ""
            val perm = item["perm"] as? String ?: "r"
            val status = item["status"] as? String ?: "active"
            val ts = MsgPack.toDate(item["ts_a"])
            return ShareRecipient(shareId, recipientSafeId, nick, perm, status, ts)
        }
    }
}
