/*
 * Checks unread tickets right away, then once an hour while the scope is active; checkIfDue
 * decides whether a check is due.
 */
package app.evbefen.appstate

import app.evbefen.services.TixUnread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun tixUnreadCheckLoop(scope: CoroutineScope) {
    while (scope.isActive) {
        TixUnread.shared.checkIfDue()
        delay(3_600_000) // 每小時
    }
}
