package app.evbefen.services

/**
 * 判斷剪貼簿內容是否仍為本工具寫入且已逾期；實際清除由 [ClipboardMgr] 執行。
 */
object ClipboardLease {

    // 記錄的時間戳須有效，且所有者標記與時間戳都與目前剪貼簿相符，並已到期。
    fun ownsExpired(
        owner: String,
        stamp: Long,
        deadline: Long,
        clipOwner: String?,
        clipStamp: Long,
        now: Long
    ): Boolean = stamp > 0L && owner == clipOwner && stamp == clipStamp && now >= deadline
}
