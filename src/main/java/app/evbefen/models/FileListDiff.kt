package app.evbefen.models

import app.evbefen.services.FileKeyInboundGate
import app.evbefen.services.MsgPack
import app.evbefen.services.TrustEffect
import java.util.Date

/**
 * Result of parsing a file list body.
 *
 * Each [FileMeta] parsed from the `list` entries:
 *   - parsed tolerantly (missing/invalid cards are skipped, not failed the whole batch)
 *   - data_plain preserves the raw bytes
 *   - data_filekey / data_enc / data_enc_diff preserve the raw bin bytes
 *   - share_id / share_perm / owner_safe_id / owner_nick / shared_to / modified_by / modified_by_nick
 *     are surfaced directly from the row; shared_to is parsed into a [SharedToEntry] list.
 *   - trust_verdict / trust_effect take the value sent on the list row.
 *
 * Top-level:
 *   - [list] — diff upserts (create / update)
 *   - [deleted] — list of deleted file ids
 */
data class FileListDiff(
    val list: List<FileMeta>,
    val deleted: List<String>
) {
    val isEmpty: Boolean get() = list.isEmpty() && deleted.isEmpty()

    data class FileMeta(
        val id: String,
        val ver: String,
        val tsA: Date,
        val tsM: Date,
        val flags: List<String>,
        val type: String,
        val status: String,
        val dataPlain: ByteArray?,
        val dataFilekey: ByteArray?,
        val dataEnc: ByteArray?,
        val revisionId: String?,
        val dataEncDiff: ByteArray?,

        /// Present when the file comes from a share.
        val shareId: String? = null,
        val sharePerm: String? = null,
        /// Owner of the share.
        val ownerSafeId: String? = null,
        val ownerNick: String? = null,
        val sharedTo: List<SharedToEntry>? = null,

        val modifiedBy: String? = null,
        val modifiedByNick: String? = null,
        val trustVerdict: String? = null,
        val trustEffect: app.evbefen.services.TrustEffect? = null,

        /** True when the raw `data_filekey` value was classified as malformed during parsing. */
        val keyFieldMalformed: Boolean = false,
    ) {
        /** Classification of the file key; Malformed when the raw field was malformed. */
        val incomingKey: app.evbefen.services.FileKeyInboundGate.IncomingKey
            get() = if (keyFieldMalformed)
                // A malformed raw field wins here, since reclassifying the cast dataFilekey could
                // report a null or valid key instead.
                app.evbefen.services.FileKeyInboundGate.IncomingKey.Malformed
            else
                app.evbefen.services.FileKeyInboundGate.classify(dataFilekey)

        /** A full file carries both data_filekey and data_enc. */
        val isNew: Boolean get() = dataFilekey != null && dataEnc != null
        // This is independent of isNew, and a row can satisfy both.
        val isUpdate: Boolean get() = revisionId != null

        // Equality by (id, ver).
        override fun equals(other: Any?): Boolean =
            other is FileMeta && id == other.id && ver == other.ver
        // Hashing only id stays consistent with equals: two entries with equal (id, ver) always
        // share an id, so same-id different-ver entries just share a bucket. Byte fields take no
        // part in equality or hashing.
        override fun hashCode(): Int = id.hashCode()
    }

    companion object {
        fun parse(body: Map<String, Any?>): FileListDiff {
            // A missing or non-list `list` yields an empty list, and non-map or unparseable
            // entries are dropped one by one.
            val list = (body["list"] as? List<*>)
                ?.mapNotNull { entry ->
                    @Suppress("UNCHECKED_CAST")
                    (entry as? Map<String, Any?>)?.let { _parseMeta(it) }
                } ?: emptyList()

            // Non-string ids in `deleted` are silently dropped.
            val deleted = (body["deleted"] as? List<*>)
                ?.mapNotNull { (it as? String) } ?: emptyList()

            return FileListDiff(list, deleted)
        }

        private fun _parseMeta(map: Map<String, Any?>): FileMeta? {
            // Cards without id, ver or type are skipped rather than failing the batch.
            val id  = map["id"]  as? String ?: return null
            val ver = map.extractVer() ?: return null
            val type = map["type"] as? String ?: return null
            val tsA = MsgPack.toDate(map["ts_a"])
            val tsM = MsgPack.toDate(map["ts_m"])
            val flags = (map["flags"] as? List<*>)?.mapNotNull { it as? String }
                ?: emptyList()
            // A missing or non-string status counts as "active".
            val status = map["status"] as? String ?: "active"
            val dataPlain   = map["data_plain"]   as? ByteArray
            val dataFilekey = map["data_filekey"] as? ByteArray
            val dataEnc     = map["data_enc"]     as? ByteArray
            // revision_id may arrive as a string or a number.
            val revisionId  = map["revision_id"]  as? String
                ?: (map["revision_id"] as? Number)?.toLong()?.toString()
            val dataEncDiff = map["data_enc_diff"] as? ByteArray
            // A numeric share_id is truncated to a whole number, so 7 and 7.9 both become "7".
            val shareId  = map["share_id"]   as? String
                ?: (map["share_id"] as? Number)?.toLong()?.toString()
            val sharePerm = map["share_perm"] as? String
            // owner_safe_id if present; otherwise safe_id, but only for shared files.
            val ownerSafeId = (map["owner_safe_id"] as? String)
                ?: (if (shareId != null)
                        ((map["safe_id"] as? String)
                            ?: (map["safe_id"] as? Number)?.toLong()?.toString())
                    else null)
            // share_owner_nickname takes precedence over owner_nickname when both are set.
            val ownerNick = (map["share_owner_nickname"] as? String)
                ?: (map["owner_nickname"] as? String)
            val sharedTo = SharedToEntry.parseArr(map)

            // Producer tracking and trust fields default to null on mismatch; the card is kept.
            val modifiedBy = map.extractModifiedBy()
            // The nick is kept only when modifiedBy is present, so a nick never appears without
            // its producer.
            val modifiedByNick = if (modifiedBy != null) map["modified_by_nick"] as? String else null
            val trustVerdict = map["trust_verdict"] as? String
            val trustEffect = map["trust_effect"] as? app.evbefen.services.TrustEffect

            // classify sees the raw data_filekey value, not dataFilekey, because the ByteArray
            // cast turns any non-binary value into null and would hide what was actually sent.
            val entry = FileMeta(
                id, ver, tsA, tsM, flags, type, status,
                dataPlain, dataFilekey, dataEnc, revisionId, dataEncDiff,
                shareId, sharePerm, ownerSafeId, ownerNick, sharedTo,
                modifiedBy, modifiedByNick, trustVerdict, trustEffect,
                keyFieldMalformed = app.evbefen.services.FileKeyInboundGate.classify(map["data_filekey"])
                    is app.evbefen.services.FileKeyInboundGate.IncomingKey.Malformed,
            )
            return entry
        }
    }
}
