package app.evbefen.viewmodels

import app.evbefen.models.FileRevision
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The revisions page's view model is the Java NoteEditViewModel (note id and type, the revision
 * list, the chosen revision's fields and their diff to the current ones); DecryptRevisionCoroutine
 * already takes it.
 */
typealias RevisionsViewModel = NoteEditViewModel

val NoteEditViewModel.fileId: String get() = noteId

@Suppress("UNCHECKED_CAST")
val NoteEditViewModel.revisions: MutableStateFlow<List<FileRevision>>
    get() = syncStateLive as MutableStateFlow<List<FileRevision>>

/** The current fields the revisions are compared with; the diff follows them. */
fun NoteEditViewModel.updateFields(fields: Map<String, Any?>) {
    baseFields = fields
    refreshDiff()
}

@Suppress("UNCHECKED_CAST")
val NoteEditViewModel.busyState: MutableStateFlow<Boolean> get() = busyLive as MutableStateFlow<Boolean>

fun NoteEditViewModel.setBase(fields: Map<String, Any?>) = updateFields(fields)
