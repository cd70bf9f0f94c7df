/*
 * Converts the recent-share list between stored text and records, accepting either a JSON array or
 * a pipe-separated legacy string. decode picks the parser by whether the trimmed text starts with
 * '[', then removes duplicate safeIds, caps the result at 10 and reports whether the stored
 * payload should be rewritten. encode writes only records that pass the same safeId and timestamp
 * checks, and its output is always a JSON array.
 */
package app.evbefen.services

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser

/**
 * 最近紀錄 payload 的純解析/序列化。
 *
 * 這裡刻意不信任 payload：壞 safeId 會被丟棄、壞時間戳會被丟棄、重複 ID 只留第一筆，
 * 最後切到 10 筆。
 */
object ShareRecentCodec {

    /**
     * Invalid records are skipped silently, and neither duplicate removal nor the 10-record cap is
     * applied here.
     */
    fun encode(records: List<ShareRecentRecord>): String {
        val arr = JsonArray()
        records.forEach { r ->
            if (_isValidRecord(r)) {
                val obj = JsonObject()
                obj.addProperty("safeId", r.safeId)
                obj.addProperty("nick", r.nick)
                obj.addProperty("timestampMillis", r.timestampMillis)
                arr.add(obj)
            }
        }
        return arr.toString()
    }

    fun decode(raw: String): ShareRecentDecoded {
        val trimmed = raw.trim()
        val isJsonShape = trimmed.isNotEmpty() && trimmed[0] == '['
        val parsed = if (isJsonShape) _decodeJson(raw) else _decodeLegacy(raw)
        // Duplicates are removed before the cap, so the 10 kept records are distinct. For example,
        // 12 unique parsed records give 10 kept, and since 10 != 12 needsRewrite is true; it is
        // also true for any legacy payload.
        val records = _dedupe(parsed.records).take(10)
        return ShareRecentDecoded(
            records = records,
            // 只要原 payload 不乾淨，就回寫清洗後版本。
            needsRewrite = !isJsonShape || parsed.dropped || records.size != parsed.records.size,
            failure = parsed.failure
        )
    }

    fun isValidSafeId(safeId: String): Boolean {
        if (safeId.isEmpty() || safeId.length > 20) return false
        // Only ASCII '0' to '9' pass, because ':' is the character after '9', and the length must
        // be 1 to 20.
        return safeId.all { ch ->
            ch.code >= '0'.code.toInt() && ch.code < ':'.code.toInt()
        }
    }

    fun isValidTimestamp(timestampMillis: Long): Boolean {
        // Zero, negative values and anything at or above the upper bound are rejected.
        return timestampMillis in 1L until 253402300800000L
    }

    class Parsed(
        val records: List<ShareRecentRecord>,
        val dropped: Boolean,
        val failure: String?
    )

    private fun _decodeJson(json: String): Parsed {
        val parsed = try {
            JsonParser.parseString(json)
        } catch (e: JsonParseException) {
            // On a parse error the failure is the exception's simple class name, while dropped
            // elements leave failure null.
            return Parsed(emptyList(), true, e::class.java.simpleName)
        } catch (e: IllegalStateException) {
            return Parsed(emptyList(), true, e::class.java.simpleName)
        }
        if (!parsed.isJsonArray) return Parsed(emptyList(), true, "NotAnArray")

        var dropped = false
        val records = mutableListOf<ShareRecentRecord>()
        parsed.asJsonArray.forEach { element ->
            val record = _recordFromJson(element)
            if (record == null) {
                dropped = true
            } else {
                records.add(record)
            }
        }
        return Parsed(records, dropped, null)
    }

    /** 舊版字串格式：`safeId,nick,timestampMillis|...`。出現壞紀錄就整包丟棄。 */
    private fun _decodeLegacy(caps: String): Parsed {
        if (caps.isEmpty()) return Parsed(emptyList(), true, null)
        val records = mutableListOf<ShareRecentRecord>()
        caps.split('|').forEach { raw ->
            val firstComma = raw.indexOf(',')
            val lastComma = raw.lastIndexOf(',')
            // The nick runs from the first comma to the last, so it may contain commas: "12,a,b,5"
            // gives safeId "12", nick "a,b" and timestamp 5. One malformed entry empties the whole
            // result.
            if (firstComma < 0 || lastComma <= firstComma) {
                return Parsed(emptyList(), true, null)
            }
            val ts = raw.substring(lastComma + 1).toLongOrNull()
                ?: return Parsed(emptyList(), true, null)
            val record = ShareRecentRecord(
                safeId = raw.substring(0, firstComma),
                nick = raw.substring(firstComma + 1, lastComma),
                timestampMillis = ts
            )
            if (!_isValidRecord(record)) return Parsed(emptyList(), true, null)
            records.add(record)
        }
        return Parsed(records, false, null)
    }

    private fun _recordFromJson(element: JsonElement): ShareRecentRecord? {
        if (!element.isJsonObject) return null
        val obj = element.asJsonObject
        val safeId = obj.get("safeId")?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }
            ?.asString
        val nick = obj.get("nick")?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }
            ?.asString
        // The number is read back as text, so fractional or exponent forms fail toLongOrNull and
        // the record is dropped.
        val timestamp = obj.get("timestampMillis")
            ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }
            ?.asString
            ?.toLongOrNull()
        if (safeId == null || nick == null || timestamp == null) return null
        val record = ShareRecentRecord(safeId, nick, timestamp)
        return record.takeIf { _isValidRecord(it) }
    }

    private fun _isValidRecord(record: ShareRecentRecord): Boolean {
        return isValidSafeId(record.safeId) && isValidTimestamp(record.timestampMillis)
    }

    /**
     * Keeps the first record for each safeId and preserves the original order.
     */
    private fun _dedupe(records: List<ShareRecentRecord>): List<ShareRecentRecord> {
        val seen = mutableSetOf<String>()
        val out = mutableListOf<ShareRecentRecord>()
        records.forEach { record ->
            if (seen.add(record.safeId)) out.add(record)
        }
        return out
    }
}
