/*
 * Blocked-user record built from a decoded API response map.
 */
package app.evbefen.models

import app.evbefen.services.MsgPack
import java.util.Date

data class BlockedUser(
    val safeId: String,
    val nickname: String,
    val tsA: Date
) {
    companion object {
        /**
         * Returns null when safe_id is missing or not a String; a missing nickname becomes an
         * empty string.
         */
        fun fromAPIResp(item: Map<String, Any?>): BlockedUser? {
            val safeId = item["safe_id"] as? String ?: return null
            val nickname = item["nickname"] as? String ?: ""
            val tsA = MsgPack.toDate(item["ts_a"])
            return BlockedUser(safeId, nickname, tsA)
        }
    }
}
