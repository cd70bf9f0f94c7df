/*
 * Holds one account's trust lists and converts them to a checksummed, key-sorted JSON string and
 * back. sealedJson builds the canonical form with a blank checksum, hashes it with
 * TrustHash.sha256Hex, and emits the form again carrying that digest. decode parses the input,
 * rebuilds the blank-checksum form from the parsed values, and rejects the input unless the
 * digests match. deepCopy and sameContent let callers edit a copy and compare it with the original
 * by value.
 */
package app.evbefen.services

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.TreeMap

class TrustState(
    val accountId: String,
    val env: String,
    val sealedSince: Long,
    val legacyAllowedIds: MutableMap<String, String> = HashMap(),
    val quarantinedIds: MutableMap<String, TrustQuarantine> = HashMap(),
    val ownedVerifiedIds: MutableSet<String> = HashSet(),
    val schemaVersion: Int = 1
) {

    /** deep copy；下游修改集合不影響原物件。 */
    fun deepCopy(): TrustState {
        // New HashMap and HashSet instances isolate the collections; entries are shared, which
        // holds because strings and TrustQuarantine fields are read-only.
        return TrustState(
            accountId = accountId, env = env, sealedSince = sealedSince,
            legacyAllowedIds = HashMap(legacyAllowedIds),
            quarantinedIds = HashMap(quarantinedIds),
            ownedVerifiedIds = HashSet(ownedVerifiedIds),
            schemaVersion = schemaVersion
        )
    }

    /** 成員值相等（內容比較，非參照）。 */
    fun sameContent(other: TrustState): Boolean {
        // Map and set equality compare contents, and TrustQuarantine is a data class, so entries
        // with equal fields count as equal.
        return schemaVersion == other.schemaVersion &&
                accountId == other.accountId && env == other.env &&
                sealedSince == other.sealedSince &&
                legacyAllowedIds == other.legacyAllowedIds &&
                quarantinedIds == other.quarantinedIds &&
                ownedVerifiedIds == other.ownedVerifiedIds
    }

    /** 序列化結果（含 checksum）；所有 Map 用 TreeMap 確保 key 排序。 */
    fun sealedJson(): String {
        // The checksum covers everything but itself: the digest of the form whose checksum field
        // is blank becomes the value of that field.
        val checksum = TrustHash.sha256Hex(_canonical("").toByteArray(Charsets.UTF_8))
        return _canonical(checksum)
    }

    private fun _canonical(checksum: String): String {
        // TreeMap orders keys alphabetically, so checksum always lands between accountId and env
        // whatever the insertion order.
        val ordered = TreeMap<String, Any?>()
        ordered["schemaVersion"] = schemaVersion
        ordered["accountId"] = accountId
        ordered["env"] = env
        ordered["sealedSince"] = sealedSince
        ordered["legacyAllowedIds"] = TreeMap(legacyAllowedIds)
        val quarantineOrdered = TreeMap<String, Any?>()
        quarantinedIds.forEach { (k, v) ->
            val inner = TreeMap<String, Any?>()
            inner["firstSeenMs"] = v.firstSeenMs
            inner["hash"] = v.hash
            quarantineOrdered[k] = inner
        }
        ordered["quarantinedIds"] = quarantineOrdered
        // The set is written in its own iteration order, not sorted; after decode it is a
        // LinkedHashSet in file order, so re-canonicalizing reproduces the hashed bytes.
        ordered["ownedVerifiedIds"] = ownedVerifiedIds.toList()
        ordered["checksum"] = checksum
        return GSON.toJson(ordered)
    }

    companion object {
        private val GSON: Gson = GsonBuilder().disableHtmlEscaping().create()

        /**
         * decode：任一檢查失敗回 null（fail-closed）：大小上限、schemaVersion == 1、checksum。
         * checksum = sha256(canonical(checksum:""))。
         */
        fun decode(json: String): TrustState? {
            // Rejects inputs above 1 MiB of UTF-8 before parsing.
            if (json.toByteArray(Charsets.UTF_8).size > 1_048_576) return null
            return try {
                val obj = JsonParser.parseString(json).asJsonObject
                val parsed = _fromJson(obj) ?: return null
                if (parsed.schemaVersion != 1) return null
                val checked = obj.get("checksum")?.takeIf { it.isJsonPrimitive }?.asString ?: return null
                // The comparison depends only on parsed values, so whitespace in the input does
                // not matter, but any changed field changes the hash.
                val expectMap = parsed._canonical("")
                val expectHash = TrustHash.sha256Hex(expectMap.toByteArray(Charsets.UTF_8))
                if (expectHash != checked) return null
                parsed
            } catch (e: Exception) {
                null
            }
        }

        private fun _fromJson(o: JsonObject): TrustState? {
            val schemaVersion = o.get("schemaVersion")?.asInt ?: return null
            val accountId = o.get("accountId")?.asString ?: return null
            val env = o.get("env")?.asString ?: return null
            val sealedSince = o.get("sealedSince")?.asLong ?: return null

            val legacy = HashMap<String, String>()
            // getAsJsonObject yields null for an absent key, and calling entrySet on it throws,
            // which decode turns into null.
            for ((k, v) in o.getAsJsonObject("legacyAllowedIds").entrySet()) {
                legacy[k] = v.asString
            }
            val quarantine = HashMap<String, TrustQuarantine>()
            for ((k, v) in o.getAsJsonObject("quarantinedIds").entrySet()) {
                val child = v.asJsonObject
                quarantine[k] = TrustQuarantine(
                    firstSeenMs = child.get("firstSeenMs").asLong,
                    hash = child.get("hash").asString
                )
            }
            val owned = LinkedHashSet<String>()
            for (item in o.getAsJsonArray("ownedVerifiedIds")) owned.add(item.asString)

            return TrustState(accountId, env, sealedSince, legacy, quarantine, owned, schemaVersion)
        }
    }
}
