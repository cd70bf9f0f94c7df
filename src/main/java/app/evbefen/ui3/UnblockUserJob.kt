/*
 * The unblock runs first, and the list and banner change only when it succeeds.
 */
package app.evbefen.ui3

import androidx.compose.runtime.MutableState
import app.evbefen.models.BlockedUser
import app.evbefen.services.ShareMgr
import app.evbefen.passwordgen.BannerManager
import common.BannerType
import url.StringResources
import app.evbefen.ui6.AppContextHolder

// Unblocks the user, drops them from the shown list and removes their id from the set.

suspend fun unblockUserJob(user: BlockedUser, usersState: MutableState<List<BlockedUser>>, blockedIdsState: MutableState<Set<String>>) {
    val ok = ShareMgr.unblockUser(user.safeId)
    if (ok) {
        // Matching on safeId removes every entry that shares the unblocked id.
        usersState.value = usersState.value.filter { it.safeId != user.safeId }
        BannerManager.addMessage(
            AppContextHolder.context?.let { StringResources.get(it, "User unblocked") } ?: "User unblocked",
            BannerType.SUCCESS,
        )
    }
    // Runs whether or not the unblock succeeded, so the id always leaves the set.
    blockedIdsState.value = blockedIdsState.value - user.safeId
}
