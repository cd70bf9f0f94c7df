/*
 * Turns a map of response fields into a revision record that holds its version, timestamps and id
 * as strings. fromAPIResp reads ver through extractVer and reads id directly, and returns null
 * when either one can't be read. ts_a and ts_m go through MsgPack.toDate and then
 * DateFormatters.formatISO8601. Equality and hashing look only at id.
 */
package app.evbefen.models

import app.evbefen.services.Logger
import app.evbefen.services.MsgPack

/**
 * 檔案修訂版本
 */
data class FileRevision(
    val id: String,
    val ver: String,
    val dataPlain: ByteArray?,
    val atime: String,  // ISO 8601 格式
    val mtime: String,  // ISO 8601 格式
    val status: String,
    /// 版本建立者；未記錄時為 null
    val modifiedBy: String? = null,
    /// 從 map["modified_by_nick"] 取出的暱稱；與 modifiedBy 同時有值才有效
    val modifiedByNick: String? = null
) {
    companion object {
        private const val TAG = "FileRevision"

        /**
         * 從 API 回應建構 FileRevision
         */
        fun fromAPIResp(data: Map<String, Any?>): FileRevision? {
            // ver may be a String or any Number. A Number goes through toLong, so 3.9 becomes "3".
            // Any other type returns null, and nothing is logged.
            val verStr = data.extractVer() ?: return null

            val atimeDate = MsgPack.toDate(data["ts_a"])
            val mtimeDate = MsgPack.toDate(data["ts_m"])
            val atimeStr = DateFormatters.formatISO8601(atimeDate)
            val mtimeStr = DateFormatters.formatISO8601(mtimeDate)

            // Unlike ver, a Number id goes through toString, so 42 gives "42" but 42.0 gives
            // "42.0".
            val id = when (val idAny = data["id"]) {
                is String -> idAny
                is Number -> idAny.toString()
                else -> {
                    Logger.error("[FileRevision] 回應缺少 id 欄位", TAG)
                    return null
                }
            }

            val status = data["status"] as? String ?: "active"
            val dataPlain = data["data_plain"] as? ByteArray
            val modifiedBy = data.extractModifiedBy()
            // The nick is dropped whenever modified_by resolves to null, and that includes "0", ""
            // and 0.
            val modifiedByNick = if (modifiedBy != null) data["modified_by_nick"] as? String else null

            return FileRevision(
                id = id,
                ver = verStr,
                dataPlain = dataPlain,
                atime = atimeStr,
                mtime = mtimeStr,
                status = status,
                modifiedBy = modifiedBy,
                modifiedByNick = modifiedByNick
            )
        }
    }

    // 自訂 equals/hashCode（因為包含 ByteArray）
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileRevision) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
