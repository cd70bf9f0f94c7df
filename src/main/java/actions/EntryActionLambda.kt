package actions

import android.content.Context
import app.evbefen.services.LogEntry
import app.evbefen.ui.logs.RowClickAction

/** A log row's tap in the log list (copies that entry; [group] is the compiled lambda group's index). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun EntryActionLambda(clipboard: g1.j0_2, entry: LogEntry, context: Context, group: Int) =
    RowClickAction(clipboard, entry, context)
