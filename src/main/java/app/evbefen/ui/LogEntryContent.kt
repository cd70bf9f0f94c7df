package app.evbefen.ui
import u0.*

import app.evbefen.services.LogEntry
import app.evbefen.ui.logs.RowClickAction

/**
 * Restart block that re-runs either a log row ([kind] 0) or a toggle section ([kind] 1)
 * with the arguments it was created with.
 */
class LogEntryContent : (u0.p_2, Int) -> Unit {
    /**
     * 0 selects the log-row constructor and 1 the toggle constructor; invoke relies on this value
     * to pick the casts for subject and slot.
     */
    val kind: Int
    /**
     * Holds a LogEntry when kind is 0 and the (Boolean) -> Unit callback when kind is 1.
     */
    val subject: Any
    val primaryFlag: Boolean
    val secondaryFlag: Boolean
    /**
     * Holds a RowClickAction when kind is 0 and a C0.a_2 when kind is 1.
     */
    val slot: Function<*>
    val changedFlags: Int

    constructor(entry: LogEntry, showDate: Boolean, isFirstEntry: Boolean, onTap: RowClickAction, changed: Int) {
        kind = 0
        subject = entry
        primaryFlag = showDate
        secondaryFlag = isFirstEntry
        slot = onTap
        changedFlags = changed
    }

    constructor(checked: Boolean, onCheckedChange: (Boolean) -> Unit, enabled: Boolean, content: C0.a_2, changed: Int) {
        kind = 1
        primaryFlag = checked
        subject = onCheckedChange
        secondaryFlag = enabled
        slot = content
        changedFlags = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: u0.p_2, changed: Int) {
        when (kind) {
            0 -> {
                // The changed flags saved at creation, with bit 0 added, are passed on; the
                // changed value given to invoke is not used.
                val flags = u0.d_2.X(changedFlags or 1)
                val onTap = slot as RowClickAction
                LogEntryRow(subject as LogEntry, primaryFlag, secondaryFlag, onTap, composer, flags)
            }
            else -> {
                val flags = u0.d_2.X(changedFlags or 1)
                val content = slot as C0.a_2
                ToggleSection(primaryFlag, subject as (Boolean) -> Unit, secondaryFlag, content, composer, flags)
            }
        }
    }
}
