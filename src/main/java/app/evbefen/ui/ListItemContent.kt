/*
 * Serves as the item content for three lazy lists, picked by a kind code that the companion
 * factories set: 0 for blocked users, 1 for log entries and 2 for access point items. The
 * constructor is private, so only the factories decide which object goes into each untyped slot.
 * invoke casts the slots back according to kind, and values of the wrong type would make those
 * casts fail during composition.
 */
package app.evbefen.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.evbefen.accesspoints.ApItemActionsLambda
import app.evbefen.common.ApItemRow
import app.evbefen.logs.CopyActionLambda
import app.evbefen.models.ApItem
import app.evbefen.models.BlockedUser
import app.evbefen.services.LogEntry
import app.evbefen.sharing.BlockedRowLambda
import app.evbefen.ui6.LogEntryRow as RevivedEntryRow
import kotlinx.coroutines.CoroutineScope

private class ListItemContent private constructor(
    private val kind: Int,
    private val items: List<Any>,
    private val sharedState: Any,
    private val secondState: Any,
    private val context: Any,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                val user = items[index] as BlockedUser
                Card(
                    shape = RoundedCornerShape(12),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)),
                ) {
                    // For this kind, context holds the coroutine scope passed to forBlockedUser.
                    BlockedRowLambda(user, sharedState, context as CoroutineScope, secondState)
                }
            }
            1 -> {
                val entry = items[index] as LogEntry
                // An entry starts a group when it is first or when the entry before it in the
                // shared list has a different formattedTime. Times 10:00, 10:00 and 10:05 give
                // true, false and true.
                val prevInGroup = index == 0 || (sharedState as List<*>)[index - 1].let { (it as LogEntry).formattedTime }.let { entry.formattedTime != it }
                // The third argument is true only for a group start that is not the first entry.
                RevivedEntryRow(entry, prevInGroup, prevInGroup && index > 0) {
                    // For log rows, secondState holds the clipboard and context holds the Android
                    // Context.
                    CopyActionLambda(secondState, entry, context as Context).invoke()
                }
            }
            else -> {
                val item = items[index] as ApItem
                // remember is keyed on the tick state's value and the unlock expiry, so
                // timeRemaining is read again on each tick change or expiry change. Otherwise the
                // cached value is reused.
                ApItemRow(item, remember((context as State<*>).value, item.unlockExpiryTime) { item.timeRemaining }) {
                    ApItemActionsLambda(item, sharedState, secondState).invoke()
                }
            }
        }
    }

    companion object {
        /**
         * The scope goes into the context slot, and the two mutable states go into the shared and
         * second slots.
         */
        fun forBlockedUser(users: List<BlockedUser>, firstState: MutableState<*>, scope: CoroutineScope, secondState: MutableState<*>): ListItemContent =
            ListItemContent(0, users, firstState, secondState, scope)
        fun forLog(entries: List<LogEntry>, allEntries: List<LogEntry>, clipboard: Any, context: Context): ListItemContent =
            ListItemContent(1, entries, allEntries, clipboard, context)
        /**
         * The tick state goes into the context slot, which invoke uses as a remember key.
         */
        fun forApItem(apItems: List<ApItem>, tick: State<*>, firstState: MutableState<*>, secondState: MutableState<*>): ListItemContent =
            ListItemContent(2, apItems, firstState, secondState, tick)
    }
}
