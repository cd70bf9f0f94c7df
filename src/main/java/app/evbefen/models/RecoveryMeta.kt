/*
 * Describes how an account can be recovered: a list of method names, optional combo data, an
 * optional reminder and an optional account key. It converts to and from a snake_case map.
 * fromMsgPack unpacks bytes and passes the map to fromDict, and toMsgPack packs the result of
 * toDict. Parsing supplies a default reminder whenever none usable is found.
 */
package app.evbefen.models

import app.evbefen.services.Logger
import app.evbefen.services.MsgPack

data class RecoveryMeta(
    /** 恢復方式清單 */
    val methods: List<String>,
    val combo: Map<String, Any?>?,
    val reminder: RecoveryReminder?,
    val accountKey: ByteArray? = null
) {
    /**
     * True only when "combo" is listed in methods and combo data is present; either one alone
     * gives false.
     */
    val hasComboData: Boolean
        get() = "combo" in methods && combo != null

    /** snake_case 鍵名的 Map 表示 */
    fun toDict(): Map<String, Any?> = buildMap {
        put("methods", methods as Any?)
        combo?.let { put("combo", it) }
        reminder?.let {
            put("reminder", mapOf(
                "expiry" to it.expiry,
                "reminded_counter" to it.remindedCounter,
                "method" to it.method
            ))
        }
        accountKey?.let { put("account_key", it as Any?) }
    }

    fun toMsgPack(): ByteArray? = MsgPack.pack(toDict())

    /** 由 snake_case 鍵名的 Map 還原 */
    companion object {
        private const val TAG = "RecoveryMeta"

        fun fromDict(dict: Map<*, *>): RecoveryMeta? {
            // methods is the only required key; without a list here the parse logs a warning and
            // returns null.
            val rawMethods = dict["methods"] as? List<*> ?: run {
                Logger.warning("[RecoveryMeta] 解析失敗：缺少 methods", TAG)
                return null
            }
            // Entries that are not strings are dropped silently, e.g. ["combo", 3] becomes
            // ["combo"].
            val methods = rawMethods.mapNotNull { it as? String }
            @Suppress("UNCHECKED_CAST")
            val combo = dict["combo"] as? Map<String, Any>
            // A reminder that is absent, is not a map, or has an expiry but no method string ends
            // up as the default reminder below. Expiry is accepted as a Long, Int or Double, and a
            // Double is truncated toward zero.
            val reminder = (dict["reminder"] as? Map<*, *>)?.let { r ->
                val expiry = when (val ex = r["expiry"]) {
                    is Long -> ex
                    is Int -> ex.toLong()
                    is Double -> ex.toLong()
                    else -> null
                }
                if (expiry == null) {
                    // 缺少 expiry：使用預設到期時間 2100-01-01 UTC（毫秒）
                    RecoveryReminder(
                        expiry = 4102444800000L,
                        remindedCounter = 0,
                        method = r["method"] as? String ?: methods.firstOrNull() ?: "combo"
                    )
                } else {
                    // A Long counter is clamped into Int range instead of wrapping, e.g.
                    // 5000000000 becomes Int.MAX_VALUE; any other type gives 0.
                    val counter = when (val c = r["reminded_counter"]) {
                        is Int -> c
                        is Long -> c.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
                        else -> 0
                    }
                    // 有 expiry 但缺少 method 時視為無效，改用預設提醒
                    (r["method"] as? String)?.let { method ->
                        RecoveryReminder(
                            expiry = expiry,
                            remindedCounter = counter,
                            method = method
                        )
                    }
                }
            } ?: RecoveryReminder(
                expiry = 4102444800000L,
                remindedCounter = 0,
                method = methods.firstOrNull() ?: "combo"
            )

            // account_key is kept only when it decodes as a ByteArray; otherwise it is null.
            return RecoveryMeta(
                methods = methods,
                combo = combo,
                reminder = reminder,
                accountKey = dict["account_key"] as? ByteArray
            )
        }

        fun fromMsgPack(data: ByteArray): RecoveryMeta? {
            // Returns null when the unpacked value is not a map.
            val dict = MsgPack.unpack(data) as? Map<*, *> ?: run {
                Logger.error("[RecoveryMeta] MsgPack 解析失敗", TAG)
                return null
            }
            return fromDict(dict)
        }
    }

    /**
     * accountKey is compared by content, since generated data class equality compares arrays by
     * reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecoveryMeta) return false
        return methods == other.methods &&
               combo == other.combo &&
               reminder == other.reminder &&
               (accountKey?.contentEquals(other.accountKey ?: byteArrayOf()) ?: (other.accountKey == null))
    }

    /**
     * Uses contentHashCode for accountKey so that content-equal instances hash alike, matching
     * equals.
     */
    override fun hashCode(): Int {
        var r = methods.hashCode()
        r = 31 * r + (combo?.hashCode() ?: 0)
        r = 31 * r + (reminder?.hashCode() ?: 0)
        r = 31 * r + (accountKey?.contentHashCode() ?: 0)
        return r
    }
}
