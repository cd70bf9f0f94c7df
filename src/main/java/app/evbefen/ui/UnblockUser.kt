/*
 * Asks ShareMgr to unblock a user. On success, it drops that user from the list state by safeId
 * and shows a success toast.
 */
package app.evbefen.ui

import androidx.compose.runtime.MutableState
import screens.AppContextHolder
import app.evbefen.models.BlockedUser
import app.evbefen.services.ShareMgr
import app.evbefen.strings.localize
import svg.ToastKind
import svg.ToastPresenter

private suspend fun unblockUser(
    user: BlockedUser,
    blockedUsers: MutableState<List<BlockedUser>>,
    pendingIds: MutableState<Set<String>>,
) {
    if (ShareMgr.unblockUser(user.safeId)) {
        // Filtering by safeId removes every entry that has that id, not just one.
        blockedUsers.value = blockedUsers.value.filter { it.safeId != user.safeId }
        // Localize only when the application context is already available
        val appContext = AppContextHolder.context
        ToastPresenter.show(
            if (appContext != null) localize(appContext, "User unblocked") else "User unblocked",
            ToastKind.SUCCESS,
        )
    }
    // This runs whether or not the unblock succeeded, so a failed call still clears the pending
    // id.
    pendingIds.value = pendingIds.value - user.safeId
}
