/*
 * Holds a request tied to an app and a file, and converts it to and from string-keyed maps. Both
 * factories return null when a required string or byte-array field is absent or of another type,
 * and both default the two flags to false. toUserInfo stores the timestamp as fractional epoch
 * seconds under "timestamp", which fromUserInfo reads back through parseTimestamp, while push data
 * carries it under "ts". Equality and hashing use only the id, built as appId_fileId.
 */
package app.evbefen.models

import app.evbefen.services.MsgPack
import java.util.Date

data class DecReq(
    val id: String,
    val type: String, // "password", "note", "2fa", etc
    val appId: String,
    val appName: String,
    val appEncPk: ByteArray,
    val fileId: String,
    val dataPlain: ByteArray?,
    val dataFilekey: ByteArray,
    val isShared: Boolean = false,
    val isAppData: Boolean = false,
    val timestamp: Date
) {
    companion object {
        /**
         * Build from push payload data.
         * Dates arrive as epoch seconds (ts field) and are converted to a Java Date.
         */
        fun fromPushData(data: Map<String, Any?>): DecReq? {
            // Each required field uses a safe cast, so a missing key and a value of the wrong type
            // both end in null.
            val type = data["type"] as? String ?: return null
            val appId = data["app_id"] as? String ?: return null
            val appName = data["app_name"] as? String ?: return null
            val fileId = data["file_id"] as? String ?: return null
            val appEncPk = data["app_enc_pk"] as? ByteArray ?: return null
            val dataFilekey = data["data_filekey"] as? ByteArray ?: return null
            // A missing or non-ByteArray value just leaves dataPlain null.
            val dataPlain = data["data_plain"] as? ByteArray

            // For the timestamp, a Double ts of 1.5 becomes 1500 ms, while another Number such as
            // Long 2 becomes 2000 ms, so only a Double keeps fractions; a missing ts gives
            // Date(0).
            return DecReq(
                id = "${appId}_${fileId}",
                type = type,
                appId = appId,
                appName = appName,
                appEncPk = appEncPk,
                fileId = fileId,
                dataPlain = dataPlain,
                dataFilekey = dataFilekey,
                isShared = data["is_shared"] as? Boolean ?: false,
                isAppData = data["is_app_data"] as? Boolean ?: false,
                timestamp = when (val ts = data["ts"]) {
                    is Double -> Date((ts * 1000).toLong())
                    // non-double numbers are taken as whole seconds
                    is Number -> Date(ts.toLong() * 1000)
                    else -> Date(0L)
                }
            )
        }

        /**
         * Reconstruct from the map produced by [toUserInfo].
         */
        fun fromUserInfo(userInfo: Map<String, Any>): DecReq? {
            val type = userInfo["type"] as? String ?: return null
            val appId = userInfo["app_id"] as? String ?: return null
            val appName = userInfo["app_name"] as? String ?: return null
            val fileId = userInfo["file_id"] as? String ?: return null
            val appEncPk = userInfo["app_enc_pk"] as? ByteArray ?: return null
            val dataFilekey = userInfo["data_filekey"] as? ByteArray ?: return null

            return DecReq(
                id = "${appId}_${fileId}",
                type = type,
                appId = appId,
                appName = appName,
                appEncPk = appEncPk,
                fileId = fileId,
                dataPlain = userInfo["data_plain"] as? ByteArray,
                dataFilekey = dataFilekey,
                isShared = userInfo["is_shared"] as? Boolean ?: false,
                isAppData = userInfo["is_app_data"] as? Boolean ?: false,
                timestamp = parseTimestamp(userInfo["timestamp"])
            )
        }

        /**
         * Every numeric type counts as epoch seconds, so Int 2 and Double 2.0 both give
         * Date(2000); a non-number or null gives the epoch.
         */
        private fun parseTimestamp(value: Any?): Date {
            val epochSeconds = when (value) {
                is Double -> value
                is Long -> value.toDouble()
                is Float -> value.toDouble()
                is Int -> value.toDouble()
                is Number -> value.toDouble()
                else -> 0.0
            }
            return Date((epochSeconds * 1000).toLong())
        }
    }

    /**
     * Two requests for the same app and file are equal even when their timestamps or payloads
     * differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DecReq) return false
        // intentionally narrow: only id matters
        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    val typeName: String
        get() = when (type) {
            "password" -> "password"
            "2fa" -> "2FA code"
            "note" -> "note"
            else -> "data"
        }

    /**
     * Unpacks dataPlain with MsgPack and takes the first string among the title, t and l keys;
     * null when there is no plain data, the result is not a map, or no such key holds a string.
     */
    val fileTitle: String?
        get() {
            val plain = dataPlain ?: return null
            val unpacked = MsgPack.unpack(plain) as? Map<*, *> ?: return null
            return (unpacked["title"] as? String)
                ?: (unpacked["t"] as? String)
                ?: (unpacked["l"] as? String)
        }

    /**
     * Convert to a Map<String, Any>; the timestamp is stored as epoch seconds
     * and data_plain only when present.
     */
    fun toUserInfo(): Map<String, Any> {
        // Dividing by 1000.0 keeps milliseconds as a fraction, e.g. 1500 ms is stored as 1.5,
        // which parseTimestamp turns back into 1500 ms.
        val map = mutableMapOf<String, Any>(
            "type" to type,
            "app_id" to appId,
            "app_name" to appName,
            "app_enc_pk" to appEncPk,
            "file_id" to fileId,
            "data_filekey" to dataFilekey,
            "is_shared" to isShared,
            "is_app_data" to isAppData,
            "timestamp" to timestamp.time / 1000.0
        )
        // data_plain is left out when null, because the map's values are non-null.
        dataPlain?.let { map["data_plain"] = it }
        return map
    }
}
