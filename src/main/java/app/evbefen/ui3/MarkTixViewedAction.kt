/*
 * Reports the held TixDetail as viewed to TixUnread only if it is non-null and its uuid matches
 * the captured one.
 */
package app.evbefen.ui3

import androidx.compose.runtime.MutableState
import app.evbefen.models.TixDetail
import app.evbefen.services.TixUnread

class MarkTixViewedAction(val tixState: MutableState<TixDetail?>, val uuid: String) :
    () -> Unit {
    override fun invoke() {
        tixState.value?.takeIf { it.uuid == uuid }?.let { TixUnread.shared.viewed(tix = it) }
    }
}
