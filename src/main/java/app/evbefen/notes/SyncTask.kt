package app.evbefen.notes

import android.content.Context
import androidx.navigation.NavController
import app.evbefen.editor.SaveEditCoroutine
import app.evbefen.viewmodels.NoteEditViewModel
import kotlinx.coroutines.CoroutineScope

/** The note editor's save button: saves the note, then toasts and goes back (SaveEditCoroutine). */
@Suppress("UNUSED_PARAMETER")
fun SyncTask(viewModel: NoteEditViewModel, context: Context, navigator: NavController, continuation: Nothing?):
    suspend CoroutineScope.() -> Unit = { SaveEditCoroutine(viewModel, context, navigator) }
