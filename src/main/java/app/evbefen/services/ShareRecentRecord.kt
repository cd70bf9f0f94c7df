package app.evbefen.services

/**
 * 最近紀錄：只存 safeId/nick/timestamp。
 */
data class ShareRecentRecord(
    val safeId: String,
    val nick: String,
    val timestampMillis: Long
)
