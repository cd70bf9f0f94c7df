/*
 * Holds a locally stored AP tied to a safeId, and converts it to and from Ap. fromAp copies every
 * field it shares with Ap, adds safeId, and leaves expiredFiles empty. toAp drops safeId and
 * expiredFiles. Equality and hashing use only id, so the same AP stored under two safeIds compares
 * equal.
 */
package app.evbefen.models

import java.util.Date

/**
 * 本地 AP 資料模型
 */
data class LocalAp(
    val id: String,
    val safeId: String,
    var name: String,
    val appName: String? = null,
    val type: String = "ap",
    val capabilities: Set<String>? = null,
    val encPk: ByteArray,
    val tsA: Date = Date(),
    val tsM: Date = Date(),
    val scope: Set<String>? = null,
    val fileId: String? = null,
    val appTag: String? = null,
    val pluginApiUrl: String? = null,
    val scopeLocked: Boolean = false,      // scope 鎖定標記
    val expiredFiles: List<String> = emptyList()
) {
    /// 轉換為 Ap struct
    fun toAp(): Ap {
        // A null appName becomes "" and null capabilities become an empty set. After a round trip
        // through fromAp these values are non-null but still empty. An appName of " x " is trimmed
        // to "x".
        return Ap(
            id = id,
            name = name,
            appName = appName?.trim() ?: "",
            type = type,
            capabilities = capabilities ?: setOf(),
            encPk = encPk,
            tsA = tsA,
            tsM = tsM,
            scope = scope,
            fileId = fileId,
            appTag = appTag,
            pluginApiUrl = pluginApiUrl,
            scopeLocked = scopeLocked
        )
    }

    // 自訂 equals/hashCode（因為包含 ByteArray）
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalAp) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /// appName 為 null/空白，或 capabilities 為 null/空時為 true
    val requiresContractRefresh: Boolean
        get() {
            // An appName of only whitespace, such as "  ", counts as missing. So does the "" that
            // toAp produces for a null appName.
            if (appName == null || appName.isBlank()) return true
            if (capabilities.isNullOrEmpty()) return true
            return false
        }

    companion object {
        /// 從 Ap struct 轉換
        fun fromAp(ap: Ap, safeId: String): LocalAp {
            // tsA and tsM are copied from ap rather than taking the current-time defaults.
            return LocalAp(
                id = ap.id,
                safeId = safeId,
                name = ap.name,
                appName = ap.appName,
                type = ap.type,
                capabilities = ap.capabilities,
                encPk = ap.encPk,
                tsA = ap.tsA,
                tsM = ap.tsM,
                scope = ap.scope,
                fileId = ap.fileId,
                appTag = ap.appTag,
                pluginApiUrl = ap.pluginApiUrl,
                scopeLocked = ap.scopeLocked
            )
        }
    }
}
