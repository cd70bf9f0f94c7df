/*
 * Stores one revision of a file locally. dataPlain defaults to an empty array and dataEncDiff is
 * optional. Equality and hashing compare only id and never the byte contents.
 */
package app.evbefen.models

import java.util.Date

/**
 * 本地版本資料模型
 */
data class LocalRevision(
    val id: String,
    val fileId: String,
    val ver: String,
    val tsM: Date = Date(),
    val dataPlain: ByteArray = ByteArray(0),
    val dataEncDiff: ByteArray? = null,
    val modifiedBy: String? = null,           // 版本建立者；未記錄時為 null
    val modifiedByNick: String? = null        // 暱稱
) {
    // 自訂 equals/hashCode（因為包含 ByteArray）
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalRevision) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
