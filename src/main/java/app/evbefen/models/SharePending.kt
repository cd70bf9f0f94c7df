package app.evbefen.models

import app.evbefen.services.MsgPack
import java.util.Date

/** A pending inbound share. */
data class SharePending(
    val id: String,
    val fileId: String,
    val fileType: String,
    val ownerSafeId: String,
    val ownerNick: String,
    val perm: String,
    val title: String,        // decoded from data_plain msgpack; "" when not decoded
    val tsA: Date,
) {
    companion object {

        // 64 KB cap per item; larger data_plain blobs are not decoded.
        private const val _MAX_PLAIN_BYTES = 64 * 1024

        // 1 MB total decode budget across all items in a single list.
        private const val _MAX_TOTAL_BYTES = 1 * 1024 * 1024

        /** Plaintext parse: msgpack dict → `title` (or `t`).
         *  Returns "" when the blob is not a dict or holds no string title. */
        private fun _titleOf(dataPlain: ByteArray): String {
            val dict = MsgPack.unpack(dataPlain) as? Map<String, Any?> ?: return ""
            // A non-null "title" that is not a string wins the elvis, fails the cast and yields
            // "", so "t" is never consulted.
            return (dict["title"] ?: dict["t"]) as? String   // "t" is a shorthand alias
                ?: ""
        }

        fun fromAPIResp(item: Map<String, Any?>, decodeTitle: Boolean = true): SharePending? {
            // A numeric share_id becomes a decimal string through toLong, so 42 and 42.0 both give
            // "42".
            val shareId = item["share_id"] as? String
                ?: (item["share_id"] as? Number)?.toLong()?.toString()
                ?: return null
            val fileId = item["file_id"] as? String ?: return null
            val fileType = item["file_type"] as? String ?: return null
            val ownerSafeId = item["owner_safe_id"] as? String ?: return null
            val ownerNick = item["owner_nickname"] as? String ?: ""
            val perm = item["perm"] as? String ?: "r"
            val dataPlain = item["data_plain"] as? ByteArray
            val ts = MsgPack.toDate(item["ts_a"])
            // A blob over 64 KB is never unpacked and leaves the title empty.
            val title = if (decodeTitle && dataPlain != null && dataPlain.size <= _MAX_PLAIN_BYTES)
                _titleOf(dataPlain)
            else
                ""
            return SharePending(
                id = shareId,
                fileId = fileId,
                fileType = fileType,
                ownerSafeId = ownerSafeId,
                ownerNick = ownerNick,
                perm = perm,
                title = title,
                tsA = ts,
            )
        }

        /** Parse a list of raw API dicts, capping the total bytes decoded to [_MAX_TOTAL_BYTES].
         *  Items beyond the budget are included in the list but titles are set to "". */
        fun parseList(items: List<Map<String, Any?>>): List<SharePending> {
            val result = ArrayList<SharePending>(items.size)
            var budget = _MAX_TOTAL_BYTES
            for (d in items) {
                val raw = d["data_plain"] as? ByteArray
                val plainSize = raw?.size ?: 0
                // Oversized or over-budget blobs are skipped without using budget, so a later
                // smaller blob can still decode. Sixteen 64 KB blobs use the whole 1 MB; a
                // seventeenth non-empty blob gets "".
                val decode = plainSize <= _MAX_PLAIN_BYTES && plainSize <= budget
                // Budget is charged before parsing, so it is spent even when the item is later
                // dropped or yields no title.
                if (decode) budget -= plainSize
                // Items lacking required fields are dropped, so the result can be shorter than the
                // input.
                fromAPIResp(d, decodeTitle = decode)?.let { result.add(it) }
            }
            return result
        }
    }
}
