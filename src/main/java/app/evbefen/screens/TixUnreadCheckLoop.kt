package app.evbefen.screens

import app.evbefen.services.TixUnread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * 工單未讀訊息的每小時檢查迴圈。
 *
 * 每 1 小時呼叫一次 [TixUnread.checkIfDue]。
 *
 * @param scope 當前 coroutine scope；迴圈以其 [CoroutineScope.isActive] 為終止條件。
 */
class TixUnreadCheckLoop(
    private val scope: CoroutineScope,
) {
    suspend fun run() {
        while (scope.isActive) {
            TixUnread.shared.checkIfDue()
            delay(CHECK_INTERVAL_MS)
        }
    }

    private companion object {
        /** 1 小時 = 3_600_000 毫秒。 */
        const val CHECK_INTERVAL_MS = 3_600_000L
    }
}
