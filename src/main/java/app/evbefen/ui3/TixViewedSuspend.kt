/*
 * Marks a ticket detail as viewed through TixUnread.shared. It does so only when the lifecycle
 * owner is resumed and the held detail matches the requested uuid.
 */
package app.evbefen.ui3

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.v_2
import app.evbefen.models.TixDetail
import app.evbefen.services.TixUnread
import androidx.lifecycle.c

suspend fun TixViewedSuspend(
    lifecycleOwner: v_2,
    tixState: MutableState<TixDetail?>,
    uuid: String,
) {
    // RESUMED is the highest Lifecycle.State, so this check passes only in that exact state.
    if (lifecycleOwner.c >= Lifecycle.State.RESUMED) {
        val detail = tixState.value
            ?.takeIf { it.uuid == uuid }
        if (detail != null) {
            TixUnread.shared.viewed(detail)
        }
    }
}
