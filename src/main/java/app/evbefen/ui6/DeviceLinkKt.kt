package app.evbefen.ui6

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.evbefen.common.ApItemRow
import app.evbefen.models.ApItem
import app.evbefen.services.LogEntry
import app.evbefen.ui.logs.RowClickAction

/** A device row called in compiled form (explicit composer): [ApItemRow]. */
object DeviceLinkKt {
    fun AccessPointRow(ap: ApItem, remaining: Double?, onClick: () -> Unit, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { ApItemRow(ap, remaining, onClick) }
        u0.fn<(Composer, Int) -> Unit>(content)(composer, 0)
    }
}

/** A log row as screens.ListItemContent calls it: the first commit's compiled ui.LogEntryRow. */
object LogsKt {
    fun LogRow(entry: LogEntry, showDate: Boolean, isFirstEntry: Boolean, onTap: RowClickAction, composer: Composer, changed: Int) =
        app.evbefen.ui.LogEntryRow(entry, showDate, isFirstEntry, onTap, composer, changed)
}
