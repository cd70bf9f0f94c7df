package app.evbefen.services

/**
 * 匯入結果模型。
 */
data class ImportResult(
    val success: Boolean,
    val imported: Int,
    val skipped: Int
)
