/*
 * Wraps a LogEntryRow call with its arguments captured, so the row can be invoked later as a
 * (Composer, Int) function.
 */
package app.evbefen.ui3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.evbefen.logs.LogEntryHandler
import app.evbefen.services.LogEntry
import app.evbefen.ui3.LogEntryRow

class LogEntryRowLambda(
    private val entry: LogEntry,
    private val selected: Boolean,
    private val expanded: Boolean,
    private val handler: LogEntryHandler,
    private val changedBits: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The changed argument is ignored. The stored changedBits, with bit 0 set, go through
        // updateChangedFlags instead.
        LogEntryRow(
            entry,
            selected,
            expanded,
            handler,
            composer,
            updateChangedFlags(changedBits or 1)
        )
    }
}
