package app.evbefen.logs

import actions.EntryActionLambda
import android.content.Context
import androidx.compose.ui.platform.ClipboardManager
import app.evbefen.services.LogEntry

/** Copies [entry] to [clipboard] (a ClipboardManager) with a toast: [EntryActionLambda] body 4. */
fun CopyActionLambda(clipboard: Any, entry: LogEntry, context: Context): () -> Unit =
    EntryActionLambda(clipboard as ClipboardManager, entry, context, 4)
