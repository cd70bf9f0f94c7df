package app.evbefen.ui3

import androidx.compose.runtime.MutableState
import app.evbefen.models.BlockedUser
import app.evbefen.services.ShareMgr

// Loads the blocked users, then clears the loading flag.

suspend fun loadBlockedUsers(usersState: MutableState<List<BlockedUser>>, loadingState: MutableState<Boolean>) {
    val result = ShareMgr.getBlockedUsers()
    // The list is set before the flag is cleared, so finished loading is never shown with the old
    // list.
    usersState.value = result
    loadingState.value = false
}
