package app.evbefen.models

/**
 * fromDict fills missing fields with the default expiry and zero counter.
 */
data class RecoveryReminder(
    val expiry: Long,          // Unix timestamp，utc ms
    val remindedCounter: Int,
    val method: String         // 主要恢復方式
)
